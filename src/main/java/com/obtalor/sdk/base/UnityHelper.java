/*
 * Forwards strings from Java to Unity through UnityPlayer.UnitySendMessage and logs each step
 * under the tag "Unity". The three entry points differ in target: a fixed object "SDKLinkUI" with
 * a named method, a caller-named object with the fixed method "OnResult", or an object and method
 * both chosen by the caller. Each catches any exception and only logs it, so a send failure never
 * reaches the caller.
 */
package com.obtalor.sdk.base;

import com.unity3d.player.UnityPlayer;

/**
 * This class is for unity helper.
 */
public class UnityHelper {
    /**
     * This method is to send message to unity in SDKLinkUI.
     */
    public static void sendMessageToUnity(String callbackName, String message) {
        try {
            // A null or empty method name stops the send, leaving only a log line.
            if (callbackName == null || "".equals(callbackName)) {
                log("callbackName is null");
                return;
            }
            if (message == null) {
                // A null message is sent as an empty string.
                message = "";
            }
            log("send msg to " + callbackName + " and message is " + message);
            UnityPlayer.UnitySendMessage("SDKLinkUI", callbackName, message);
        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * This method is to send message to unity in the dyamic GameObject.
     */

    public static void sendDyamicObjectMessageToUnity(String objectName, String message) {
        try {
            // The object name is required here because the method name is fixed.
            if (objectName == null || "".equals(objectName)) {
                log("objectName is null");
                return;
            }
            if (message == null) {
                message = "";
            }
            log("send msg to " + objectName + " and message is " + message);
            UnityPlayer.UnitySendMessage(objectName, "OnResult", message);
        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * This method is to send message to unity in GameObject.
     */
    public static void sendMessageToUnity(String objectName, String callbackName, String message) {
        try {
            if (callbackName == null || "".equals(callbackName)) {
                log("callbackName is null");
                return;
            }
            // This overload checks only callbackName; objectName and message are passed on
            // unchanged, even when null.
            log("send msg to " + objectName + " on method " + callbackName + " and message is "
                    + message);
            UnityPlayer.UnitySendMessage(objectName, callbackName, message);
            log("send finish ");
        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }

    private static void log(String info) {
        // Every message from this class is logged under the same "Unity" tag.
        GLog.i("Unity", info);
    }
}

// Stand-in for the Unity engine's player bridge, not the engine: there is no Unity scene on the
// host, so each message is printed (one line "UnitySendMessage obj.method(msg)") and kept in a
// list that tests and the start can read (getMessages) and empty (clearMessages).
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** One message sent to Unity. */
    public static final class Message {
        public final String obj;
        public final String method;
        public final String msg;

        public Message(String obj, String method, String msg) {
            this.obj = obj;
            this.method = method;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return obj + "." + method + "(" + msg + ")";
        }
    }

    private static final List<Message> messages = new ArrayList<Message>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        Message message = new Message(obj, method, msg);
        synchronized (messages) {
            messages.add(message);
        }
        System.out.println("UnitySendMessage " + message);
    }

    /** A copy of the messages sent so far, oldest first. */
    public static List<Message> getMessages() {
        synchronized (messages) {
            return new ArrayList<Message>(messages);
        }
    }

    public static void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }
}

/*
 * Reports a registration to up to three ad and attribution SDKs, three seconds after the call.
 * Each block probes its SDK class with Class.forName first and sits in its own try, so a missing
 * SDK throws there, the error is printed, and the other reports still run.
 */
package com.obtalor.sdk.launch;

import com.bytedance.applog.GameReportHelper;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class LaunchAPI {
    /**
     * @param userId 用户Id
     */
    public static void reportRegEvent(final String userId) {
        // 3000 ms delay; userId is final so the delayed runnable can read it.
        GHandler.waitForSecondMillis(new Runnable() {
            @Override
            public void run() {
                try {
                    Class.forName("com.kwai.monitor.log.TurboAgent");
                    GLog.i("TurboAgent onRegister");
                    TurboAgent.onRegister();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Class.forName("com.bytedance.applog.GameReportHelper");
                    GLog.i("GameReportHelper setRegister");
                    GameReportHelper.onEventRegister("mobile", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only this report carries the user id, as value with name uid.
                try {
                    Class.forName("com.qq.gdt.action.GDTAction");
                    JSONObject params = new JSONObject();
                    params.put("value", userId);
                    params.put("name", "uid");
                    GLog.i("GDTAction setRegister");
                    GDTAction.logAction("REGISTER", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }
}

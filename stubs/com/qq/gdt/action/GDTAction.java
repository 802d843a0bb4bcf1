// Stand-in for the Tencent GDT ad action SDK, not the real SDK: nothing is reported, the action
// and its parameters are only logged.
package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.i("GDTAction", "logAction " + actionType + " " + actionParam);
    }
}

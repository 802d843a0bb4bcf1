// Stand-in for the ByteDance app-log ad SDK, not the real SDK: nothing is reported, the call
// and its arguments are only logged.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i("GameReportHelper", "onEventRegister method=" + method + " isSuccess=" + isSuccess);
    }
}

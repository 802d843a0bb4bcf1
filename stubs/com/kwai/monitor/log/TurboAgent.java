// Stand-in for the Kwai ad monitoring SDK, not the real SDK: nothing is reported, the call is
// only logged.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {

    public static void onRegister() {
        Log.i("TurboAgent", "onRegister");
    }
}

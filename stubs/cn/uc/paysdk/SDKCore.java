// Stand-in for the UC billing SDK core, not the real SDK: registering the environment only logs
// the call.
package cn.uc.paysdk;

import android.app.Application;
import android.util.Log;

public class SDKCore {

    public static void registerEnvironment(Application app) {
        Log.i("UCGameSdk", "registerEnvironment " + (app == null ? null : app.getPackageName()));
    }
}

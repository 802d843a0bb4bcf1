// Stand-in for the fxlib helper library (not served by any registry), not the real library:
// shows a short Toast. A Toast can only be made on a looper thread, so a call from another
// thread is posted to the main thread and returns null; on the main thread the Toast is returned.
package com.fxlib.util.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class FAToast {

    public static Toast show(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
            return toast;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
        return null;
    }
}

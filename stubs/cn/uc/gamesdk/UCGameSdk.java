// Stand-in for the UC game SDK (sign-in and billing service), not the real SDK: nothing is shown
// and nothing is sent. Each call is answered at once, on the calling thread, by calling the
// registered receiver's @Subscribe methods (by reflection) whose event list holds the number:
// initSdk -> 1 (no argument), login -> 4 with a sid made per login, "<player>.<n>" (the stand-in's
// one player account, which the login service stand-in tells from the part before the dot, and
// the login's number; only after a test's own setNextLoginFailed() is the next login answered 5,
// with the text "login failed"), pay -> 8 with the text "unpaid" (only after a test's own
// setNextPayPaid() is the next pay answered 7, with a Bundle whose "response" is "paid"),
// exit -> 15 with the text "exit".
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";

    private static final int EVENT_INIT_SUCCESS = 1;
    private static final int EVENT_LOGIN_SUCCESS = 4;
    private static final int EVENT_LOGIN_FAIL = 5;
    private static final int EVENT_PAY_SUCCESS = 7;
    private static final int EVENT_PAY_FAIL = 8;
    private static final int EVENT_EXIT_SUCCESS = 15;

    private static final UCGameSdk sdk = new UCGameSdk();

    private static final String PLAYER = "standin-player";

    private static boolean nextPayPaid = false;
    private static boolean nextLoginFailed = false;

    private SDKEventReceiver receiver;
    private int loginCount = 0;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    /** For tests only: the next pay is answered as paid (event 7) instead of unpaid. */
    public static synchronized void setNextPayPaid() {
        nextPayPaid = true;
    }

    private static synchronized boolean takeNextPayPaid() {
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        return paid;
    }

    /** For tests only: the next login is answered as failed (event 5). */
    public static synchronized void setNextLoginFailed() {
        nextLoginFailed = true;
    }

    public synchronized void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) {
        Log.i(TAG, "initSdk " + params);
        deliver(EVENT_INIT_SUCCESS, null);
    }

    public void login(Activity activity, SDKParams params) {
        Log.i(TAG, "login " + params);
        String sid;
        boolean failed;
        synchronized (UCGameSdk.class) {
            failed = nextLoginFailed;
            nextLoginFailed = false;
        }
        if (failed) {
            deliver(EVENT_LOGIN_FAIL, "login failed");
            return;
        }
        synchronized (this) {
            loginCount++;
            sid = PLAYER + "." + loginCount;
        }
        deliver(EVENT_LOGIN_SUCCESS, sid);
    }

    public void pay(Activity activity, SDKParams params) {
        Log.i(TAG, "pay " + params);
        if (takeNextPayPaid()) {
            Bundle data = new Bundle();
            data.putString("response", "paid");
            deliver(EVENT_PAY_SUCCESS, data);
        } else {
            deliver(EVENT_PAY_FAIL, "unpaid");
        }
    }

    public void exit(Activity activity, SDKParams params) {
        Log.i(TAG, "exit " + params);
        deliver(EVENT_EXIT_SUCCESS, "exit");
    }

    /** Calls each @Subscribe method of the receiver that lists the event; arg is left out for methods without parameters. */
    private void deliver(int event, Object arg) {
        SDKEventReceiver target;
        synchronized (this) {
            target = receiver;
        }
        if (target == null) {
            Log.i(TAG, "event " + event + " dropped: no receiver");
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || !contains(subscribe.event(), event)) {
                    continue;
                }
                Log.i(TAG, "event " + event + " -> " + method.getName() + "(" + arg + ")");
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, arg);
                    }
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static boolean contains(int[] events, int event) {
        for (int e : events) {
            if (e == event) {
                return true;
            }
        }
        return false;
    }
}

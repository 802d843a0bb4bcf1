/*
 * Abstract base for per-device screen notch detection: subclasses answer whether an activity's
 * screen has a notch and how tall it is, and can use the shared status bar height lookup and
 * Unity-tagged logging.
 */
package com.obtalor.sdk.base.utils.channels;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public abstract class BaseAdapter {
	public BaseAdapter() {
	}

	public abstract boolean hasNotch(Activity activity);

	public abstract int getNotchHeight(Activity activity);

	/**
	 * Asks the platform for its status bar height dimen; if that is absent or throws, falls back
	 * to 20dp scaled by density and rounded up (density 2.75 gives 55). Returns -1 only if both
	 * steps fail.
	 */
	protected int getStatusHeight(Activity activity) {
		int result = -1;
		try {
			Resources res = activity.getResources();
			int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = res.getDimensionPixelSize(resourceId);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		if (result < 0) {
			try {
				DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
				result = (int) Math.ceil(displayMetrics.density * 20.0f);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		return result;
	}

	protected void printLog(String msg) {
		Log.i("Unity", msg);
	}
}

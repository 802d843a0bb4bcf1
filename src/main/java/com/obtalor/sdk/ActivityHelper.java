/*
 * Builds a simple test screen: onCreate replaces the activity's content with a scrolling vertical
 * list, and addButton appends full-width buttons to it. onCreate has to run first, because
 * addButton uses the activity and layout it stores.
 */
package com.obtalor.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obtalor.sdk.inf.GAction;

/**
 * 测试界面：在 Activity 上放一列可滚动的按钮
 */
public class ActivityHelper {
    private Activity mActivity;
    private LinearLayout mLayout;

    public void onCreate(Activity activity, GAction action) {
        mActivity = activity;
        ScrollView scrollView = new ScrollView(activity);
        mLayout = new LinearLayout(activity);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // The list wraps its height, so the ScrollView can scroll once the buttons no longer fit
        // on screen.
        scrollView.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(scrollView);
        if (action != null) {
            // The callback runs after the layout is in place, so it can add buttons; it always
            // receives null.
            action.onResult(null);
        }
    }

    public void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(mActivity);
        button.setText(text);
        // Keeps labels as written instead of the default all caps.
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        mLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}

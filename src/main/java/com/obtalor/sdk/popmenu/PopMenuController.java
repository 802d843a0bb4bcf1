package com.obtalor.sdk.popmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;

/**
 * SDK 的悬浮菜单按钮：一个带字的圆形 TextView（占位图），放在 activity 右侧中间；
 * 没有任何菜单项，点击不打开什么
 */
public class PopMenuController {
    private static PopMenuController mInstance;
    private Activity mActivity;
    private TextView mButton;

    public static synchronized PopMenuController getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new PopMenuController();
        }
        mInstance.mActivity = activity;
        return mInstance;
    }

    public void show() {
        final Activity activity = mActivity;
        GLog.i("PopMenuController show " + activity);
        if (activity == null) {
            return;
        }
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 同一个 activity 上只放一个
                if (mButton != null && mButton.getContext() == activity && mButton.getParent() != null) {
                    return;
                }
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(0xFFE67E22);
                shape.setStroke(4, Color.WHITE);
                mButton = new TextView(activity);
                mButton.setText("菜单");
                mButton.setTextColor(Color.WHITE);
                mButton.setGravity(Gravity.CENTER);
                mButton.setBackground(shape);
                mButton.setClickable(true);
                int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
                activity.addContentView(mButton,
                        new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
            }
        });
    }
}

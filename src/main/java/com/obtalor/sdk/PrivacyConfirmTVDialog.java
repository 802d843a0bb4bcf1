/*
 * Adds remote-control handling on top of the privacy dialog. After the base show() builds the
 * buttons, focus starts on agree. A key listener maps left to refuse and right to agree, and
 * center or enter finishes with whichever button has focus.
 */
package com.obtalor.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.obtalor.sdk.inf.GAction;

/**
 * TV 上的隐私声明：遥控器左右键切换按钮，确认键选择，焦点默认在同意上
 */
public class PrivacyConfirmTVDialog extends PrivacyConfirmDialog {

    public PrivacyConfirmTVDialog(Activity activity, GAction<Boolean> action) {
        super(activity, action);
    }

    @Override
    public void show() {
        super.show();
        // Lets requestFocus take effect even while the device is in touch mode.
        mAgree.setFocusableInTouchMode(true);
        mRefuse.setFocusableInTouchMode(true);
        mAgree.requestFocus();
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Down and repeat events for the four handled keys are consumed without acting.
                // Each press therefore acts once, on release, and the default focus movement never
                // runs for them.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        mRefuse.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        mAgree.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        View focus = mDialog.getCurrentFocus();
                        // Anything other than refuse counts as agree, including when no view has
                        // focus.
                        finish(focus != mRefuse);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
}

package com.obtalor.sdk.splashlogo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obtalor.sdk.base.GLog;

import java.io.InputStream;

/**
 * 一个开屏 logo：显示图片一段时间，然后进入游戏的 Activity 并结束开屏
 */
public class AbsLogo {
    private final String mImage;
    private final long mTime;

    public AbsLogo(String image, long time) {
        mImage = image;
        mTime = time;
    }

    public void showLoge(final Activity activity) {
        ImageView view = new ImageView(activity);
        view.setBackgroundColor(Color.BLACK);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        try {
            InputStream in = activity.getAssets().open(mImage);
            view.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            GLog.e("logo image " + mImage + " " + e);
        }
        activity.setContentView(view);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoGame(activity);
            }
        }, mTime);
    }

    private void gotoGame(Activity activity) {
        Intent intent = new Intent("joym.intent.action.SPLASH");
        intent.setPackage(activity.getPackageName());
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}

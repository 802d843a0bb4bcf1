package com.obtalor.sdk.splashlogo;

import android.content.Context;

import com.obtalor.sdk.base.GLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 开屏 logo 的配置，读自 assets 里的 properties 文件（如 joy_logo.chg）：
 * logos=begin_logo，每个 logo 有 名字.image（图片的 assets 路径）和 名字.time（显示毫秒数）
 */
public class LogoConfig {
    private static LogoConfig mInstance;
    private Properties mProps = new Properties();

    public static synchronized LogoConfig getIntance() {
        if (mInstance == null) {
            mInstance = new LogoConfig();
        }
        return mInstance;
    }

    public void loadConfigFile(String assetName, Context context) {
        Properties props = new Properties();
        try {
            InputStream in = context.getAssets().open(assetName);
            props.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            GLog.e("loadConfigFile " + assetName + " " + e);
        }
        mProps = props;
    }

    public String[] getLogoNames() {
        String logos = mProps.getProperty("logos", "").trim();
        return logos.isEmpty() ? new String[0] : logos.split("\\s*,\\s*");
    }

    public String getImage(String name) {
        return mProps.getProperty(name + ".image");
    }

    public long getTime(String name) {
        try {
            return Long.parseLong(mProps.getProperty(name + ".time", "2000").trim());
        } catch (NumberFormatException e) {
            return 2000;
        }
    }
}

/*
 * Loads a properties file from assets into a singleton and exposes typed getters with defaults.
 * load must run before the getters return real values; SDKConfig.doModuleInit calls it.
 */
package com.obtalor.sdk.base.config;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 游戏的基础配置，读自 assets/payment_res/config.txt（properties 格式，一项一个 key）：
 * channel_id, app_id, is_online_game, is_tv_game, show_privacy_page, account_auto_login
 */
public class GameBaseConfig {
    public static final String CONFIG_FILE = "payment_res/config.txt";
    private static GameBaseConfig mInstance;
    /**
     * Starts empty, so before load every getter returns its default.
     */
    private Properties mProps = new Properties();

    public static synchronized GameBaseConfig getInstance() {
        if (mInstance == null) {
            mInstance = new GameBaseConfig();
        }
        return mInstance;
    }

    /**
     * 读取配置文件，读不到时各项取默认值
     */
    public void load(Context context) {
        Properties props = new Properties();
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            props.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced even when reading fails. A failed load therefore clears earlier values, and
        // every getter falls back to its default.
        mProps = props;
    }

    public String getChannelId() {
        return mProps.getProperty("channel_id", "");
    }

    public int getAppId() {
        try {
            // Surrounding spaces are trimmed. " 123 " gives 123, and "abc" gives 0.
            return Integer.parseInt(mProps.getProperty("app_id", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isOnlineGame() {
        return isTrue("is_online_game");
    }

    public boolean isTVGame() {
        return isTrue("is_tv_game");
    }

    public boolean showprivacypage() {
        return isTrue("show_privacy_page");
    }

    public boolean isAccountAutoLogin() {
        return isTrue("account_auto_login");
    }

    private boolean isTrue(String key) {
        // Only "true", in any case and with surrounding spaces, counts. "1" and "yes" are false.
        return "true".equalsIgnoreCase(mProps.getProperty(key, "false").trim());
    }
}

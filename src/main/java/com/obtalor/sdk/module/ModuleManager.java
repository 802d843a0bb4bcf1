package com.obtalor.sdk.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.impl.DefaultAppActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 模块管理：按 assets/modules.txt（properties，模块名=类名）加载模块
 */
public class ModuleManager {
    public static final String CONFIG_FILE = "modules.txt";
    private static ModuleManager mInstance;
    private final Map<String, Object> mModules = new LinkedHashMap<>();

    public static synchronized ModuleManager getInstance() {
        if (mInstance == null) {
            mInstance = new ModuleManager();
        }
        return mInstance;
    }

    /**
     * 创建配置中的每个模块，并调用它的 onLoad(app, moduleName, dexPath)
     */
    public void loadModules(Application app) {
        Properties props = new Properties();
        try {
            InputStream in = app.getAssets().open(CONFIG_FILE);
            props.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            GLog.e("no module config: " + e);
        }
        for (String name : props.stringPropertyNames()) {
            String className = props.getProperty(name).trim();
            try {
                Object module = Class.forName(className).newInstance();
                module.getClass().getMethod("onLoad", Application.class, String.class, String.class)
                        .invoke(module, app, name, "");
                synchronized (mModules) {
                    mModules.put(name, module);
                }
                GLog.i("load module " + name + " = " + className);
            } catch (Throwable e) {
                GLog.e("load module " + name + " failed: " + e);
            }
        }
    }

    public Object getModule(String name) {
        synchronized (mModules) {
            return mModules.get(name);
        }
    }

    public Collection<Object> getModules() {
        synchronized (mModules) {
            return new ArrayList<>(mModules.values());
        }
    }

    /**
     * 游戏 Activity 创建时通知 DefaultAppActivity 模块
     */
    public void onCreateActivity(Activity activity, Bundle savedInstanceState) {
        for (Object module : getModules()) {
            if (module instanceof DefaultAppActivity) {
                ((DefaultAppActivity) module).onCreateActivity(activity, savedInstanceState);
            }
        }
    }
}

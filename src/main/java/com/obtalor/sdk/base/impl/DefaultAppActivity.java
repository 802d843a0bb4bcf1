/*
 * Base class for modules, with two empty hooks that subclasses override as needed.
 */
package com.obtalor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 模块的基类：加载时收到 onLoad，游戏 Activity 创建时收到 onCreateActivity
 */
public class DefaultAppActivity {
    public void onLoad(Application app, String moduleName, String moduleDexPath) {
    }

    public void onCreateActivity(Activity act, Bundle savedInstanceState) {
    }
}

package com.obtalor.sdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.base.utils.PermissionUtils;
import com.obtalor.sdk.module.ModuleManager;

import org.json.JSONObject;

/**
 * 游戏 Activity 的基类：设置 SDKConfig 的 Activity，通知各模块，并发出 onCreate 事件
 */
public class GGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKConfig.setActivity(this);
        ModuleManager.getInstance().onCreateActivity(this, savedInstanceState);
        try {
            JSONObject data = new JSONObject();
            data.put("name", "onCreate");
            GEventsDispatcher.dispatherEvent("GGameActivity_EVENT", data);
        } catch (Exception e) {
            GLog.e("GGameActivity onCreate event " + e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

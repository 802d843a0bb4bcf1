/*
 * Two permission request flows share onRequestPermissionsResult. The multi flow gathers dangerous
 * manifest permissions not yet granted. It calls grant at once when there are none, otherwise it
 * asks the system with code 100. The Unity flow keeps the target object and method names in static
 * fields and asks with code 101. Its results go back to Unity as a JSON map via UnityHelper. The
 * immediate-grant path and the result handler both set "isRequestPermissionFinish" to 1.
 */
package com.obtalor.sdk.base.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.UnityHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtils {
    public static final int CODE_MULTI_PERMISSION = 100;
    public static final int CODE_UNITY_PERMISSION = 101;

    /**
     * Only one Unity target is kept. A newer call replaces it before an older result arrives.
     */
    private static String mObjName;
    private static String mCallbackName;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 申请清单里还没有授予的危险权限；都已授予时直接回调，否则结果走 Activity 的 onRequestPermissionsResult
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> denied = new ArrayList<>();
        try {
            PackageManager pm = activity.getPackageManager();
            // GET_PERMISSIONS fills requestedPermissions with the permissions listed in the
            // manifest.
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Only dangerous permissions need a runtime grant; others are skipped.
                    if (isDangerous(pm, permission)
                            && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception, whatever was collected so far is still used.
            GLog.e("requestMultiPermissions " + e);
        }
        if (denied.isEmpty()) {
            setRequestFinish();
            // When a system request is made instead, grant is not called here. The outcome arrives
            // through onRequestPermissionsResult.
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            activity.requestPermissions(denied.toArray(new String[0]), CODE_MULTI_PERMISSION);
        }
    }

    /**
     * 在当前 Activity 上申请权限，结果以 JSON（权限名: 是否授予）发给 Unity 的 objName.callbackName
     */
    public static void requestPermissions(String[] perms, String objName, String callbackName) {
        mObjName = objName;
        mCallbackName = callbackName;
        Activity activity = SDKConfig.getActivity();
        List<String> denied = new ArrayList<>();
        for (String permission : perms) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // A new int array is all 0, which equals PERMISSION_GRANTED, so every permission
            // reports true.
            int[] results = new int[perms.length];
            onRequestPermissionsResult(CODE_UNITY_PERMISSION, perms, results);
        } else {
            // Asks for the whole perms array, so the result covers every name passed in.
            activity.requestPermissions(perms, CODE_UNITY_PERMISSION);
        }
    }

    /**
     * 由 GGameActivity 转来的申请结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs before the code check, so code 100 results also mark the request finished.
        setRequestFinish();
        if (requestCode != CODE_UNITY_PERMISSION) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant entry counts as false. Permissions [A, B] with results [0] give
                // {"A":true,"B":false}.
                result.put(permissions[i], i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        } catch (Exception e) {
            GLog.e("onRequestPermissionsResult " + e);
        }
        UnityHelper.sendMessageToUnity(mObjName, mCallbackName, result.toString());
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            return info.getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission name counts as not dangerous.
            return false;
        }
    }

    private static void setRequestFinish() {
        if (SDKConfig.getApp() != null) {
            SharePreSaver.set(SDKConfig.getApp(), "isRequestPermissionFinish", 1);
        }
    }
}

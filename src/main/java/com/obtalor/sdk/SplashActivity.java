/*
 * Acts as the launch screen that runs the steps before the game: if SDKConfig already names an
 * activity, it forwards straight to the game screen. Otherwise it runs module init, then the
 * optional privacy consent, then an optional permission request, and finally the opening logo.
 * When the config asks for the privacy page, consent is stored in shared preferences under
 * __allow_privacy__, so the dialog appears until the player accepts once, and declining ends the
 * process. Both the permission-granted callback and onRequestPermissionsResult lead to
 * showSplashLogo.
 */
package com.obtalor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.base.utils.PermissionUtils;
import com.obtalor.sdk.base.utils.Utils;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.splashlogo.AbsLogo;
import com.obtalor.sdk.splashlogo.LogoConfig;
import com.obtalor.sdk.splashlogo.LogoManager;

import org.json.JSONObject;

public class SplashActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Holds this activity and is used as the context for every later step.
     */
    private Activity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        // requestWindowFeature has to run before any content is added, and this activity never
        // sets content before it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 刘海屏下内容也铺满屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the window extend into the cutout area along the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            // These flags lay the content out as if the status bar were absent, so it is drawn
            // behind it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // 有设置启动Activity的时候，直接到游戏的Activity
        if(SDKConfig.getActivity() != null) {
            // When a game activity is already known, none of the steps below run: no module init,
            // no privacy page and no logo.
            gotoGame();
            return;
        }

        // Module init runs before the GameBaseConfig checks below.
        SDKConfig.doModuleInit(SplashActivity.this);

        /** ---------------------------------------------------------------- 隐私声明界面 在这里显示出来，让玩家同意，这个可以根据配置显示和不显示--------------------------------------------------------------------**/

        if(GameBaseConfig.getInstance().showprivacypage()) {
            GLog.i("显示隐私界面");

            // A missing key returns the default 0, which counts as not yet accepted.
            boolean isAlreadyAllowPrivacy = SharePreSaver.get(this,"__allow_privacy__",0) == 1;
            if(isAlreadyAllowPrivacy) { // 不弹出隐私声明,直接到开屏logo
                showLogoActivity();
            } else {
                // TV games get their own dialog class, but both callbacks handle the answer the
                // same way.
                if (GameBaseConfig.getInstance().isTVGame()) {
                    new PrivacyConfirmTVDialog(this, new GAction<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            // Acceptance stores 1, shows the logo and dispatches the event;
                            // refusal calls System.exit(0), which ends the whole process.
                            if (aBoolean) {
                                // 同意隐私说明 保存
                                SharePreSaver.set(SplashActivity.this, "__allow_privacy__", 1);
                                // 显示开场logo
                                showLogoActivity();
                                // 发送相关的通知,玩家已经同意了隐私说明
                                // The event is sent with an empty JSON payload. Listeners only
                                // learn that consent was given.
                                GEventsDispatcher.dispatherEvent("__allow_privacy__", new JSONObject());
                            } else {
                                // 不同意隐私说明，关闭游戏
                                System.exit(0);
                            }
                        }
                    }).show();
                } else {
                    new PrivacyConfirmDialog(this, new GAction<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            // Same handling as the TV branch: store 1, show the logo and dispatch
                            // the event, or exit on refusal.
                            if (aBoolean) {
                                // 同意隐私说明
                                SharePreSaver.set(SplashActivity.this, "__allow_privacy__", 1);
                                // 显示开场logo
                                showLogoActivity();
                                // 发送相关的通知,玩家已经同意了隐私说明
                                GEventsDispatcher.dispatherEvent("__allow_privacy__", new JSONObject());
                            } else {
                                // 不同意隐私说明，关闭游戏
                                System.exit(0);
                            }
                        }
                    }).show();
                }
            }

        }
        else {
            GLog.i("不显示隐私界面");
            showLogoActivity();
        }

    }

    //请求所需权限，完成后显示logo
    private void checkReqPermission(){
        // The logo is shown from the grant callback, so it waits for the permission flow to
        // finish.
        PermissionUtils.requestMultiPermissions(mActivity, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                GLog.i("onPermissionGranted requestCode="+requestCode);
                showSplashLogo();
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    private void showLogoActivity(){
        // Only the exact value "1" starts the permission request; null or any other value goes
        // straight to the logo.
        String isorq =  Utils.getFilePro(mActivity, "orq","isorq");
        if("1".equals(isorq)){
            GLog.i("配置了请求权限");
            checkReqPermission();
        } else {
            GLog.i("未配置了请求权限");
            showSplashLogo();
        }
    }

    // 显示logo界面
    private void showSplashLogo() {
        // The logo config file is loaded before initLogos builds the logo map.
        LogoConfig.getIntance().loadConfigFile("joy_logo.chg", mActivity);
        LogoManager.initLogos();
        // 显示开屏logo
        if (LogoManager.getInstance().getLogoMap().containsKey("begin_logo")) {
            try {
                ((AbsLogo) LogoManager.getInstance().getLogoMap().get("begin_logo")).showLoge(mActivity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoGame(){
        final Intent intent = new Intent();
        // An implicit intent by action; setPackage below limits it to activities of this same app.
        intent.setAction("joym.intent.action.SPLASH");
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Any extras from the launching intent are copied, so the game activity receives the same
        // launch parameters.
        Bundle b = mActivity.getIntent().getExtras();
        if(b != null)
            intent.putExtras(b);
        intent.setPackage(mActivity.getPackageName());
        mActivity.startActivity(intent);
        // Finishing the splash removes it from the back stack, so Back does not return here.
        mActivity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
        GLog.i("onRequestPermissionsResult arg0="+requestCode+",arg1="+permissions.toString());
        // The result is forwarded to PermissionUtils, and the logo is shown whatever was granted.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        showSplashLogo();
    }
}

/*
 * Builds a full-screen dialog holding a WebView, a reload button and a back-to-game button, and
 * loads its page when the dialog is first created. Subclass constructors set mIntent and
 * mIsNeedExit after super; this still works because onCreate only runs when the dialog is shown.
 * Changing either field after that has no effect on this dialog. The back button dismisses the
 * dialog and then calls the onBackGame hook, which does nothing here.
 */
package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtalor.gamecenter.sdk.R;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.sdk.base.GLog;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 网页对话框的共同基类：布局 gsdk_webview_dialog，WebView 打开 mUrl；mIntent 带 param_key/param_values 时
 * 按顺序以表单 post 过去。刷新按钮重新加载；返回游戏按钮关闭对话框并调用 onBackGame()（子类按调用方的要求通知，
 * 通知 Unity 时消息为 "1"）。返回游戏按钮只在 mIsNeedExit 时显示；Constants.isNeedFrame 为 false 时不画对话框的边框。
 */
public class BaseBrowserDialog extends Dialog {
    protected Activity mActivity;
    protected String mUrl;
    protected Intent mIntent;
    protected boolean mIsNeedExit = true;
    protected WebView mWebView;

    public BaseBrowserDialog(Activity activity, String url) {
        super(activity);
        mActivity = activity;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gsdk_webview_dialog);
        if (!Constants.isNeedFrame) {
            // A transparent window background drops the dialog's default frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = (WebView) findViewById(R.id.gsdk_webview_context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.gsdk_webview_id_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        View backGame = findViewById(R.id.gsdk_webview_id_backgame);
        // Visibility is fixed here from mIsNeedExit, so the field must be set before the dialog is
        // shown.
        backGame.setVisibility(mIsNeedExit ? View.VISIBLE : View.GONE);
        backGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the hook runs.
                dismiss();
                onBackGame();
            }
        });
        loadPage();
    }

    private void loadPage() {
        GLog.i("browser dialog " + mUrl);
        ArrayList<String> keys = mIntent == null ? null : mIntent.getStringArrayListExtra("param_key");
        ArrayList<String> values = mIntent == null ? null : mIntent.getStringArrayListExtra("param_values");
        // If either list is missing, the page is loaded by GET and nothing is posted.
        if (keys == null || values == null) {
            mWebView.loadUrl(mUrl);
            return;
        }
        StringBuilder data = new StringBuilder();
        try {
            for (int i = 0; i < keys.size(); i++) {
                // Pairs are matched by index and URL-encoded, e.g. keys [a, b] with values [1, x
                // y] give "a=1&b=x+y"; an error is logged and the part built so far is still
                // posted.
                data.append(i == 0 ? "" : "&").append(URLEncoder.encode(keys.get(i), "UTF-8"))
                        .append('=').append(URLEncoder.encode(values.get(i), "UTF-8"));
            }
        } catch (Exception e) {
            GLog.e(e.toString());
        }
        mWebView.postUrl(mUrl, data.toString().getBytes());
    }

    /**
     * 返回游戏后通知调用方
     */
    protected void onBackGame() {
    }
}

/*
 * Lazily creates the one channel adapter named by the "platform_adapter" config entry, by
 * reflection, and caches it for the whole process, including a null result. Before an adapter is
 * handed out, onAppCreate and then onCreate have been called on it. PaymentJoy uses the cached
 * adapter to order, pay and exit. showChannelLogin either runs the channel's own login or reports
 * an immediate success with hasImpl false.
 */
package com.obtalor.PaymentSdkV2;

import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.sdk.account.inf.IChannelLoginResult;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.utils.Utils;
import com.obtalor.sdk.inf.GAction;

/**
 * 渠道平台：配置文件 payment_res/config.txt 的 "platform_adapter" 给出 PlatformAdapter 的类名，
 * 第一次用到时创建一次
 */
public class ChannelManager {
    private static final String KEY_PLATFORM_ADAPTER = "platform_adapter";

    /**
     * A null adapter is a valid cached result, so mCreated records separately that creation was
     * tried; both fields are only touched under the class lock.
     */
    private static PlatformAdapter mAdapter = null;
    private static boolean mCreated = false;

    /**
     * 配置的渠道平台，没有配置或创建失败时为 null
     */
    public static synchronized PlatformAdapter getChannelLoginImpl() {
        if (!mCreated) {
            // Set before creating, so the config lookup and reflection run at most once; a first
            // call made while SDKConfig.getApp() is null therefore leaves the adapter null for
            // every later call too.
            mCreated = true;
            mAdapter = createAdapter();
        }
        return mAdapter;
    }

    private static PlatformAdapter createAdapter() {
        if (SDKConfig.getApp() == null) {
            return null;
        }
        String className = Utils.getFilePro(SDKConfig.getApp(), GameBaseConfig.CONFIG_FILE, KEY_PLATFORM_ADAPTER);
        if (TextUtils.isEmpty(className)) {
            GLog.i("没有配置渠道平台");
            return null;
        }
        try {
            // The named class needs an accessible no-argument constructor and must extend
            // PlatformAdapter; any error here, including one thrown by onAppCreate or onCreate, is
            // logged and yields null.
            PlatformAdapter adapter = (PlatformAdapter) Class.forName(className.trim()).newInstance();
            adapter.onAppCreate(SDKConfig.getApp());
            // The channel's init code is only logged; the adapter is returned whatever code it
            // reports.
            adapter.onCreate(new PaymentCallback() {
                @Override
                public void onCallback(int code, String msg, String data) {
                    GLog.i("渠道初始化 code=" + code + " msg=" + msg);
                }
            });
            return adapter;
        } catch (Throwable t) {
            GLog.e("渠道平台创建失败 " + className + ": " + t);
            return null;
        }
    }

    /**
     * 渠道登录，结果里填上 platname 和 hasImpl。
     * 没有渠道登录时直接成功，hasImpl 为 false，msg 为平台名
     */
    public static void showChannelLogin(final GAction<IChannelLoginResult> callback) {
        final PlatformAdapter adapter = getChannelLoginImpl();
        if (adapter == null || !adapter.hasChannelLogin()) {
            IChannelLoginResult cr = new IChannelLoginResult();
            cr.isSuccess = true;
            cr.hasImpl = false;
            // With no adapter, platname, msg and username are all empty strings.
            cr.platname = adapter == null ? "" : adapter.getPlatName();
            cr.msg = cr.platname;
            cr.username = adapter == null ? "" : adapter.getChannelUserName();
            callback.onResult(cr);
            return;
        }
        adapter.showChannelLogin(new GAction<ChannelLoginResult>() {
            @Override
            public void onResult(ChannelLoginResult data) {
                // A null result from the channel becomes a failure, so the caller never receives
                // null.
                if (data == null) {
                    data = new ChannelLoginResult();
                    data.isSuccess = false;
                }
                data.platname = adapter.getPlatName();
                data.hasImpl = true;
                callback.onResult(data);
            }
        });
    }
}

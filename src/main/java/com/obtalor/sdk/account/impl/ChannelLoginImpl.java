/*
 * Runs a channel login. showLogin waits a short delay, then either shows a login-prompt dialog for
 * certain offline-game channel ids or calls channelLogin directly, which asks ChannelManager to
 * run the channel's own login. A successful result goes through onChannelLoginSuccess, which
 * either returns the channel's message as JSON or posts the token and platform name to an account
 * service on the thread pool. If the reply carries a non-empty data.t_id, AccountCheck must
 * approve it before the caller gets the result. The fields isLogining, isFirst, mDialog and
 * mcallback hold state across calls, and the retry path in channelLogin reuses them.
 */
package com.obtalor.sdk.account.impl;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.ChannelManager;
import com.obtalor.PaymentSdkV2.inf.IChannelLogin;
import com.obtalor.sdk.account.inf.IAccount;
import com.obtalor.sdk.account.inf.IChannelLoginResult;
import com.obtalor.sdk.accountcheck.AccountCheck;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.ui.CLoginDialog;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.support.utils.HttpClientSupport;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ChannelLoginImpl implements IAccount {

	/**
	 * Keeps repeated taps on the dialog button from starting more than one channel login: the
	 * button handler claims it with getAndSet, and channelLogin's result callback clears it.
	 */
	private AtomicBoolean isLogining = new AtomicBoolean(false);

	public Dialog mDialog;
	public boolean isFirst = false;
	/**
	 * Holds the latest callback passed to showLogin. The delayed runnable and the retry path read
	 * this field rather than the parameter, so a newer showLogin call changes where a pending
	 * login reports.
	 */
	private GAction2<String, JSONObject> mcallback;
	@Override
	public String getPlat() {
		// Returns "" when no channel login adapter is registered, so callers never get null here.
		IChannelLogin adapter = ChannelManager.getChannelLoginImpl();
		if(adapter == null){
			return "";
		}else return adapter.getPlatName();
	}

	@Override
	public void showLogin(final Context context,final GAction2<String,JSONObject> callback) {
		GLog.i("调用账号登录");
		mcallback = callback;
		// The delay is 2000 ms by default and 10 ms when the saved CloudArchiveStats flag is "1"
		// or isFirst was already true when showLogin was called.
		int time = 2000;
		boolean cloudArchiveMode = SharePreSaver.get(SDKConfig.getActivity(), "CloudArchiveStats","0").equals("1");
		if(cloudArchiveMode){
			time = 10;
		}
		if(isFirst){
			time = 10;
		}
		GHandler.waitForSecondMillis(new Runnable() {
			@Override
			public void run() {
				// For offline games on these two channel ids, isFirst is forced true so the prompt
				// dialog appears even on the very first attempt.
				if(!GameBaseConfig.getInstance().isOnlineGame() && (("0002890".equals(GameBaseConfig.getInstance().getChannelId()) || "0002533".equals(GameBaseConfig.getInstance().getChannelId())))){
					GLog.i("单机 小七 ,努比亚 直接进提示登录");
					isFirst = true;
				}
				// The dialog path needs an offline game, isFirst set and one of the listed channel
				// ids. Every other case goes straight to channelLogin.
				if(!GameBaseConfig.getInstance().isOnlineGame() && isFirst && (("0001062".equals(GameBaseConfig.getInstance().getChannelId())
						|| "0002890".equals(GameBaseConfig.getInstance().getChannelId())|| "0002948".equals(GameBaseConfig.getInstance().getChannelId())
						|| "0002935".equals(GameBaseConfig.getInstance().getChannelId()) || "0002533".equals(GameBaseConfig.getInstance().getChannelId())
						|| "0003040".equals(GameBaseConfig.getInstance().getChannelId()) || "0000699".equals(GameBaseConfig.getInstance().getChannelId())
						|| "0002983".equals(GameBaseConfig.getInstance().getChannelId())))) {
						// The dialog is created and shown on the main thread because the delayed
						// runnable may run elsewhere.
						GHandler.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								mDialog = new CLoginDialog(SDKConfig.getActivity(), "请 先 登 录",
										"亲爱的小伙伴:\n根据国家法律法规规定，未实名认证的用户不得使用游戏服务，为了您获得正常的游戏体验，请尽快登录账号完成实名认证！", "去 登 录", false,new GAction<Boolean>() {
									@Override
									public void onResult(Boolean data) {
										if(isLogining.getAndSet(true)){
											// 正在登陆状态下 拦截
											return;
										}
										channelLogin(context, mcallback);
									}
								});
								mDialog.show();
							}
						});
				} else {
					GLog.i("网游渠道登录模式 || 单机首次模式 || 非华为渠道");
					channelLogin(context, mcallback);
				}
			}
		}, time);
	}
	private void onChannelLoginSuccess(final IChannelLoginResult data, final GAction2<String,JSONObject> call){
		if(GameBaseConfig.getInstance().isOnlineGame() || SharePreSaver.get(SDKConfig.getActivity(), "CloudArchiveStats","0").equals("1")){
			GLog.i("网游渠道或者307云存档登录成功模式");
			
			// For platname "lt" the channel msg is already the account JSON and is passed through
			// unchanged. A parse failure reports (null, null).
			if("lt".equals(data.platname)){
				try{
				    call.onResult(data.username, new JSONObject(data.msg));
				}catch (Exception ex){
					ex.printStackTrace();
					call.onResult(null, null);
				}
			}else {
				// Other platforms exchange the channel token for an account result over the
				// network, so this runs on the thread pool and the callback fires on a pool
				// thread.
				ThreadPool.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						try{
							JSONObject param = new JSONObject();
							param.put("access_token",data.msg);
							param.put("plat",data.platname);

							// The network call runs on the thread pool. On any exception the call
							// is logged and call gets (null, null), a failed login.
							String resStr = HttpClientSupport.post4("https://login-service.example/ac/lgPlt", param);
							JSONObject resJson = new JSONObject(resStr);
							call.onResult(data.username, resJson);
						}catch (Exception ex){
							ex.printStackTrace();
							call.onResult(null, null);
						}
					}
				});
			}
		}else{
			GLog.i("单机渠道普通模式处理");
			// hasImpl marks an offline channel that has its own login. Its token is exchanged for
			// an openid, and blackcheckflag=1 is added to the reply before it is returned.
			if(data.hasImpl){
				GLog.i("单机渠道有登录模式请求openid处理");
				// 调用接口请求openid
				ThreadPool.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						try{
							JSONObject param = new JSONObject();
							param.put("access_token",data.msg);
							param.put("plat",data.platname);

							String resStr = HttpClientSupport.post4("https://login-service.example/ac/getOpenid", param);
							JSONObject resJson = new JSONObject(resStr);
							resJson.put("blackcheckflag",1);
							call.onResult(data.username, resJson);
						}catch (Exception ex){
							ex.printStackTrace();
							call.onResult(null, null);
						}
					}
				});
			}else {
				// No request is made here: a local JSON with username, platname (taken from msg)
				// and impl=0 is returned at once on the calling thread.
				GLog.i("单机渠道无登录模式处理");
				try{
					JSONObject resultJson = new JSONObject();
					resultJson.put("username",data.username);
					resultJson.put("platname",data.msg);
					resultJson.put("impl",data.hasImpl ? 1 :0);
					call.onResult(data.username, resultJson);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}

	private void channelLogin(final Context context, final GAction2<String,JSONObject> callback) {
		ChannelManager.showChannelLogin(new GAction<IChannelLoginResult>() {

			@Override
			public void onResult(IChannelLoginResult data) {
				// Cleared before anything else so the dialog button can start a new attempt
				// whatever the outcome.
				isLogining.set(false);
				if (data.isSuccess) {
					GLog.i("渠道登录成功模式");
					GLog.i("mDialog "+mDialog);
					// Dismisses the prompt dialog only if one was shown; otherwise it stays up
					// until a login succeeds.
					if (mDialog != null) {
						mDialog.dismiss();
					}
					onChannelLoginSuccess(data, new GAction2<String, JSONObject>() {
						@Override
						public void onResult(final String username, final JSONObject accountCenterResultJson) {
							try {
								String platOpenId = "";
								// A null reply from a failed exchange throws here, and the catch
								// turns it into (null, null). An absent or empty t_id skips
								// AccountCheck and returns the reply unchecked.
								JSONObject dataJson = accountCenterResultJson.optJSONObject("data");
								if (dataJson != null) {
									platOpenId = dataJson.optString("t_id");
								}

								if (TextUtils.isEmpty(platOpenId)) {
									callback.onResult(username, accountCenterResultJson);
								} else {
									AccountCheck.doCheck(platOpenId, new GAction<Boolean>() {
										@Override
										public void onResult(Boolean checkResult) {
											if (checkResult) {
												callback.onResult(username, accountCenterResultJson);
											} else {
												callback.onResult(null, null);
											}
										}
									});
								}
							} catch (Exception e) {
								callback.onResult(null, null);
							}
						}
					});
				} else {
					// Online games return the "lt" msg as JSON, or (null, null) otherwise. Offline
					// games in cloud-archive mode, or app id 307 with "lt", dismiss the dialog and
					// report (null, null).
					if(GameBaseConfig.getInstance().isOnlineGame()){
						GLog.i("网游渠道登录失败模式");
						if("lt".equals(data.platname)){
							try{
								callback.onResult(data.username, new JSONObject(data.msg));
							}catch (Exception ex){
								ex.printStackTrace();
								callback.onResult(null, null);
							}
						}else {
							callback.onResult(null, null);
						}
					}else{
						if(SharePreSaver.get(SDKConfig.getActivity(), "CloudArchiveStats","0").equals("1")){
							GLog.i("云存档模式下登录失败");
							if (mDialog != null)
								mDialog.dismiss();
							callback.onResult(null, null);
						}else if("lt".equals(data.platname) && GameBaseConfig.getInstance().getAppId() == 307){
							GLog.i("307正常模式下乐堂登录失败");
							if (mDialog != null)
								mDialog.dismiss();
							callback.onResult(null, null);
						}else {
							// For the listed channels with isFirst already set, a failure does
							// nothing more and waits for the dialog button. Otherwise showLogin
							// runs again with mcallback. It computes its delay before isFirst is
							// set below, so a first retry still waits 2000 ms, but when its
							// runnable runs isFirst is true and the listed channels get the
							// dialog.
							if(isFirst && ("0001062".equals(GameBaseConfig.getInstance().getChannelId())
									|| "0002890".equals(GameBaseConfig.getInstance().getChannelId())
									|| "0002935".equals(GameBaseConfig.getInstance().getChannelId())
									|| "0002533".equals(GameBaseConfig.getInstance().getChannelId())
									|| "0002948".equals(GameBaseConfig.getInstance().getChannelId())
									|| "0003040".equals(GameBaseConfig.getInstance().getChannelId())
									|| "0000699".equals(GameBaseConfig.getInstance().getChannelId())
									|| "0002983".equals(GameBaseConfig.getInstance().getChannelId()))){
								// 这些渠道在首次之后不再自动登录
							}else {
								GLog.i("首次自动登录失败 再调一次登录");
								if (mDialog != null)
									mDialog.dismiss();
								showLogin(context,mcallback);
							}
							isFirst = true;
						}
					}
				}
			}
		});
	}

	@Override
	public void onLoad(Application app, String moduleName, String moduleDexPath) {
		// Only logs; loading the module needs no other setup here.
		GLog.i("渠道登录模块记载成功");
	}
}

/*
 * Drives login, real-name verification and anti-addiction handling. doInit logs in through
 * LoginManager. If the master switch in params is on and login succeeded, it may first check the
 * account against a remote blacklist on a pool thread. It then runs realname, which first looks up
 * an existing verification and shows the verification UI only when none succeeds. That result
 * feeds preventAddition, while a failed login goes straight to anti-addiction as a guest.
 * realNameAward logs in through AccountAPI instead and performs verification only; payment checks
 * and spending totals are passed to PreventAdditionManager.
 */
package com.obtalor.sdk.certification;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obtalor.sdk.account.AccountAPI;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.ui.CLoginDialog;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.certification.item.LoginResult;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.certification.item.RealNameResult;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.support.utils.HttpClientSupport;

import org.json.JSONObject;

public class CertificationAPI {
	/**
	 * An empty username reports isSuccess false to cb. Otherwise a successful LoginResult is built
	 * from the name and cb receives realname's result.
	 */
	public static void realNameAward(
			final Activity activity,
			final Params params,
			final GAction<RealNameResult> cb) {
		AccountAPI.showLogin(SDKConfig.getActivity(), new GAction2<String, JSONObject>() {

			@Override
			public void onResult(String username, JSONObject json) {
				RealNameResult cr = new RealNameResult();
				if (!TextUtils.isEmpty(username)) {
					LoginResult lr = new LoginResult();
					lr.isSuccess = true;
					lr.username = username;
					realname(activity, lr, params, cb);
				} else {
					cr.isSuccess = false;
					cb.onResult(cr);
				}
			}
		});
	}

	/**
	 * 实名认证防沉迷 总逻辑
	 */
	public static void doInit(final Activity activity, final Params params) {
		// 登录
		login(activity, params, new GAction<LoginResult>() {
			@Override
			public void onResult(LoginResult data) {
				// 如果未打开防沉迷控制参数,则直接走掉
				if (!params.AZSMRZcontrol){
					// With the switch off, the login result is dropped and neither verification
					// nor anti-addiction runs.
					return;
				}
				GLog.d("实名认证防沉迷总控制参数开启");
				if (data.isSuccess) {
					GLog.d("登录成功");

					// 实名认证完成之后的回调
					final GAction<RealNameResult> cb = new GAction<RealNameResult>() {
						@Override
						public void onResult(RealNameResult info) {
							// Under forced verification a failure reruns realname with this same
							// callback, so the prompt repeats until it succeeds. Otherwise the age
							// goes to preventAddition, and a failed verification is treated as a
							// guest.
							if (!info.isSuccess && params.isForceCertifiction) {
								GLog.d("实名失败，并且强制实名, 重复调用实名");

								realname(activity, data, params, this);
							} else {
								GLog.d("实名成功逻辑2");
								preventAddition(activity, params, data.username, info.age, !info.isSuccess);
							}
						}
					};

					GLog.d("处理账号黑名单检测");
					try {
						SharePreSaver.get(activity,"loginsucusername", "");
						String loginsucmsg = SharePreSaver.get(activity,"loginsucmsg", "");
						// If the stored login message is missing or not valid JSON, this throws
						// and the outer catch goes straight to realname with no blacklist check.
						final JSONObject loginJson=new JSONObject(loginsucmsg);
						int blackcheckflag = loginJson.optInt("blackcheckflag",0);
						// Online-game mode forces the check whatever the stored flag says.
						if(GameBaseConfig.getInstance().isOnlineGame()){
							GLog.i(" 网游模式必定去检测登录openid黑名单");
							//网游模式直接检测黑名单
							blackcheckflag=1;
						}
						if(blackcheckflag==1){
							GLog.i(" 去检测登录openid黑名单");
							//说明登录成功了，现在检测这个登录是否在黑名单内
							try {
								ThreadPool.getThreadPool().execute(new Runnable() {
									@Override
									public void run() {
										try {
											JSONObject param=new JSONObject();
											param.put("type","open_id");
											// The t_id from the stored login data is sent as the
											// open_id value.
											param.put("value",loginJson.getJSONObject("data").get("t_id"));
											String resStr= HttpClientSupport.post4("https://api.gamehost.example/game/ck", param);
											GLog.i(" resStr ="+resStr);
											JSONObject resJson=new JSONObject(resStr);
											JSONObject dataJson =resJson.optJSONObject("data");
											// A response with no data object makes this line
											// throw, and the catch then treats the account as not
											// blacklisted.
											boolean isBlack=dataJson.optInt("is_black",0)==1;
											if(isBlack){
												GLog.i(" openid黑名单处理");
												//账号在黑名单内，强制退出
												GHandler.runOnMainThread(new Runnable() {
													@Override
													public void run() {
														new CLoginDialog(SDKConfig.getActivity(), "提 示",
																"您的玩家编号："+params.quickRegUserName+"由于数据异常已被加入黑名单并禁止登录游戏，如有疑问请联系官方客服人员进行处理\n", "退出游戏", false, new GAction<Boolean>() {
															@Override
															public void onResult(Boolean data) {
																System.exit(0);
															}
														}).show();
													}
												});
											}else{
												GLog.i("非openid黑名单处理");
												realname(activity, data, params, cb);
											}
										}catch (Exception ex){
											ex.printStackTrace();
											GLog.i("非openid黑名单处理");
											// Network or parsing failures fall through to
											// verification, so an unreachable check does not block
											// the player.
											realname(activity, data, params, cb);
										}
									}
								});
							}catch (Throwable t){
								t.printStackTrace();
								GLog.i(" 不处理登录openid黑名单");
								// If handing the task to the pool fails, verification runs on the
								// current thread instead.
								realname(activity, data, params, cb);
							}
						}else{
							GLog.i(" 不处理登录openid黑名单");
							realname(activity, data, params, cb);
						}
					}catch (Exception e){
						e.printStackTrace();
						GLog.i(" 不处理登录openid黑名单");
						//实名认证
						realname(activity, data, params, cb);
					}
				} else {
					GLog.d("登录失败");
					// 登录失败，以游客身份走防沉迷逻辑
					preventAddition(activity, params, "", 0, true);
				}
			}
		});

	}

	private static void login(final Activity activity, final Params params, final GAction<LoginResult> cb) {
		GLog.d("login 1111");
		/* 调起登录 */
		LoginManager.showLogin(activity, params, new GAction<LoginResult>() {
			@Override
			public void onResult(LoginResult data) {
				// A null callback is allowed; the login result is then ignored.
				if (cb == null) {
					return;
				}

				cb.onResult(data);
			}
		});
	}

	private static void realname(
			final Activity activity,
			final LoginResult loginResult,
			final Params params,
			final GAction<RealNameResult> cb) {
		// 实名认证
		RealNameManager.getRealNameResult(activity, loginResult, params, new GAction<RealNameResult>() {
			@Override
			public void onResult(RealNameResult lr) {
				// 调起实名认证
				if (lr == null || !lr.isSuccess) {
					GLog.d("实名失败逻辑");

					RealNameManager.showRealName(activity, loginResult, params, new GAction<RealNameResult>() {
						@Override
						public void onResult(RealNameResult data) {
							// The params callbacks fire before cb in both branches, so listeners
							// hear each outcome even when cb is null, including every failed
							// attempt during forced retries.
							params.callRealNameCallbacks(data.isSuccess,data.age);
							if(cb==null){
								return;
							}
							cb.onResult(data);
						}
					});
				} else {
					GLog.d("实名成功逻辑");
					params.callRealNameCallbacks(true,lr.age);
					if (cb == null) {
						return;
					}
					cb.onResult(lr);
				}
			}
		});
	}

	/**
	 * 防沉迷处理
	 */
	private static void preventAddition(final Activity activity, final Params params, String uname, int age, boolean isGuest) {
		PreventAdditionManager.doPreventAddition(activity, params,uname,age,isGuest);
	}

	/**
	 * Both payment helpers delegate unchanged to PreventAdditionManager.
	 */
	public static void doBillingPayment(Context context,final float price, final GAction2<Boolean, String> callback) {
		PreventAdditionManager.doBillingPayment(context,price, callback);
	}

	public static void addGamePrice(Context context,float price) {
		PreventAdditionManager.addGamePrice(context,price);
	}

}

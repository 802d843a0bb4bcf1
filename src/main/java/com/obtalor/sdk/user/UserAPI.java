/*
 * Static entry point that forwards user queries and login to the "user" module obtained from
 * ModuleManager, returning null or an empty string when no module is registered. doLogin marks a
 * login as running, calls the module, then releases every waiting latch and reports a login event.
 * waitForLoginResult answers at once if a user is already logged in; otherwise it either starts a
 * login on the thread pool or waits on a latch that doLogin releases. A shared flag lets only the
 * first of the worker or the timeout timer deliver the callback.
 */
package com.obtalor.sdk.user;

import android.content.Context;
import android.text.TextUtils;

import com.obtalor.sdk.applog.AppLog;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.module.ModuleManager;
import com.obtalor.sdk.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserAPI {
	private final static String MODULE_NAME = "user";

	/**
	 * Resolved lazily by getUserImpl; while the module lookup returns null it stays null and the
	 * lookup is repeated on each call.
	 */
	private static IUser mIUserImpl = null;
	/**
	 * Latches added by waiting callers; doLogin counts down each one after every attempt; all
	 * access synchronizes on the list itself.
	 */
	private static final List<CountDownLatch> mLoginLatchList = new ArrayList<>();
	/**
	 * True only while doLogin is inside the module's login call; waitForLoginResult reads it to
	 * decide between starting a login and waiting.
	 */
	private static final AtomicBoolean mLoginFlag = new AtomicBoolean(false);

	private static IUser getUserImpl() {
		if (mIUserImpl == null) {
			mIUserImpl = (IUser) ModuleManager.getInstance().getModule(MODULE_NAME);
		}
		return mIUserImpl;
	}

	/**
	 * 获取当前已登录的用户
	 */
	public static UserModel getCurrentLoginUser() {
		IUser userImpl = getUserImpl();
		if (userImpl == null) {
			GLog.e("userImpl is null");
			return null;
		}
		return userImpl.getCurrentLoginedUser();
	}

	/**
	 * 获取用户的昵称
	 */
	public static String getNickname() {
		IUser userImpl = getUserImpl();
		if (userImpl == null) {
			GLog.e("userImpl is null");
			return "";
		}
		return userImpl.getNickname();
	}

	public static void syncLocalNickName(String nick) {
		IUser userImpl = getUserImpl();
		if (userImpl == null) {
			return;
		}

		userImpl.syncLocalNickName(nick);
	}

	public static String updateUserInfo(String nickname, String phoneNumber) {
		IUser userImpl = getUserImpl();
		if (userImpl == null) {
			return "";
		}
		return userImpl.updateUserInfo(nickname, phoneNumber);
	}

	/**
	 * 获取用户的uid
	 * 
	 * @return uid
	 */
	public static String getUid() {
		IUser userImpl = getUserImpl();
		if (userImpl == null) {
			GLog.e("userImpl is null");
			return null;
		}
		return userImpl.getUid();
	}

	/**
	 * 获取用户的uuid
	 * 
	 * @return uuid
	 */
	public static String getUuid() {
		IUser userImpl = getUserImpl();
		if (userImpl == null) {
			GLog.e("userImpl is null");
			return null;
		}
		return userImpl.getUuid();
	}

	private static UserModel doLogin(Context context) {
		IUser userImpl = getUserImpl();
		if (userImpl == null) {
			return null;
		}

		UserModel ret = null;

		// Cleared in finally so an exception from the module still ends the in-progress state.
		mLoginFlag.set(true);
		try {
			ret = userImpl.doLogin(context);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLoginFlag.set(false);
		}

		// Waiters are released on failure as well as success, because each one reads the current
		// user itself afterwards.
		synchronized (mLoginLatchList) {
			for (CountDownLatch latch : mLoginLatchList) {
				latch.countDown();
			}
		}

		// A null result or empty user id counts as failure; a new registration reports "reg" and
		// then "success" as well.
		if (ret == null || TextUtils.isEmpty(ret.getUserId())) {
			AppLog.reportSDKEvents("_loginEvent", "fail");
		} else {
			if (ret.isNewReg()) {
				AppLog.reportSDKEvents("_loginEvent", "reg");
			}
			AppLog.reportSDKEvents("_loginEvent", "success");
		}

		return ret;
	}

	/**
	 * 等待登录结果，如果当前已经登录，将立即返回当前登录用户，否则根据loginIfNoLoginProcess决定是否进行登录操作，
	 * timeoutMillis等待超时时间，如果等待超时，则回调返回null
	 * 
	 * @param loginIfNoLoginProcess 是否在没有进行登录操作的情况下，自动进行一次登录操作
	 * @param timeoutMillis         等待超时时长
	 * @param callback              返回结果的回调
	 */
	public static void waitForLoginResult(final boolean loginIfNoLoginProcess, final long timeoutMillis,
			final GAction<UserModel> callback) {
		final IUser userImpl = getUserImpl();
		if (userImpl == null) {
			GLog.i("用户模块未实现");
			if (callback != null) {
				callback.onResult(null);
			}
			return;
		}

		UserModel model = userImpl.getCurrentLoginedUser();
		if (model != null) {
			if (callback != null) {
				callback.onResult(model);
			}
			return;
		}

		// Whoever calls getAndSet(true) first, the timer or the worker, delivers the callback; the
		// other returns. With a 5000 ms timeout and a login finishing at 2000 ms, the worker wins,
		// cancels the timer and passes the user.
		final AtomicBoolean callFlag = new AtomicBoolean(false);
		final Timer timer = new Timer();
		// With timeoutMillis of zero or less no task is scheduled, and the callback waits for the
		// login outcome without limit.
		if (timeoutMillis > 0) { // 设置定时器处理超时等待状态
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					if (callFlag.getAndSet(true))
						return;

					timer.cancel();
					if (callback != null) {
						callback.onResult(null);
					}
				}
			};
			timer.schedule(task, timeoutMillis);
		}

		// If no login is running and loginIfNoLoginProcess is false, the else branch still waits,
		// so only a timeout or a later doLogin releases it.
		if (!mLoginFlag.get() && loginIfNoLoginProcess) { // 如果当前没有登录操作，直接尝试执行登录
			ThreadPool.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					final UserModel ret = doLogin(SDKConfig.getApp());
					if (callFlag.getAndSet(true))
						return;

					timer.cancel();

					if (ret == null) {
						if (callback != null) {
							callback.onResult(null);
						}
					} else {
						if (callback != null) {
							callback.onResult(ret);
						}
					}
				}
			});
		} else { // 如果当前存在登录操作则等待登录成功通知或者超时
			// Added under the list lock so that doLogin's countdown loop sees it.
			final CountDownLatch latch = new CountDownLatch(1);
			synchronized (mLoginLatchList) {
				mLoginLatchList.add(latch);
			}

			ThreadPool.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					try {
						if (timeoutMillis > 0) {
							// Returns on countdown or on timeout; after a timeout, the flag
							// decides whether this worker or the timer delivers the result.
							latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
						} else {
							latch.await();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (callFlag.getAndSet(true)) {
						return;
					}

					timer.cancel();

					// Reads the module's current user because another caller's login produced the
					// result.
					UserModel ret = userImpl.getCurrentLoginedUser();
					if (ret == null) {
						if (callback != null) {
							callback.onResult(null);
						}
					} else {
						if (callback != null) {
							callback.onResult(ret);
						}
					}
				}
			});
		}
	}
}

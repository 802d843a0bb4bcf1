package com.obtalor.sdk.certification;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtalor.certification.utils.Utils;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.certification.item.LoginResult;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.certification.item.RealNameResult;
import com.obtalor.sdk.inf.GAction;
import com.telrelix.utils.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 实名认证：保存的认证结果和实名对话框。
 * 认证结果保存出生日期（yyyyMMdd），key 为 "realname_user_" + 用户名，按设备实名时为 "realname_device"
 */
public class RealNameManager {
	private static final int[] CID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CID_CHECK_CODES = "10X98765432";

	/**
	 * 这个用户（或设备）保存的实名结果
	 */
	public static void getRealNameResult(Activity activity, LoginResult loginResult, Params params,
			GAction<RealNameResult> callback) {
		RealNameResult result = new RealNameResult();
		String birth = SharePreSaver.get(activity, keptKey(loginResult, params), "");
		result.isSuccess = !TextUtils.isEmpty(birth);
		result.age = result.isSuccess ? ageOf(birth) : 0;
		callback.onResult(result);
	}

	/**
	 * 实名对话框
	 */
	public static void showRealName(final Activity activity, final LoginResult loginResult, final Params params,
			final GAction<RealNameResult> callback) {
		GLog.d("showRealName " + (loginResult == null ? "" : loginResult.username));
		GHandler.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(activity);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.ltpay_layout_certifiaction);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				final EditText name = (EditText) dialog.findViewById(R.id.ltcertifiaction_edit_account);
				final EditText cid = (EditText) dialog.findViewById(R.id.ltcertifiaction_cid);
				dialog.findViewById(R.id.ltcertifiaction_btn_submit).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String id = cid.getText().toString().trim().toUpperCase();
						String error = checkEntry(name.getText().toString().trim(), id);
						if (error != null) {
							Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
							return;
						}
						SharePreSaver.set(activity, keptKey(loginResult, params), id.substring(6, 14));
						dialog.dismiss();
						RealNameResult result = new RealNameResult();
						result.isSuccess = true;
						result.age = ageOf(id.substring(6, 14));
						callback.onResult(result);
					}
				});
				dialog.findViewById(R.id.ltcertifiaction_close).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						callback.onResult(new RealNameResult());
					}
				});
				dialog.show();
				Utils.setDialogTag("certification");
			}
		});
	}

	private static String keptKey(LoginResult loginResult, Params params) {
		return params.realNameBindDevice ? "realname_device" : "realname_user_" + loginResult.username;
	}

	/**
	 * 姓名和 18 位身份证号的检查，不对时返回原因
	 */
	private static String checkEntry(String name, String id) {
		if (name.length() == 0) {
			return "请输入真实姓名";
		}
		if (!id.matches("\\d{17}[\\dX]")) {
			return "请输入18位身份证号";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * CID_WEIGHTS[i];
		}
		if (id.charAt(17) != CID_CHECK_CODES.charAt(sum % 11)) {
			return "身份证号校验码不正确";
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setLenient(false);
			Date birth = format.parse(id.substring(6, 14));
			if (birth.after(new Date())) {
				return "身份证号的出生日期不正确";
			}
		} catch (Exception e) {
			return "身份证号的出生日期不正确";
		}
		return null;
	}

	/**
	 * 出生日期（yyyyMMdd）到今天的周岁
	 */
	private static int ageOf(String birth) {
		Calendar now = Calendar.getInstance();
		int year = Integer.parseInt(birth.substring(0, 4));
		int monthDay = Integer.parseInt(birth.substring(4, 8));
		int age = now.get(Calendar.YEAR) - year;
		if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
			age--;
		}
		return age;
	}
}

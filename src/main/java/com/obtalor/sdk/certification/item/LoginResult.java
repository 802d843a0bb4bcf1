package com.obtalor.sdk.certification.item;

/**
 * 登录结果
 */
public class LoginResult {
	public boolean isSuccess;
	public String username;
}

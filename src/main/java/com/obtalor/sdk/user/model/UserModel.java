/*
 * Mutable holder for one user's id, nickname, uuid, ip, registration, last-login and login times,
 * plus a new-registration flag, each with a plain getter and setter. UserAPI.doLogin treats a null
 * or empty userId as a failed login and reads isNewReg to also report a registration.
 */
package com.obtalor.sdk.user.model;

public class UserModel {
	private String userId;
	private String nickname;
	private long regTime;
	private String uuid;
	private long lastLoginTime;
	/**
	 * Starts as an empty string, so getIP returns non-null until setIp is given null; the other
	 * fields start as null, 0 or false.
	 */
	private String ip = "";
	private long time;
	private boolean isNewReg = false;

	/**
	 * 获取用户id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置用户id
	 */
	public void setUserId(String uid) {
		this.userId = uid;
	}

	/**
	 * 获取用户昵称
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * 设置用户昵称
	 */
	public void setNickname(String nick) {
		this.nickname = nick;
	}

	/**
	 * 获取用户注册时间
	 */
	public long getRegTime() {
		return regTime;
	}

	/**
	 * 设置用户注册时间
	 */
	public void setRegTime(long time) {
		this.regTime = time;
	}

	/**
	 * 获取用户uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * 设置用户uuid
	 */
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * 获取用户最后登录时间
	 */
	public long getLastLoginTime() {
		return lastLoginTime;
	}

	/**
	 * 设置用户最后登录时间
	 */
	public void setLastLoginTime(long time) {
		this.lastLoginTime = time;
	}

	/**
	 * 获取用户ip地址
	 */
	public String getIP() {
		return ip;
	}

	/**
	 * 设置用户ip地址
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * 获取用户登录时间
	 */
	public long getTime() {
		return time;
	}

	/**
	 * 设置用户登录时间
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 判断是否是新注册用户
	 */
	public boolean isNewReg() {
		return isNewReg;
	}

	/**
	 * 设置用户的注册标志
	 */
	public void setNewReg(boolean isNewReg) {
		this.isNewReg = isNewReg;
	}
}

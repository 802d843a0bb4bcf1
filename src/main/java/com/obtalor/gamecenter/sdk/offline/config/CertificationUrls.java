/*
 * Holds the two fixed endpoint addresses for reading a user's real-name and play-time status and
 * for recording a reward claim.
 */
package com.obtalor.gamecenter.sdk.offline.config;

public class CertificationUrls {
	// 获取用户防沉迷和实名认证状态的接口
	public static final String GET_CERTIFICATION_STATS = "http://cert.service.example/auth/getReceiveRecord";

	// 通知服务器用户领取奖励成功的接口
	public static final String ADD_CERTIFICATION_SUC = "http://cert.service.example/auth/addReceiveRecord";

}

/*
 * Declares the cloud-save operations an implementation must offer; each takes plain values and
 * returns its result as a string.
 */
package com.obtalor.gamecenter.sdk.pbase;

public interface ICloudArchive {
	/**
	 * 获取游戏云存档配置
	 */
	String getArchiveStatus(int type);
	/**
	 * 上传游戏存档
	 */
	String uploadGameArchiveFile(String jsonContent, int vipLevel);
	/**
	 * 下载游戏存档
	 */
	String downloadGameArchiveFile(String aid);
	/**
	 * 通知游戏存档 
	 */
	String notifyGameArchiveFile(String aid);
}

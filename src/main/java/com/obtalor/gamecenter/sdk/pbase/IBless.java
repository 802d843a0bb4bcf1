/*
 * Publishes, prays for, lists and checks blessings; each call returns the server's reply string.
 */
package com.obtalor.gamecenter.sdk.pbase;

/**
 * 祝福接口；每个方法返回服务器的内容
 */
public interface IBless {
	String blessPublish(String bless_content);
	String blessPray(String bless_id);
	String blessList();
	String blessBeenWs();
}

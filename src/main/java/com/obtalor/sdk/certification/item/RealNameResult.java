package com.obtalor.sdk.certification.item;

/**
 * 实名认证结果
 */
public class RealNameResult {
	public boolean isSuccess;
	public int age;
}

/*
 * Mutable holder for the appId and appKey passed to init; appId starts at 0 and appKey at an empty
 * string.
 */
package com.weldetec.proxy;

/**
 * 初始化参数: 游戏的 appId 与 appKey
 */
public class DoInitConfigure {
	private int appId;
	private String appKey = "";

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}

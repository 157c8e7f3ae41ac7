package com.weldetec.interfaces;

/**
 * 用户接口
 */
public interface DoUser {
	/** 是否有用户中心 */
	public boolean isExistPlatform();

	/** 进入用户中心 */
	public void enterPlatform();

	/** 是否已登录 */
	public boolean isLogined();

	/** 登录凭证 */
	public String token();
}

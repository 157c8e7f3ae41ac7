package com.weldetec.enumer;

/**
 * 定义调用方法
 * 
 */
public enum Callback {
	/** 初始化 */
	INIT,
	/** 登录 */
	LOGIN,
	/** 登出 */
	LOGOUT,
	/** 退出 */
	EXIT,
	/** 支付 */
	PAY,
	/** 账号切换 */
	SWITCH_ACCOUNT
}

package com.weldetec.interfaces;

import java.util.Map;

/**
 * 支付接口
 */
public interface DoPay {
	/**
	 * 支付
	 * 
	 * @param p 订单参数, 键见 Contacts.JsonKey
	 */
	public void pay(Map<String, String> p);
}

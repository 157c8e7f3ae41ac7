/*
 * Holds string constants in a nested interface; JsonKey lists the key names under which payment
 * fields such as order, amount, product ID and pay method are looked up.
 */
package com.weldetec.enumer;

/**
 * 接口常量配置
 */
public interface Contacts {

	public interface JsonKey {
		/** paydes 支付描述 */
		public static final String PAYDES = "paydes";
		/** 支付方式 */
		public static final String PAY_METHOD = "payMethod";
		/** 商品ID */
		public static final String PRODUCT_ID = "productId";
		/** 商品名称 */
		public static final String PRODUCT_NAME = "productName";
		/** 金额 */
		public static final String AMOUNT = "amount";
		/** 用户的游戏订单 */
		public static final String ORDER = "order";
	}
}

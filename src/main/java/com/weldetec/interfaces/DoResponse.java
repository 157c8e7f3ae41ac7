package com.weldetec.interfaces;

/**
 * 网络请求的结果回调
 */
public interface DoResponse<T> {
	/** 请求成功 */
	public void success(T element);

	/** 请求失败 */
	public void exception(Exception e);
}

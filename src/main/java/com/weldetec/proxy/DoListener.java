/*
 * A single-method listener, so a lambda can serve, as the tests use it.
 */
package com.weldetec.proxy;

/**
 * 回调接口, code 与 msg 见 ResultStatus
 */
public interface DoListener {
	public void callback(int code, String msg);
}

package com.weldetec.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.weldetec.proxy.DoInitConfigure;
import com.weldetec.proxy.DoListener;

import java.util.Map;

/**
 * Channel SDK contract: identity getters, init with a DoInitConfigure, one DoListener setter per
 * Callback kind, and hooks named after Activity lifecycle callbacks that the host Activity
 * forwards to. setCurrentActivity supplies the Activity the SDK works against.
 */
public interface DoBase {
	/** 获取渠道号 */
	public String channel();

	/** 获取广告id */
	public String ad();

	/** 获取版本号 */
	public String version();

	/**
	 * 初始化SDK
	 * 
	 * @param config 初始化参数
	 */
	public void init(DoInitConfigure config);

	/** 初始化回调函数 */
	public void setInitListener(DoListener d);

	/** 设置登出函数 */
	public void setLogoutListener(DoListener d);

	/** 登录回调函数 */
	public void setLoginListener(DoListener d);

	/** 切换账号回调函数 */
	public void setSwitchAccountListener(DoListener d);

	/** 设置支付回调函数 */
	public void setPayListener(DoListener d);

	/** 退出的回调方法 */
	public void setExitListener(DoListener d);

	/** sdk的退出方法 */
	public void exit();

	/** activity的resume方法 */
	public void resume();

	/** activity的pause方法 */
	public void pause();

	/** activity的stop方法 */
	public void stop();

	/** activity的destory方法 */
	public void destroy();

	/** activity的start方法 */
	public void start();

	/** activity的restart方法 */
	public void restart();

	/**
	 * activity的onActivityResult
	 * 
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回数据
	 */
	public void activityResult(int requestCode, int resultCode, Intent data);

	/**
	 * activity的onNewIntent
	 * 
	 * @param intent 新的intent
	 */
	public void newIntent(Intent intent);

	/**
	 * 设置当前的activity
	 * 
	 * @param activity 当前activity
	 */
	public void setCurrentActivity(Activity activity);

	/** 显示悬浮按钮 */
	public void showFloatButton();

	/** 隐藏悬浮按钮 */
	public void hideFloatButton();

	/** 设置扩展数据 */
	public void extendData(Map<String, String> data);
}

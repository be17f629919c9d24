/*
 * Application class that leaves all startup work to HuoApplication's onCreate.
 */
package com.zenrotor.huosdkv8;

import com.zenrotor.gamesdk.HuoApplication;

public class MyApplication extends HuoApplication {

	@Override
	public  void onCreate() {
		super.onCreate();

		//FIXME:此处写入cp的application实现内容
	}
}

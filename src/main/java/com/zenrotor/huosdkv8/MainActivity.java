/*
 * Drives a test screen for the game SDK. onCreate binds the views, asks for permissions, starts
 * the headline and TopOn ad SDKs, runs sdkInit and finally opens UnityActivity on top. The
 * activity is itself the SDK's init, login and logout listener: login success shows the token
 * panel and reports a role, and logout success hides the panel and may reopen login. Button taps
 * go through onClick to login, the role upload screen, a payment built by initTestPayInfo, or
 * logout. Payment and role data use sample values plus the typed price and random ids.
 */
package com.zenrotor.huosdkv8;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATSDK;
import com.blankj.utilcode.util.PermissionUtils;
import com.ckrs.gzyl.R;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.utils.TopOnADManager;

import java.util.List;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener, OnInitSdkListener,
		OnLoginListener, OnLogoutListener, PermissionUtils.FullCallback {

	/**
	 * Set from YLSDK.getInstance in onCreate, so every sdkManager call below relies on onCreate
	 * having run first.
	 */
	private YLSDK sdkManager;
	private static final String TAG = MainActivity.class.getSimpleName();
	private TextView tvToken;
	private LinearLayout llLoginSuccessRoot;
	// 充值金额输入框
	private EditText etPrice;

	private Button btnLogin, btnSendRoleInfo, btnRecharge, btnExit,btnAdPre,btnAdShow;
	private View btn_init;


	private Random random = new Random();
	/**
	 * Set by onGranted and cleared by onDenied, so it holds the outcome of the most recent
	 * permission callback; the permission lists themselves are not kept.
	 */
	private boolean permissionsGranted;
	//充值模拟金额
	private float getPrice() {
		// Parses the trimmed price box and falls back to 0.1 on any exception, such as empty or
		// non-numeric text, so " 6 " gives 6.0 and "" gives 0.1.
		try {
			return Float.parseFloat(etPrice.getText().toString().trim());
		} catch (Exception e) {
			return 0.1f;
		}
	}
	/**
	 * 获取一个支付订单实体，金额为用户在界面填入金额
	 *
	 * @return
	 */
	private CustomPayParam initTestPayInfo() {
		// A new payment is built for every tap. The order id is the current epoch time in
		// milliseconds as text, and the product id is 100 plus nextInt(100), which ranges from 100
		// to 199.
		CustomPayParam customPayParam = new CustomPayParam();
		// 游戏方支付订单号
		customPayParam.setCp_order_id("" + System.currentTimeMillis());
		// 实际人民币充值金额，单位元，必填
		customPayParam.setProduct_price(getPrice());
		// 游戏方商品定义的ID
		customPayParam.setProduct_id("" + (100 + random.nextInt(100)));
		// 商品名称，例如：XX 月卡，大礼包；

		customPayParam.setProduct_name("999990金币");
		// 商品描述，必填
		customPayParam.setProduct_desc("商品描述");
		// 货币 CNY/USD
		customPayParam.setCurrency("CNY");
		// 游戏方透传参数，用于游戏方的业务逻辑，会在充值支付成功后，随支付异步通知接口发送给CP
		customPayParam.setExt("透传参数");
		//实例化角色数据，事件类型5为付费
		customPayParam.setRole(initTestRoleInfo(5));
		return customPayParam;
	}
	private RoleInfo initTestRoleInfo(int type) {
		// The role id is a random number from 0 to 999, so repeated reports usually name different
		// roles, while level, vip and server stay fixed.
		RoleInfo info = new RoleInfo();
		// role_id
		info.setRole_id("" + random.nextInt(1000));
		// 玩家角色等级
		info.setRole_level(0);
		// 玩家角色名
		info.setRole_name("我是测试角色名" );
				// 玩家角色vip等级，类型：int
				info.setRole_vip(0);


		// 玩家区服id，该参数必填
		info.setServer_id("1");
		// 游戏区服名称，必填
		info.setServer_name("我是测试服务器名");
		// 上报角色数据事件类型，
		info.setEvent(type);

		// 如果type是4，则同时填写scene，axis和last_operation
		if (type == 4) {
			// scene：一般为场景或者场景id或者功能名称，如果该值属于XX的,可以赋值为"XX"
			info.setScene("峡谷秘境");
			// axis：一般指用户所在场景的坐标，如果有的话，请按照如下格式填写，例如：（100 ,100 ,100）
			info.setAxis("(100,100,100)");
			// last_operation：用户当前角色在游戏中所处的状态，或者用户当前在场景中发生了的动作描述，例如，战斗，逃跑，死亡，打怪中随意一种情况
			info.setLast_operation("峡谷秘境打怪");
		}

		return info;
	}

	/***
	 * 初始化sdk
	 *
	 * @return
	 */
	private void sdkInit() {
		//设置游戏方向，必须在initSDK前调用
		sdkManager.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// This activity is passed as both context and init listener, so initSuccess or initError
		// below receives the result. The login and logout listeners are added right after it, in
		// the same onCreate pass.
		sdkManager.initSDK(this, this);
		// 添加登录回调
		sdkManager.addLoginListener(this);
		//添加登出回调
		sdkManager.addLogoutListener(this);
	}

	/**
	 * 发送角色数据示例
	 *
	 * type 上报角色数据事件类型
	 * @return
	 */
	private void uploadRoleInfo(int type) {
		//上报角色，无论成功或者失败都会回调的
		sdkManager.uploadRole(initTestRoleInfo(type), new SubmitRoleInfoCallBack() {
			@Override
			public void submitFail(String error) {
				Toast.makeText(MainActivity.this, "提交失败：" + error, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void submitSuccess() {
				Toast.makeText(MainActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void initError(String code, String msg) {
		Log.e(TAG, "initSdk=" + msg);
		Log.e(TAG, "初始化失败了code=" + code + "==msg=" + msg);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void initSuccess(String code, String msg) {
		Log.e(TAG, "initSdk=" + msg);
		Log.e(TAG, "初始化成功了");
	}
	@Override
	public void loginError(LoginErrorMsg errorMsg) {
		Log.e(TAG, "登录失败 code=" + errorMsg.code + " msg=" + errorMsg.msg);

	}
	@Override
	public void loginSuccess(LogincallBack callBack) {
		// Switches to the logged-in view: the token panel appears and the login button hides until
		// logoutSuccess reverses both. It then reports a role with event type 2 through
		// uploadRoleInfo, which toasts the result.
		Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

		//建议记录下user_token
		tvToken.setText(String.format("token: %s", callBack.user_token));
		llLoginSuccessRoot.setVisibility(View.VISIBLE);
		btnLogin.setVisibility(View.GONE);
		Log.d("zenrotor","登陆成功！="+callBack.mem_id+"=="+callBack.uid+"=="+callBack.user_token);
		uploadRoleInfo(2);

	}

	@Override
	public void logoutError(int type, String code, String msg) {
		Log.e(TAG, "登出失败，类型type=" + type + " code=" + code + " msg=" + msg);
		Toast.makeText(MainActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
	}

	/***退出成功
	 *
	 * @param type         type 2时重新打开登录
	 * @param code         错误码
	 * @param msg          错误信息
	 */
	@Override
	public void logoutSuccess(int type, String code, String msg) {
		Log.e(TAG, "登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
		Log.d("zenrotor","登出成功，类型type=" + type + " code=" + code + " msg=" + msg);

		Toast.makeText(MainActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
		//TODO：退出成功后：CP在此处退出自己的账号
		llLoginSuccessRoot.setVisibility(View.GONE);

		// 游戏应该在此处销毁当前账号角色生命周期，重新登陆，重新调用openLogin获取新的的user_token;
		btnLogin.setVisibility(View.VISIBLE);

		// Only type 2 reopens the SDK login at once. Any other type leaves the player to press the
		// login button that was just made visible.
		if (type == 2) {
			sdkManager.openLogin();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_adShow:
				btnAdShow.setEnabled(false);

				break;
			case R.id.btn_login:
				// 打开登录
				sdkManager.openLogin();
				break;
			case R.id.btn_send_role_info:
				//打开上传角色数据页面
				Intent intent = new Intent(this,UpRoleActivity.class);
				startActivity(intent);
				break;

			// The result of the payment is only toasted and logged; the screen state does not
			// change.
			case R.id.btn_recharge:
				//充值
				sdkManager.openPay(initTestPayInfo(), new OnPaymentListener() {

					@Override
					public void paymentError(PaymentErrorMsg errorMsg) {
						Toast.makeText(MainActivity.this, errorMsg.msg, Toast.LENGTH_SHORT).show();
						Log.e("zenrotor","--->error");
					}

					@Override
					public void paymentSuccess(PaymentCallbackInfo info) {
						Toast.makeText(MainActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
						Log.e("zenrotor","--->success");
					}
				});
				break;
			// 退出
			case R.id.btn_exit:
				// 登出
				sdkManager.logout();
				break;
			default:
				break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// sdkManager is fetched before checkPermission, the ad SDK setup and sdkInit, all of which
		// depend on it or follow it in this fixed order.
		sdkManager = YLSDK.getInstance();
		tvToken = findViewById(R.id.tv_token);
		llLoginSuccessRoot = findViewById(R.id.ll_login_success_root);
		etPrice = findViewById(R.id.et_price);
		btnLogin = findViewById(R.id.btn_login);
		btnAdShow = findViewById(R.id.btn_adShow);
		for (int id : new int[]{R.id.btn_login, R.id.btn_send_role_info, R.id.btn_recharge, R.id.btn_exit, R.id.btn_adShow}) {
			findViewById(id).setOnClickListener(this);
		}
		sdkManager.checkPermission(this);
		YLSDK.getInstance().initHeadlineSDK(this,"YOUR_HEADLINE_APP_ID","box",false);

		TopOnADManager.init(this,"YOUR_TOPON_APP_ID","YOUR_TOPON_APP_KEY","");

		//广告测试 True 和 False
		ATSDK.setNetworkLogDebug(false);
		sdkInit();
		// UnityActivity is started as the last step, after sdkInit, so it opens over this test
		// screen.
		Intent intent = new Intent(this, UnityActivity.class);
		startActivity(intent);

	}
	@Override
	public void onGranted(List<String> permissionsGranted) {
		this.permissionsGranted = true;
	}
	@Override
	public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
		permissionsGranted = false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("退出游戏","成功");
		// The SDK is torn down first. System.exit(0) then ends the whole process, so every other
		// activity, UnityActivity included, ends with it.
		YLSDK.getInstance().onDestroy();
		finish();
		System.exit(0);//彻底退出
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A result is forwarded to the SDK, with its full arrays, only when READ_PHONE_STATE is
		// among the permissions. The break forwards it once even if that permission appears twice.
		for (int i = 0; i < permissions.length; i++) {
			if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
				// 请求中包含READ_PHONE_STATE时，把结果交给SDK处理
				YLSDK.getInstance().baiduPermissions(requestCode, permissions, grantResults);
				break;
			}
		}
	}
}

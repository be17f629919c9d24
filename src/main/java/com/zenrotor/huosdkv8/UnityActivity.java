/*
 * Connects a Unity game to the game SDK. Public methods wrap SDK login, role upload, payment and
 * ads, and send each result to the Unity object "UnityAndroid" through
 * UnityPlayer.UnitySendMessage. onCreate runs InitSdk, and sdkManager has to be set before Login
 * or uploadRoleInfo use it. A successful login sends the member id to Unity and only then
 * registers the logout listener, whose success restarts this activity. A payment reports status 2,
 * then 3 with the paid amount or 4, back to Unity.
 */
package com.zenrotor.huosdkv8;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.OnToponADEventListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.utils.ToponManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityActivity extends UnityPlayerActivity implements OnToponADEventListener
{
    /**
     * Placement id given to ToponManager.perfAD in UnityRoleInfo; ShowAD passes "" instead.
     */
    private String ad_posId = "YOUR_TOPON_PLACEMENT_ID";
    private YLSDK sdkManager;

    /**
     * Builds the payment from the caller's values with a millisecond-time order id, CNY and a role
     * with event type 5. PayStatus 2 is sent as soon as openPay returns, not from a callback,
     * while 3 with PaySuccess, or 4, comes from the listener.
     */
    private void UnityPay(String productId, String productName, String productDesc, Float order_price, String role_id,
                          String role_name, int role_level) {
        CustomPayParam customPayParam = new CustomPayParam();
        // 游戏方支付订单号
        customPayParam.setCp_order_id("" + System.currentTimeMillis());
        // 实际人民币充值金额，单位元，必填
        customPayParam.setProduct_price(order_price);
        // 游戏方商品定义的ID
        customPayParam.setProduct_id(productId);
        // 商品名称，例如：XX月卡，大礼包；
        customPayParam.setProduct_name(productName);
        // 商品描述
        customPayParam.setProduct_desc(productDesc);
        // 货币 CNY或USD
        customPayParam.setCurrency("CNY");
        // 游戏方透传参数，用于游戏方的业务逻辑，会在充值支付成功后，随支付异步通知接口发送给CP
        customPayParam.setExt("无");
        //实例化角色数据，事件类型5为付费
        customPayParam.setRole(initTestRoleInfo(5, role_id, role_name, role_level));
        YLSDK.getInstance().openPay(customPayParam, new OnPaymentListener() {

            // 支付失败，原因code，msg
            @Override
            public void paymentError(PaymentErrorMsg errorMsg) {
                Toast.makeText(UnityActivity.this, "充值失败！", Toast.LENGTH_SHORT).show();
                PayStatus(4);//充值失败
            }

            // 支付成功，返回用户信息、充值金额等
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                Toast.makeText(UnityActivity.this, "充值成功！", Toast.LENGTH_SHORT).show();
                PaySuccess(info.money);//充值成功
                PayStatus(3);
            }
        });
        PayStatus(2);//充值打开
    }

    //上传角色
    private RoleInfo initTestRoleInfo(int type, String role_id, String role_name, int level) {
        // Server id "1", server name and vip 0 are fixed. Only the id, name, level and event type
        // come from the caller.
        RoleInfo info = new RoleInfo();
        info.setServer_id("1");
        info.setServer_name("1服");
        info.setRole_id(role_id);
        info.setRole_name(role_name);
        info.setRole_level(level);
        info.setRole_vip(0);
        info.setEvent(type);
        return info;
    }

    private void uploadRoleInfo(RoleInfo roleInfo) {

        // The outcome is only logged; nothing is sent to Unity for a role upload.
        sdkManager.uploadRole(roleInfo, new SubmitRoleInfoCallBack() {

            @Override
            public void submitFail(String msg) {
                Log.e("角色信息", "提交失败:");

            }

            @Override
            public void submitSuccess() {
                Log.e("角色信息", "提交成功:");
                //提交成功
            }
        });

    }

    //上报广告完成
    public void ADComplete() {
        // Called from onRewardedSuccess, so Unity learns of a finished reward ad with the fixed
        // value "1".
        UnityPlayer.UnitySendMessage("UnityAndroid", "ADComplete", "1");
    }

    //登录回调
    public void CallUnityLogin(String s) {
        UnityPlayer.UnitySendMessage("UnityAndroid", "LoginResult", s);
    }

    /**
     * Portrait orientation is set before initSDK. The init result is only logged on success and
     * ignored on error, so Unity hears nothing about init.
     */
    public void InitSdk(Activity a) {
        sdkManager = YLSDK.getInstance();
        sdkManager.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sdkManager.initSDK(a, new OnInitSdkListener() {
            @Override
            public void initError(String code, String msg) {
            }

            @Override
            public void initSuccess(String code, String msg) {
                Log.e("初始化", "初始化成功");

            }
        });
    }

    public void Login() {

        // Each call adds one more login listener before opening login. On failure Unity gets "0"
        // and a message; on success it gets mem_id, and a logout listener is added.
        sdkManager.addLoginListener(new OnLoginListener() {
            @Override
            public void loginError(LoginErrorMsg errorMsg) {
                CallUnityLogin("0");//传0是失败
                UnityMessageShow("登录失败" + errorMsg.msg);
            }

            @Override
            public void loginSuccess(LogincallBack callBack) {
                CallUnityLogin(callBack.mem_id);
                LogoutListener();
            }
        });
        sdkManager.openLogin();
    }


    //账号退出监听
    public void LogoutListener() {
        sdkManager.addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int mode, String code, String msg) {
                Log.e("帐号退出", "成功");
                // Mode 2 reopens the SDK login first. Then, for any mode, Unity is told to quit
                // and the activity restarts itself from its own launching intent through finish
                // and startActivity.
                if (mode == 2) {
                    sdkManager.openLogin();
                }
                QuitGame();
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }

            @Override
            public void logoutError(int mode, String code, String msg) {
                Log.e("帐号退出", "失败:" + msg);
            }
        });
    }



    /**
     * 激励回调
     *
     * @param adPlacementId
     */
    @Override
    public void onRewardedSuccess(String adPlacementId) {
        ADComplete();
    }

    @Override
    public void onRewardedFailed(String adPlacementId) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "加载成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 播放视频开始回调
     */
    @Override
    public void onRewardedVideoAdPlayStart(String s) {

    }

    /**
     * 广告关闭事件
     */
    @Override
    public void onRewardedClosed() {


    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // sdkManager is set here and again inside InitSdk, both times from YLSDK.getInstance, so
        // later Login and upload calls find it set.
        sdkManager = YLSDK.getInstance();


        InitSdk(this);
    }

    //打开UserShow页面，type由unity传入
    public void ShowUserProxy(int key)
    {
        // The key from the caller reaches UserShow as the int extra "type".
        Intent intent = new Intent(this, UserShow.class);
        intent.putExtra("type",key);
        startActivity(intent);
    }

    //unity接收过来的代码，登录
    public void UnityLogin()
    {
        Log.e("接收","登录");
        Login();
    }
    ///U3D调用安卓弹对话框
    public void UnityMessageShow(String msg)
    {
        UnityPlayer.UnitySendMessage("UnityAndroid", "UnityMessageShow", msg);
    }

    /************************
     *这个类的onRewardedSuccess()里面是用户完整的测试广告激励事件
     * 你可以在onRewardSuccess()指向自己广告界面
     */
    public void ShowAD()
    {
        ToponManager.getInstance().showAD(UnityActivity.this,"");
    }

    /*************************
     *上传角色信息
     * role_id 角色id
     * role_name  角色名称
     * role_level  角色登记
     */
    public void UnityRoleInfo(String role_id,String role_name,int level)
    {
        Log.e("接收",role_id);
        // An empty role id reports event type 2 and any other id reports event type 1. Either way,
        // ToponManager.perfAD is then called with ad_posId and this activity as the ad event
        // listener.
        if ("".equals(role_id))
            uploadRoleInfo(initTestRoleInfo(2 ,role_id,role_name,level));
        else
            uploadRoleInfo(initTestRoleInfo(1 ,role_id,role_name,level));
        //调用广告渠道广告接口
        ToponManager.getInstance().perfAD(UnityActivity.this,"",ad_posId,UnityActivity.this);
    }


    /**************************
     *充值方法
     * productId 购买商品id
     * productName  刚买商品名称
     * productDesc  描述
     * order_price  价格(获取不到浮点数)
     * role_id  角色id
     * role_name  角色名称
     * role_level 角色等级
     */
    public void PaySend(String productId, String productName, String productDesc, int order_price, String role_id, String role_name, int role_level)
    {
        // The price arrives as a whole number and is widened to float, so 6 becomes 6.0f and
        // fractions cannot be passed.
        UnityPay(productId, productName, productDesc, (float) order_price, role_id, role_name, role_level);
    }



    /**********************
     *充值状态
     * status 2打开支付，3成功，4失败
     */
    public void PayStatus(int status)
    {
        UnityPlayer.UnitySendMessage("UnityAndroid", "PayStatus", Integer.toString(status));
    }

    public void PaySuccess(float money)
    {
        // The amount is truncated to an int before sending, so 6.9 reaches Unity as "6".
        UnityPlayer.UnitySendMessage("UnityAndroid", "PaySuccess", Integer.toString((int)money));

    }

    //退出
    public void QuitGame()
    {
        UnityPlayer.UnitySendMessage("UnityAndroid", "QuitGame", "1");
    }
}

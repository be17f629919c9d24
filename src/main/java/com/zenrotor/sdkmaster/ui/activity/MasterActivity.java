/*
 * Picks one of three layouts by the intent's action and wires its buttons to InnerSdkManager. The
 * login page logs in and hands the result on; the pay page sends the order on for payment
 * checking; the anti page shows the uid and closes. Any other or missing action falls back to the
 * login page. Layouts and views are found by name through RUtils, so these names must exist in the
 * app's resources.
 */
package com.zenrotor.sdkmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.utils.RUtils;

/**
 * The SDK's own screen, one page per action: "com.xdw.hs.login" the login page, "com.xdw.hs.pay"
 * the pay page of an order, "com.xdw.hs.anti" the anti-addiction notice.
 */
public class MasterActivity extends Activity {

    /**
     * Set only by showLoginPage. It tells onBackPressed that leaving now abandons a login, so the
     * login state must be cleared.
     */
    private boolean loginPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the game's orientation from YLSDK before any layout is set, so the page opens the
        // way the game is held.
        setRequestedOrientation(YLSDK.getInstance().getScreenOrientation());
        String action = getIntent().getAction();
        if ("com.xdw.hs.pay".equals(action)) {
            showPayPage(getIntent());
        } else if ("com.xdw.hs.anti".equals(action)) {
            setContentView(RUtils.layout(this, "huo_anti"));
            // The uid comes straight from the extra; a missing extra shows as the text null inside
            // the notice.
            this.<TextView>find("huo_tv_anti").setText("根据国家防沉迷规定，该账号（uid: "
                    + getIntent().getStringExtra("uid") + "）当前时段无法进入游戏。");
            find("huo_btn_anti_ok").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK only finishes this activity; nothing is reported back from here.
                    finish();
                }
            });
        } else {
            showLoginPage();
        }
    }

    private void showLoginPage() {
        loginPage = true;
        setContentView(RUtils.layout(this, "huo_login"));
        final EditText account = find("huo_et_account");
        final EditText password = find("huo_et_password");
        find("huo_btn_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is sent as typed, so spaces in the
                // password count.
                final String name = account.getText().toString().trim();
                InnerSdkManager.getInstance().login(new Mem(name, password.getText().toString()), new BaseServerCallback<User>() {
                    @Override
                    public void onSuccess(User user, String msg) {
                        // Stores the uid on the manager first, then hands the typed name, the
                        // token and the user to handleLoginResult, with an empty string as the
                        // third argument.
                        InnerSdkManager.getInstance().setUid(user.uid);
                        InnerSdkManager.getInstance().handleLoginResult(name, user.user_token, "", user, new BaseServerCallback() {
                            @Override
                            public void onSuccess(Object data, String msg) {
                                // The page closes whether this follow-up step succeeds or fails;
                                // only a failed login itself keeps the page open.
                                finish();
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // A failed login keeps the page open for another try. It shows the
                        // server's message and tells the manager, with false as the first flag.
                        Toast.makeText(MasterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        InnerSdkManager.getInstance().notifyLoginError(false, code, msg);
                    }
                });
            }
        });
    }

    private void showPayPage(Intent intent) {
        setContentView(RUtils.layout(this, "huo_pay"));
        // Requires the "data" extra, because both the amount line and the pay button read it.
        final PayPageResultBean data = (PayPageResultBean) intent.getSerializableExtra("data");
        // The product name comes from its own extra, not from data.
        this.<TextView>find("huo_tv_product_name").setText(intent.getStringExtra("product_name"));
        // A cp_id of 0, or none, shows that no coupon is available. Otherwise title and price
        // show: e.g. title "Coupon" with price 5.0 reads "Coupon -5.0元".
        this.<TextView>find("huo_tv_coupon").setText(intent.getIntExtra("cp_id", 0) == 0 ? "无可用优惠券"
                : intent.getStringExtra("title") + " -" + intent.getFloatExtra("price", 0) + "元");
        // e.g. an amount of 6.0 reads "应付：6.0元".
        this.<TextView>find("huo_tv_amount").setText("应付：" + data.getAmount() + "元");
        find("huo_btn_pay").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before checking, so a second tap cannot send the same
                // order again; nothing on this page enables it again.
                v.setEnabled(false);
                // Passes this activity, the order id, the amount and a not-completed message to
                // InnerSdkManager.
                InnerSdkManager.getInstance().verifyPayResult(MasterActivity.this, data.getOrder_id(), data.getAmount(), "支付未完成");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (loginPage) {
            // Leaving the login page by Back drops the half-made login; leaving the pay or anti
            // page does not.
            InnerSdkManager.getInstance().clearLoginState();
        }
        super.onBackPressed();
    }

    /**
     * Looks a view up by its resource name. The caller's variable type chooses V, so a wrong type
     * fails with ClassCastException where the result is used.
     */
    private <V extends View> V find(String name) {
        return findViewById(RUtils.id(this, name));
    }
}

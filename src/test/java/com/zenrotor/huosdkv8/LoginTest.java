/*
 * Exercises account login as the main screen and the inner SDK manager see it. It covers logging
 * in through the MasterActivity page, refusals before initialisation and on a wrong password, and
 * the follow-up pages the server chooses for minors and unverified accounts. Tests change fields
 * on the stub server's account records between logins to steer which page the SDK opens next. The
 * base class's login helper returns a MasterActivity, which tests then watch for finishing.
 */
package com.zenrotor.huosdkv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ckrs.gzyl.R;
import com.game.sdk.account.db.AccountDbHelper;
import com.game.sdk.user.UserTokenStore;
import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import sdk.core.data.SdkSession;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginButtonLogsInThroughTheLoginPage() throws Exception {
        MainActivity main = startMain();
        // The returned page is kept so the test can check later that a successful login closes it.
        MasterActivity page = login(main, "player1", "secret");
        TextView token = main.findViewById(R.id.tv_token);
        // Login success and the role report both arrive asynchronously, so both are polled before
        // any assertion.
        waitFor("loginSuccess", () -> token.getText().length() > 0);
        waitFor("role report", () -> server.roles.size() == 1);

        waitFor("page closed", page::isFinishing);
        // Only the seven-character prefix "token: " is compared, because the token after it
        // differs on every run.
        assertEquals("token: ", token.getText().toString().substring(0, 7));
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_success_root).getVisibility());
        // A login's role report carries event 2.0, with numeric fields compared as Double,
        // together with the account name.
        assertEquals(2.0, server.roles.get(0).get("event"));
        assertEquals("player1", server.roles.get(0).get("account"));
        // A successful login must also store the account locally and make UserTokenStore return
        // the same token as SdkSession.
        assertTrue(AccountDbHelper.getInstance(app).exists("player1"));
        assertEquals(SdkSession.userToken, UserTokenStore.getToken());

        // The tip views are looked up only after the floating tool bar has appeared in the decor
        // view.
        waitFor("tool bar", () -> main.getWindow().getDecorView().findViewById(R.id.huo_tip_msg) != null);
        // Two unread messages on the server account plus refreshTips should show the message tip
        // while the coupon tip stays hidden.
        server.account("player1").unread = 2;
        InnerSdkManager.getInstance().refreshTips();
        View tip = main.getWindow().getDecorView().findViewById(R.id.huo_tip_msg);
        waitFor("tips", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.getWindow().getDecorView().findViewById(R.id.huo_tip_coupon).getVisibility());
        main.getWindow().getDecorView().findViewById(R.id.huo_btn_user_center).performClick();
        Intent centre = nextStarted(FloatMenuWebActivity.class);
        // The user-centre button opens FloatMenuWebActivity on the server's float page with the
        // current token appended as user_token.
        assertEquals("http://127.0.0.1:18765/float?user_token=" + SdkSession.userToken, centre.getStringExtra("url"));
    }

    @Test
    public void wrongPasswordAndEarlyLoginAreRefused() throws Exception {
        // With the server stopped, MainActivity's init fails, and pressing login before a
        // successful init must only show a toast.
        server.stop();
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("initError", () -> logs("MainActivity").contains("初始化失败了code=-1==msg=网络错误：Connection refused"));
        early.findViewById(R.id.btn_login).performClick();
        assertEquals("初始化尚未完成，请稍后再试！", ShadowToast.getTextOfLatestToast());

        // The new server uses the same fixed PORT, so the address the SDK uses stays valid, and
        // the field is replaced so later checks read this instance.
        server = stub.server.GameServer.start(stub.server.GameServer.PORT);
        MainActivity main = startMain();
        login(main, "player2", "secret");
        waitFor("first login", () -> server.roles.size() == 1);
        // Clearing the started intents drops those from the first login, so only the
        // wrong-password attempt's intents remain.
        shadowOf(app).clearNextStartedActivities();
        MasterActivity page = login(main, "player2", "wrong");
        waitFor("loginError", () -> logs("MainActivity").contains("登录失败 code=400 msg=密码错误"));
        // A wrong password is logged with code 400 and leaves the login page open.
        assertEquals(false, page.isFinishing());
    }

    @Test
    public void serverDecidesRealNameAndAntiAddictionPages() throws Exception {
        MainActivity main = startMain();
        login(main, "minor", "pw");
        waitFor("first login", () -> server.roles.size() == 1);
        // The first login runs with no flags set; once the account is marked as a minor, the next
        // login must start MasterActivity with the "anti" action and the account's uid.
        server.account("minor").minor = true;
        login(main, "minor", "pw");
        Intent anti = nextStarted(MasterActivity.class);
        assertEquals("com.xdw.hs.anti", anti.getAction());
        assertEquals(server.account("minor").uid, anti.getStringExtra("uid"));

        // An authStatus of 0 instead opens the server's auth page in FloatMenuWebActivity with
        // back-to-close forbidden, and the login page still closes.
        server.account("minor").authStatus = 0;
        MasterActivity page = login(main, "minor", "pw");
        Intent auth = nextStarted(FloatMenuWebActivity.class);
        assertEquals("http://127.0.0.1:18765/auth?uuid=" + server.account("minor").uuid, auth.getStringExtra("url"));
        assertTrue(auth.getBooleanExtra("forbid_back_close", false));
        waitFor("page closed", page::isFinishing);

        // Index 0 receives the reGone user and index 1 the SMS-login user; both calls are
        // asynchronous and are awaited together.
        User[] users = new User[2];
        InnerSdkManager.getInstance().reGone(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                users[0] = user;
            }
        });
        Sms sms = new Sms();
        sms.mobile = "13800000000";
        InnerSdkManager.getInstance().sendSms(sms, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The code is read inside sendSms's success callback, so it is taken only after
                // the send has completed.
                sms.code = server.smsCodes.get(sms.mobile);
                InnerSdkManager.getInstance().loginBySms(sms, new BaseServerCallback<User>() {
                    @Override
                    public void onSuccess(User user, String msg) {
                        users[1] = user;
                    }
                });
            }
        });
        waitFor("quick and sms login", () -> users[0] != null && users[1] != null);
        // The reGone user must exist as a server account, and the SMS user's mem_id is the mobile
        // number itself.
        assertTrue(server.account(users[0].mem_id) != null);
        assertEquals("13800000000", users[1].mem_id);
    }
}

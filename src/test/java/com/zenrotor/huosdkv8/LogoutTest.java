/*
 * Covers logging out through the main screen's exit button and through the Unity bridge, logout
 * failures, and the LogoutEvent posted on the EventBus. After the first logout the test logs in
 * again in the same process, to check that Unity receives a new login result and then the quit
 * call.
 */
package com.zenrotor.huosdkv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ckrs.gzyl.R;
import com.game.sdk.user.UserTokenStore;
import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sdk.core.data.report.LogoutEvent;

public class LogoutTest extends SdkTestBase {

    @Test
    public void exitButtonLogsOutAfterALogin() throws Exception {
        MainActivity main = startMain();
        UnityActivity unity = startUnity();
        login(main, "leaver", "pw");
        waitFor("login", () -> server.roles.size() == 1);
        // After a login, the exit button must bring back the login button, hide the success panel,
        // clear the stored token and drop the player's server session.
        main.findViewById(R.id.btn_exit).performClick();
        waitFor("logoutSuccess", () -> main.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_login_success_root).getVisibility());
        assertTrue(ShadowToast.showedToast("退出成功"));
        assertNull(UserTokenStore.getToken());
        // Passes when the server holds no sessions at all, or none mapped to "leaver".
        assertTrue(server.sessions.isEmpty() || !server.sessions.containsValue("leaver"));

        // UnityLogin opens a login whose result is sent to Unity; the login helper then completes
        // it.
        unity.UnityLogin();
        login(main, "leaver", "pw");
        waitFor("Unity login", () -> logs("UnityPlayer").contains("UnityAndroid.LoginResult(leaver)"));
        // A YLSDK logout while Unity is logged in sends QuitGame(1), finishes UnityActivity and
        // starts it again with its own intent.
        YLSDK.getInstance().logout();
        waitFor("QuitGame", () -> logs("UnityPlayer").contains("UnityAndroid.QuitGame(1)"));
        assertTrue(unity.isFinishing());
        assertEquals(unity.getIntent(), nextStarted(UnityActivity.class));
    }

    /**
     * Collects every LogoutEvent it receives; the handler is public, as EventBus requires.
     */
    public static class Subscriber {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onLogout(LogoutEvent event) {
            events.add(event);
        }
    }

    @Test
    public void logoutErrorsAndTheLogoutEvent() throws Exception {
        // A logout before any login is expected to throw.
        assertThrows(RuntimeException.class, () -> YLSDK.getInstance().logout());

        MainActivity main = startMain();
        login(main, "leaver2", "pw");
        waitFor("login", () -> server.roles.size() == 1);
        // Stopping the server after login makes the exit button fail with a toast.
        server.stop();
        main.findViewById(R.id.btn_exit).performClick();
        waitFor("logoutError", () -> "退出失败".equals(ShadowToast.getTextOfLatestToast()));

        server = stub.server.GameServer.start(stub.server.GameServer.PORT);
        Subscriber subscriber = new Subscriber();
        // Unregistering in finally keeps the subscriber off the default bus for later tests, even
        // when the wait fails.
        EventBus.getDefault().register(subscriber);
        try {
            InnerSdkManager.getInstance().logoutAndPostEvent();
            waitFor("LogoutEvent", () -> subscriber.events.size() == 1);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}

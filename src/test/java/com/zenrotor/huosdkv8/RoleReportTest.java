/*
 * Checks role reporting from the UpRoleActivity form and from Unity, and each way a report is
 * refused before the server stores it. Refusals appear as toasts: non-numeric levels, failed init,
 * no login, a missing server id and no network. The last assertion confirms that none of these
 * stored a role.
 */
package com.zenrotor.huosdkv8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ckrs.gzyl.R;
import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.model.RoleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class RoleReportTest extends SdkTestBase {

    @Test
    public void upRoleScreenReportsTheFilledRole() throws Exception {
        MainActivity main = startMain();
        UnityActivity unity = startUnity();
        login(main, "roleplayer", "pw");
        waitFor("login role", () -> server.roles.size() == 1);
        // The role screen is built from the intent MainActivity started, and btn_update fills the
        // form with the "…2" sample values that submit then sends.
        main.findViewById(R.id.btn_send_role_info).performClick();
        UpRoleActivity upRole = Robolectric.buildActivity(UpRoleActivity.class, nextStarted(UpRoleActivity.class)).setup().get();
        upRole.findViewById(R.id.btn_update).performClick();
        assertEquals("角色id2", ((TextView) upRole.findViewById(R.id.et_role_id)).getText().toString());
        upRole.findViewById(R.id.btn_submit).performClick();
        // The login has already stored one role report, so the form's report is at index 1.
        waitFor("提交成功", () -> server.roles.size() == 2 && "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> role = server.roles.get(1);
        assertEquals("角色名称2", role.get("role_name"));
        assertEquals(2.0, role.get("role_level"));
        assertEquals("服务器名称2", role.get("server_name"));
        assertEquals(1.0, role.get("event"));
        assertEquals("roleplayer", role.get("account"));
        // onlineTime is only checked to be a non-negative number.
        assertEquals(true, ((Number) role.get("onlineTime")).longValue() >= 0);

        // An empty role id reports event 2.0 and a filled one event 1.0; these two calls and the
        // two earlier reports make four.
        unity.UnityRoleInfo("", "新角色", 1);
        unity.UnityRoleInfo("r9", "老角色", 9);
        waitFor("unity roles", () -> server.roles.size() == 4);
        assertEquals(2.0, server.roles.stream().filter(r -> "新角色".equals(r.get("role_name"))).findFirst().get().get("event"));
        assertEquals(1.0, server.roles.stream().filter(r -> "r9".equals(r.get("role_id"))).findFirst().get().get("event"));
    }

    @Test
    public void roleReportFailuresAreToldToThePlayer() throws Exception {
        // With the server stopped, init fails, and submitting the empty form first trips the
        // numeric check before any network step.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("initError", () -> logs("MainActivity").contains("初始化失败了code=-1==msg=网络错误：Connection refused"));
        UpRoleActivity upRole = Robolectric.buildActivity(UpRoleActivity.class).setup().get();
        upRole.findViewById(R.id.btn_submit).performClick();
        assertEquals("角色等级和vip等级须为数字", ShadowToast.getTextOfLatestToast());
        // Once filled, the form passes validation and is refused because init failed.
        upRole.findViewById(R.id.btn_update).performClick();
        upRole.findViewById(R.id.btn_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("初始化失败，请重新打开应用", ShadowToast.getTextOfLatestToast());

        // After a fresh start init succeeds but nobody is logged in, so the server itself refuses
        // the role.
        server = stub.server.GameServer.start(stub.server.GameServer.PORT);
        startMain();
        upRole.findViewById(R.id.btn_submit).performClick();
        waitFor("server refusal", () -> "提交失败：请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // A bare RoleInfo with a null listener is refused locally for its empty server id.
        com.zenrotor.gamesdk.YLSDK.getInstance().uploadRole(new RoleInfo(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("游戏服务器id不能为空！", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the submit fails with a network toast; since every report above
        // was refused, the server holds no roles.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        upRole.findViewById(R.id.btn_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("网络连接错误，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.roles.size());
    }
}

/*
 * Covers smaller InnerSdkManager helpers: the exit dialog and its three buttons, text sharing
 * through the system chooser, PluginHost lookup through a class handed in, and the analytics hooks
 * around a login. The analytics test calls many hooks first and then checks their log lines and
 * the stub server's tt reports together, so each missing line points to one hook. The log checks
 * come last because several hooks report asynchronously.
 */
package com.zenrotor.sdkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ckrs.gzyl.R;
import com.game.sdk.SdkNativeConstant;
import com.google.gson.Gson;
import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.huosdkv8.MainActivity;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.sdkmaster.ui.activity.SelectShareTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sdk.plugin.PluginHost;

public class SdkHelpersTest extends SdkTestBase {

    @Test
    public void exitDialogAnswersItsThreeButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // Each pass opens a new dialog and presses one button; the index is copied into call
        // because the listener can only capture effectively final values.
        int[] buttons = {R.id.but_confirm, R.id.but_cancel, R.id.but_close};
        for (int i = 0; i < buttons.length; i++) {
            final int call = i;
            OnDialogListener listener = new OnDialogListener() {
                @Override
                public void onConfirm() {
                    answers.add(call + " confirm");
                }

                @Override
                public void onCancel() {
                    answers.add(call + " cancel");
                }
            };
            InnerSdkManager.getInstance().showDialog(activity, "确定退出游戏吗？", listener);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The message view is found relative to the close button, two parents up and then the
            // first child of the first child, so a change to the dialog layout breaks this lookup.
            TextView message = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(R.id.but_close).getParent().getParent()).getChildAt(0)).getChildAt(0);
            assertEquals("确定退出游戏吗？", message.getText().toString());
            dialog.findViewById(buttons[i]).performClick();
            assertTrue(!dialog.isShowing());
        }
        // Confirm calls onConfirm, while both cancel and close call onCancel, and every click
        // dismisses its dialog.
        assertEquals(List.of("0 confirm", "1 cancel", "2 cancel"), answers);
    }

    @Test
    public void shareTextOpensTheSystemChooser() {
        startMain();
        InnerSdkManager.getInstance().shareText("来玩游戏");
        // Idling runs the posted start of SelectShareTypeActivity, which then starts the chooser
        // and finishes itself.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SelectShareTypeActivity share = Robolectric.buildActivity(SelectShareTypeActivity.class,
                nextStarted(SelectShareTypeActivity.class)).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent that carries the shared text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("来玩游戏", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    /**
     * Host class handed to PluginHost, which looks plugins up by name through these static
     * methods; only "login" and "push" are known, and any other name gives null.
     */
    public static class Host {
        public static Class<?> getHostActivityClassByName(String plugin) {
            return "login".equals(plugin) ? MasterActivity.class : null;
        }

        public static Class<?> getHostServiceClassByName(String plugin) {
            return "push".equals(plugin) ? android.app.Service.class : null;
        }
    }

    @Test
    public void pluginHostAnswersThroughTheHandedInClass() {
        // PluginHost answers from the class set here, so lookups must come after setHostClass.
        PluginHost.getInstance().setHostClass(Host.class);
        assertEquals(MasterActivity.class, PluginHost.getInstance().findHostActivityClass("login"));
        assertEquals(android.app.Service.class, PluginHost.getInstance().findHostServiceClass("push"));
    }

    @Test
    public void analyticsHooksReachTheirServices() throws Exception {
        MainActivity main = startMain();
        assertEquals("demo", SdkNativeConstant.HUME_CHANNEL);
        assertEquals("toutiao_6001demo", SdkNativeConstant.HS_AGENT);
        InnerSdkManager sdk = InnerSdkManager.getInstance();
        // Both analytics services are started before login, so the login's register and
        // create-role events reach them.
        sdk.initTurbo(main, "k1", "gzyl", "box");
        sdk.initBaiduAction(main, 1L, "secret");
        login(main, "fan", "pw");
        waitFor("role", () -> logs("BaiduAction").contains("logAction CREATE_ROLE"));
        // An order parsed with real_amount 6 makes a purchase line ending in amount=6 and hands
        // {"purchase_money":6} to BaiduAction.
        sdk.notifyPaySuccess("支付成功", 6f, new Gson().fromJson("{\"product_name\":\"月卡\",\"real_amount\":6}", QueryOrder.class), "o1");
        sdk.trackAdFinish();
        sdk.onPause();
        sdk.onResume();
        // Request code 7 with one result of 0, which is PERMISSION_GRANTED, must reach
        // BaiduAction's permission callback.
        main.onRequestPermissionsResult(7, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        // The tt event reaches the server asynchronously, so its report is awaited before the log
        // checks.
        sdk.reportTtEvent("level", "5", "up", 1f);
        waitFor("tt report", () -> server.ttReports.size() == 1);

        assertTrue(logs("AppLog").contains("register method=andsdk success=true"));
        assertTrue(logs("AppLog").stream().anyMatch(line -> line.startsWith("purchase") && line.endsWith("amount=6")));
        assertTrue(logs("AppLog").stream().anyMatch(line -> line.startsWith("adEvent 激励视频")));
        assertTrue(logs("AppLog").contains("onPause MainActivity"));
        // TurboAgent must have seen the register, the role creation with the test role name, the
        // 6-yuan payment and the page resume, in any order.
        assertTrue(logs("TurboAgent").containsAll(List.of("onRegister", "onGameCreateRole 我是测试角色名", "onPay 6", "onPageResume MainActivity")));
        assertTrue(logs("BaiduAction").containsAll(List.of("logAction REGISTER", "logAction PURCHASE {\"purchase_money\":6}")));
        assertTrue(logs("BaiduAction").stream().anyMatch(line -> line.startsWith("onRequestPermissionResult 7")));
        assertEquals("level", server.ttReports.get(0).get("ttk"));
    }
}

/*
 * Drives the app's start-up path in Robolectric: the consent screen, the two agreement pages it
 * links to, the main screen's SDK initialisation against the stub game server, and initialisation
 * with that server stopped. Each test builds its activities itself. It reads their effects through
 * shadows, such as toasts, dialogs, started intents and shared preferences, and through the
 * `server` held by the base class. Started intents are taken one at a time with nextStarted, so
 * the order in which a test takes them matters.
 */
package com.zenrotor.huosdkv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ckrs.gzyl.R;
import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends SdkTestBase {

    @Test
    public void consentScreenStoresAcceptanceOnlyWhenTicked() {
        // Pressing start with the box unticked must only show a toast: the "isAccept" preference
        // stays unwritten and the null check confirms that no activity was started.
        UserActivity consent = Robolectric.buildActivity(UserActivity.class).setup().get();
        consent.findViewById(R.id.imgbtn_start).performClick();
        assertEquals("请先同意服务协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences("shared", Context.MODE_PRIVATE).contains("isAccept"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The refuse button only raises a confirmation dialog; the test reads its message but
        // never answers it, so the consent screen stays usable for the ticked case below.
        consent.findViewById(R.id.imgbtn_end).performClick();
        AlertDialog refuse = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定要拒绝吗？拒绝后无法为您提供游戏的内容!", shadowOf(refuse).getMessage().toString());

        ((CheckBox) consent.findViewById(R.id.checkBox)).setChecked(true);
        consent.findViewById(R.id.imgbtn_start).performClick();
        // The default of false makes this assertion fail if the key was never written, not just if
        // it holds false.
        assertTrue(app.getSharedPreferences("shared", Context.MODE_PRIVATE).getBoolean("isAccept", false));
        assertNotNull(nextStarted(MainActivity.class));

        // A fresh consent screen is now expected to go on to MainActivity without any click,
        // because acceptance is already stored.
        Robolectric.buildActivity(UserActivity.class).setup();
        assertNotNull(nextStarted(MainActivity.class));
    }

    @Test
    public void agreementPagesShowTheirTitleAndUrl() {
        UserActivity consent = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView links = consent.findViewById(R.id.textView2);
        android.text.Spanned text = (android.text.Spanned) links.getText();
        // The character offsets 47 and 57 each fall inside one clickable span of the agreement
        // text; clicking the first and then the second starts two UserShow intents.
        text.getSpans(47, 48, android.text.style.ClickableSpan.class)[0].onClick(links);
        text.getSpans(57, 58, android.text.style.ClickableSpan.class)[0].onClick(links);
        // The first intent taken is asserted to carry type 1 and the second type 0; type 1 is also
        // what ShowUserProxy(1) passes below, and that page shows the privacy title.
        Intent privacy = nextStarted(UserShow.class);
        Intent service = nextStarted(UserShow.class);
        assertEquals(0, service.getIntExtra("type", -1));
        assertEquals(1, privacy.getIntExtra("type", -1));

        ActivityController<UnityActivity> unity = Robolectric.buildActivity(UnityActivity.class).setup();
        // ShowUserProxy is called directly, and the UserShow intent it starts is handed to a new
        // controller, so the page is created from that exact intent.
        unity.get().ShowUserProxy(1);
        ActivityController<UserShow> page = Robolectric.buildActivity(UserShow.class, nextStarted(UserShow.class)).setup();
        assertEquals("用户隐私协议", ((TextView) page.get().findViewById(R.id.textView5)).getText().toString());
        assertEquals("https://docs.example/g1/yinsi15", shadowOf((android.webkit.WebView) page.get().findViewById(R.id.web1)).getLastLoadedUrl());
        page.get().findViewById(R.id.button).performClick();
        assertTrue(page.get().isFinishing());

        // The type-0 intent taken earlier is reused to build the service page, checking that type
        // 0 selects the service title and its own address.
        UserShow service2 = Robolectric.buildActivity(UserShow.class, service).setup().get();
        assertEquals("用户服务协议", ((TextView) service2.findViewById(R.id.textView5)).getText().toString());
        assertEquals("https://docs.example/g1/yinsi14", shadowOf((android.webkit.WebView) service2.findViewById(R.id.web1)).getLastLoadedUrl());
    }

    @Test
    public void mainScreenInitialisesTheSdkAgainstTheGameServer() {
        // startMain is expected to start UnityActivity, open exactly one server session and record
        // the device details.
        startMain();
        assertNotNull(nextStarted(UnityActivity.class));
        assertEquals(1, server.sessions.size());
        assertNotNull(server.lastDevice);
        // The start report arrives asynchronously, so it is polled; a report matches only when
        // "event" is the Integer 1 and "stage" is "start".
        waitFor("init start report", () -> server.reports.stream()
                .anyMatch(r -> Integer.valueOf(1).equals(r.get("event")) && "start".equals(r.get("stage"))));
    }

    @Test
    public void initWithoutServerReportsTheFailure() {
        server.stop();
        // Slot 0 holds the code and slot 1 the message; an array is used because the anonymous
        // listener can only write through an effectively final local, and slot 0 stays null until
        // initError runs.
        final String[] error = new String[2];
        YLSDK.getInstance().initSDK(Robolectric.buildActivity(UnityActivity.class).get(), new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
            }

            @Override
            public void initError(String code, String msg) {
                error[0] = code;
                error[1] = msg;
            }
        });
        waitFor("initError", () -> error[0] != null);
        // The message is passed as the assertion text, so a failing check prints what the SDK
        // actually reported.
        assertEquals("-1", error[0]);
        assertTrue(error[1], error[1].contains("Connection refused"));
    }
}

/*
 * Each test gets a Robolectric application, a fixed screen brightness and a server running on
 * GameServer.PORT. newProcess then resets singletons and static fields by reflection, so state
 * left by an earlier test cannot leak in. The helpers drive the demo: startMain waits for the init
 * log, startUnity and login take the activity intents the SDK started, and waitFor pumps the main
 * looper until a condition holds.
 */
package com.zenrotor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenrotor.huosdkv8.MainActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.GameServer;

/**
 * Starts the game server stand-in for each test and gives the SDK's process-wide state back its
 * start values, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected GameServer server;
    protected Application app;

    @Before
    public void startUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fixed brightness setting of 128, so every test starts with the same value.
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
        // The server starts before newProcess, so the reset state meets a server that is already
        // listening.
        server = GameServer.start(GameServer.PORT);
        newProcess();
    }

    /** What a new start of the app's process finds: the SDK's static state back at its start values. */
    protected void newProcess() throws Exception {
        // renew changes instance fields in place, so references to these singletons held elsewhere
        // see the reset too.
        renew(com.zenrotor.sdkmaster.inner.InnerSdkManager.getInstance());
        renew(com.zenrotor.sdkmaster.GROMore.GroMoreADManager.getInstance());
        renew(com.zenrotor.sdkmaster.utils.PhoneInfoMap.getInstance());
        renew(com.zenrotor.sdkmaster.utils.ToponManager.getInstance());
        set(com.zenrotor.sdkmaster.inner.InnerSdkManager.class, "lastClickTime", 0L);
        set(com.zenrotor.sdkmaster.inner.InnerSdkManager.class, "lastPayClickTime", 0L);
        set(com.game.sdk.SdkNativeConstant.class, "configInfo", null);
        set(com.game.sdk.SdkNativeConstant.class, "serverUrl", "");
        set(com.game.sdk.SdkNativeConstant.class, "appKey", "");
        set(com.game.sdk.account.db.AccountDbHelper.class, "instance", null);
        set(com.game.sdk.user.UserTokenStore.class, "prefs", null);
        set(com.game.sdk.user.UserTokenStore.class, "token", null);
        // init runs after prefs and token are cleared, so the store starts again from the test
        // application.
        com.game.sdk.user.UserTokenStore.init(app);
        set(sdk.core.DeviceInfo.class, "cachedUniqueId", null);
        set(com.zenrotor.gamesdk.HuoApplication.class, "oaid", null);
        set(com.zenrotor.gamesdk.HuoApplication.class, "oaidErrorCode", 0);
        set(sdk.core.data.SdkSession.class, "userToken", null);
        set(com.zenrotor.sdkmaster.utils.DialogSDKUpdateUtil.class, "dialog", null);
        // A new IdentityStore, built through its no-argument constructor made accessible, replaces
        // the holder's instance.
        Class<?> holder = Class.forName("sdk.identity.IdentityStore$Holder");
        Constructor<?> identity = sdk.identity.IdentityStore.class.getDeclaredConstructor();
        identity.setAccessible(true);
        set(holder, "instance", identity.newInstance());
        sdk.core.DialogHelper.reset();
    }

    @After
    public void stopServer() {
        // Stopping the server after each test frees GameServer.PORT for the next test's start.
        server.stop();
    }

    /** Gives a singleton the field values of a newly built instance, but for its own inner objects. */
    private static void renew(Object target) throws Exception {
        // Needs a no-argument constructor, which is made accessible even if it is private.
        Constructor<?> constructor = target.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : target.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(fresh);
            // Static fields are skipped, and so are values whose class is an inner class of the
            // target. An anonymous callback built by fresh would point at fresh, not at target, so
            // the target keeps its own. Null values are copied.
            if (!Modifier.isStatic(field.getModifiers())
                    && (value == null || value.getClass().getEnclosingClass() != target.getClass())) {
                field.set(target, value);
            }
        }
    }

    /**
     * Static fields only, since null is passed as the object; a static final field makes set throw
     * IllegalAccessException.
     */
    protected static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, time passing, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Each round moves the main looper's clock 100 ms, checks the condition, then sleeps 10 ms
        // of real time so other threads can progress.
        for (int round = 0; ; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the limit, so failing takes 1501 checks: about 150 s
            // of looper time and 15 s of real sleep.
            if (round == 1500) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message text of each item is kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The latest started activity of that class; the ones started after it are passed over. */
    protected Intent nextStarted(Class<? extends Activity> type) {
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent intent;
            // Consumes started intents that have no component or belong to another class until the
            // head is one of the wanted class; those intents are lost. waitFor repeats this until
            // a match appears.
            while ((intent = shadowOf(app).peekNextStartedActivity()) != null
                    && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
                shadowOf(app).getNextStartedActivity();
            }
            return intent != null;
        });
        // The loop left the match at the head, so this call takes exactly that intent.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The demo's main screen, created as Android creates it, once the SDK answered its init. */
    protected MainActivity startMain() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Counts the success lines already logged, so waiting ends only on a new one; e.g. with 1
        // earlier line it waits for a second.
        long before = logs("MainActivity").stream().filter("初始化成功了"::equals).count();
        // setup drives the activity through create, start and resume the way Android would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("init", () -> logs("MainActivity").stream().filter("初始化成功了"::equals).count() > before);
        return main;
    }

    /** The Unity screen that the main screen hands over to, once its own SDK init answered. */
    protected com.zenrotor.huosdkv8.UnityActivity startUnity() {
        // Builds the Unity screen from the intent the main screen started, so it gets the same
        // extras.
        com.zenrotor.huosdkv8.UnityActivity unity = Robolectric.buildActivity(com.zenrotor.huosdkv8.UnityActivity.class,
                nextStarted(com.zenrotor.huosdkv8.UnityActivity.class)).setup().get();
        // Unlike startMain, this accepts any success line under the tag, not only a new one.
        waitFor("unity init", () -> logs("初始化").contains("初始化成功"));
        return unity;
    }

    /** Logs in through the main screen's login button and the SDK's login page. */
    protected MasterActivity login(MainActivity main, String account, String password) throws Exception {
        set(com.zenrotor.sdkmaster.inner.InnerSdkManager.class, "lastClickTime", 0L); // a player waits between clicks
        // The click goes through the demo's button, so the SDK itself starts MasterActivity, and
        // nextStarted picks that up.
        main.findViewById(com.ckrs.gzyl.R.id.btn_login).performClick();
        MasterActivity page = Robolectric.buildActivity(MasterActivity.class, nextStarted(MasterActivity.class)).setup().get();
        ((TextView) page.findViewById(com.ckrs.gzyl.R.id.huo_et_account)).setText(account);
        ((TextView) page.findViewById(com.ckrs.gzyl.R.id.huo_et_password)).setText(password);
        // Returns the page right after the click; waiting for or checking the login's outcome is
        // up to the caller.
        page.findViewById(com.ckrs.gzyl.R.id.huo_btn_login).performClick();
        return page;
    }
}

/*
 * Singleton that runs the game SDK inside a host activity: it handles start-up, login, real-name
 * and anti-addiction checks, logout, role upload, payment, app updates and forwarding to ad
 * trackers. initSdk stores the activity and init listener and starts native init; startUp then
 * asks the server for session data, may re-run native init once, may post an update dialog, and
 * reports success or failure. Login results go through handleLoginResult or switchAccount into
 * handleAuthOrLogin, then completeLogin and checkAntiAndNotifyLogin, which ends at the login
 * listener. Payment runs doPay, then preorder, requestPayPage, an optional coupon lookup and the
 * pay screen, and verifyPayResult reports the outcome. activity, currentUser and the listener
 * fields are shared state that must be set before the methods that read them, and most callbacks
 * are posted to the main thread through messageHandler.
 */
package com.zenrotor.sdkmaster.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import sdk.core.DialogHelper;
import sdk.identity.IdentityStore;
import sdk.core.data.SdkSession;
import sdk.core.data.report.EventReporter;
import sdk.core.data.report.LogoutEvent;

import com.baidu.mobads.action.BaiduAction;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.applog.o;
import com.game.sdk.SdkNativeApi;
import com.game.sdk.SdkNativeConstant;
import com.game.sdk.user.UserTokenStore;
import com.game.sdk.account.db.AccountDbHelper;
import com.game.sdk.so.ConfigKeys;
import com.game.sdk.so.SdkNative;
import com.google.gson.JsonSyntaxException;
import com.zenrotor.gamesdk.HuoApplication;
import com.zenrotor.gamesdk.SdkPreloader;
import com.zenrotor.gamesdk.SdkState;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.google.gson.Gson;
import com.zenrotor.sdkmaster.GROMore.RewardVideoActivity;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.FloatInfo;
import com.zenrotor.sdkmaster.model.ZenroTorStartUp;
import com.zenrotor.sdkmaster.model.InnerAuthInfo;
import com.zenrotor.sdkmaster.model.JuanDetails;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.Notice;
import com.zenrotor.sdkmaster.model.Order;
import com.zenrotor.sdkmaster.model.OrderInfo;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.UpInfo;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.sdkmaster.ui.activity.SelectShareTypeActivity;
import com.zenrotor.sdkmaster.ui.activity.ToponRewardVideoActivity;
import com.zenrotor.sdkmaster.ui.view.ToolBar;
import com.zenrotor.sdkmaster.utils.DialogSDKUpdateUtil;
import com.zenrotor.sdkmaster.utils.Logger;
import com.zenrotor.sdkmaster.utils.MiitHelper;
import com.zenrotor.sdkmaster.utils.PhoneInfoMap;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerSdkManager implements ToolBar.OnToolBarUserCenterListener {
    private static boolean returnFlag = false;
    /**
     * Static timestamp shared by all openLoginPage calls; a new attempt within 300 ms of it is
     * rejected.
     */
    private static long lastClickTime = 0;
    /**
     * Separate debounce timestamp for doPay, so a login tap never blocks a pay tap or the other
     * way round.
     */
    private static long lastPayClickTime = 0;
    /**
     * Logout modes passed through logoutWithType to notifyLogoutSuccess: MODE_SWITCH_ACCOUNT skips
     * the server logout call, and MODE_RESTART also reopens the login screen after the listener
     * runs.
     */
    public static final int MODE_LOGOUT = 1;
    public static final int MODE_RESTART = 2;
    public static final int MODE_SWITCH_ACCOUNT = 3;
    /**
     * Only stored and returned through its accessor pair; no logic in this class branches on it.
     */
    private int sdkMode;
    /**
     * When false, openLoginPage returns at once without showing any message; changed only through
     * setSdkEnabled.
     */
    boolean sdkEnabled = true;//SDK是否可用
    private String sdkVersion = "1.0.7";
    //服务端给的游戏心跳时间
    public static int heartbeatTime;
    // 登录状态标识
    private boolean loggingIn = false;
    // 初始化进行中标识（initSdk 流程中为 true，初始化结束后为 false）
    private boolean initInProgress = false;
    public String extraData = "";
    //主线程消息处理
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the MSG_* codes sent from the download thread touch the
        // dialog and toasts on the UI thread. runMainThread posts through this same handler, so
        // posted runnables and download messages share one FIFO queue.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //消息类型
            final int msgType = msg.what;
            switch (msgType) {
                case MSG_DOWNLOAD_PROGRESS:
                    // The message carries no value; the percentage is read from downloadProgress,
                    // which the download thread wrote just before sending.
                    DialogSDKUpdateUtil.setProgress(downloadProgress);
                    break;
                case MSG_DOWNLOAD_OK:
                    Logger.e("down", "success");
                    DialogSDKUpdateUtil.dismissDialog();
                    // Installs from the fixed UPDATE_DIR/UPDATE_APK_NAME path, the same path
                    // downloadUpdateApk writes to.
                    installUpdateApk(activity);
                    break;
                case MSG_DOWNLOAD_FAIL:
                    Logger.e("down", "fail");
                    DialogSDKUpdateUtil.dismissDialog();
                    Toast.makeText(activity, "更新失败，下次更新", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_TOTAL_SIZE:
                    totalDownloadSize = msg.arg1;
                    Logger.e("down", "all size:" + totalDownloadSize);
                    break;
                case MSG_UPDATE_CONTENT:
                    updateMessage = (String) msg.obj;
                    break;
                case MSG_SHOW_UPDATE_DIALOG:
                    // The download URL arrives in msg.obj from startUp. It is copied to a final
                    // local so the dialog's download callback can still use it after this message
                    // has been handled.
                    final String url = (String) msg.obj;
                    // The dialog text comes from updateContent, which startUp sets before it posts
                    // this message; when the server sent no content, a fixed default text is shown
                    // instead.
                    if (!TextUtils.isEmpty(updateContent)) {
                        updateMessage = updateContent;
                    } else {
                        updateMessage = "修复重要更新，维护游戏稳定！";
                    }
                    DialogSDKUpdateUtil.showDialog(activity, updateMessage, new DialogSDKUpdateUtil.OnDownListener() {
                        @Override
                        public void down() {
                            // The download starts only when the user taps download in the dialog,
                            // never straight from startUp.
                            downloadUpdateApk(url);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Message codes read only by messageHandler; they just have to be distinct from one another.
     */
    public final static int MSG_DOWNLOAD_OK = 1003;
    public final static int MSG_DOWNLOAD_FAIL = 1004;
    public final static int MSG_SHOW_UPDATE_DIALOG = 1001;
    public final static int MSG_DOWNLOAD_PROGRESS = 1002;
    public final static int MSG_TOTAL_SIZE = 1005;
    public final static int MSG_UPDATE_CONTENT = 1006;
    /**
     * The update is always saved under one file name in the app's external files directory, so
     * each new download overwrites the previous file.
     */
    private final static String UPDATE_DIR = "updateAPK";
    private final static String UPDATE_APK_NAME = "app_sdjtest.apk";
    private String updateMessage;
    /**
     * Percentage from 0 to 100 written by the download thread and shown on the main thread through
     * MSG_DOWNLOAD_PROGRESS.
     */
    private int downloadProgress = 0;
    /**
     * Set through setUid, reset to "" after a server logout succeeds, and passed to
     * openAntiActivity when the anti-addiction check fails.
     */
    private String uid;
    /**
     * Host activity, set by initSdk or by initAppLog. Almost every method here starts activities
     * or shows toasts with it, and checkInitialized throws while it is null.
     */
    private Activity activity;
    private OnInitSdkListener initSdkListener;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private OnPaymentListener paymentListener;
    private ToolBar toolBar;
    /**
     * Set on the main thread by notifyInitSuccess and cleared by notifyInitError; openLoginPage
     * refuses to open while it is false.
     */
    private boolean sdkInitialized = false;//初始化完成
    /**
     * Holds "account,password" as joined by setAccountCredentials.
     */
    String accountCredentials;
    /**
     * Copied from the current user's mem_id every time completeLogin runs.
     */
    private String memId;
    /**
     * Attached to role info in submitRoleInfo when non-null, and reset to null when a logout
     * succeeds.
     */
    private String ddm;
    private Notice notice;
    private FloatInfo floatInfo;
    private int rewardType;
    private int rewardExtra;
    /**
     * Becomes true only at the end of initAppLog's main-thread runnable, and every
     * com.bytedance.applog call in this class is guarded by it.
     */
    private boolean appLogEnabled;
    String extraParam;
    public boolean shareEnabled = false;

    private boolean pendingFlag;
    private boolean turboEnabled;
    private String appName = "";
    private boolean baiduEnabled;
    private int pendingLogCount = 0;

    /**
     * Set to true each time doPay passes its debounce check; nothing in this class resets it.
     */
    private static boolean payStarted;

    /**
     * Only the most recent callback given to submitRoleInfo is kept, so an upload that finishes
     * after a newer submission reports to the newer callback.
     */
    private SubmitRoleInfoCallBack roleSubmitCallback;


    /**
     * Receives device ids from MiitHelper and stores them in HuoApplication; the OAIDProxy
     * registered in initTurbo reads them back from there later.
     */
    private MiitHelper.AppIdsUpdater idsUpdater = new MiitHelper.AppIdsUpdater() {

        @Override
        public void OnIdsAvalid(String ids) {
            Log.e("++++++ids: ", ids);
            HuoApplication.setOaid(ids);
        }

    };
    /**
     * Second main-looper handler, used only by runOnUiThread; recycle clears messageHandler but
     * not this handler.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static class SingletonHolder {
        public static final InnerSdkManager INSTANCE = new InnerSdkManager();
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private InnerSdkManager() {
    }

    /**
     * 供 native 初始化回调触发启动接口
     */
    static void requestStartUp(InnerSdkManager manager, boolean reinitialized) {
        // The flag tells startUp whether this is the second native init; it is what keeps startUp
        // from resetting the config and re-initialising a second time.
        manager.startUp(reinitialized);
    }

    public static InnerSdkManager getInstance() {
        return InnerSdkManager.SingletonHolder.INSTANCE;
    }

    public int getSdkMode() {
        return sdkMode;
    }

    public void setSdkMode(int sdkMode) {
        this.sdkMode = sdkMode;
    }

    public String getUid() {
        return uid;
    }

    public String getExtraParam() {
        return extraParam;
    }

    /**
     * 用户取消登录时清除登录状态
     */
    public void clearLoginState() {
        // Also called from logoutWithType, so any logout clears the in-progress login flag as
        // well.
        System.out.println("ddm_huosu_sdk 用户取消登录");
        loggingIn = false;
    }

    public String getAccountCredentials() {
        // With nothing stored it returns the literal "user,pwd", so callers always get the
        // comma-separated form.
        if (!TextUtils.isEmpty(accountCredentials)) {
            return accountCredentials;
        } else {
            return "user,pwd";
        }
    }

    public Notice getNotice() {
        return notice;
    }

    public OnInitSdkListener getInitSdkListener() {
        return initSdkListener;
    }

    String updateContent;

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDdm() {
        return ddm;
    }

    public Context getAppContext() {
        // Requires activity; before initSdk or initAppLog has set it, this call throws a
        // NullPointerException.
        return activity.getApplicationContext();
    }

    public FloatInfo getFloatInfo() {
        return floatInfo;
    }

    public void shareText(String msgText) {
        // Posted to the main thread; the text reaches SelectShareTypeActivity under the "msgText"
        // extra.
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SelectShareTypeActivity.class);
                intent.putExtra("msgText", msgText);
                activity.startActivity(intent);
            }
        });
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSdkEnabled(boolean enabled) {
        this.sdkEnabled = enabled;
    }


    public void setDdm(String ddm) {
        this.ddm = ddm;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void showToolBar() {
        // Does nothing until an activity is known. Any existing bar is recycled first, so at most
        // one floating bar is shown at a time.
        if (activity != null) {
            if (toolBar != null) {
                toolBar.recycle();
                toolBar = null;
            }
            toolBar = new ToolBar(activity, 1);
            toolBar.setOnToolBarUserCenterListener(this);
            toolBar.show();
            // refreshTips reads currentUser.uuid, so the bar must only be shown after a login
            // result has set currentUser; completeLogin follows that order.
            refreshTips();
        }
    }

    public void notifyRoleSubmitSuccess() {
        // Without a registered callback the result is dropped; with one, the callback runs on the
        // main thread.
        if (roleSubmitCallback != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    roleSubmitCallback.submitSuccess();
                }
            });
        }
    }

    public void notifyRoleSubmitFail(String msg) {
        if (roleSubmitCallback != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    roleSubmitCallback.submitFail(msg);
                }
            });
        }
    }

    private int totalDownloadSize = 0;

    public void logout() {
        // checkInitialized throws when no activity is set, and shows a toast and returns false
        // when start-up never succeeded; only then are the start event and server logout skipped.
        if (!checkInitialized(true)) {
            return;
        }
        EventReporter.getInstance().reportStart(EventReporter.EVENT_LOGOUT, null);
        // The flag is cleared before the server answers, so it is false even when the logout
        // request later fails.
        SdkState.loginActive = false;
        logoutWithType(MODE_LOGOUT);
    }

    public void startNativeInit() {
        // Preload runs first, then native init with reinitialized false, which allows startUp one
        // config reset.
        SdkPreloader.getInstance().preload();
        initNative(false);
    }

    public Activity getActivity() {
        return activity;
    }

    public void onPause() {
        // Lifecycle calls are forwarded only to trackers whose init method has run.
        if (appLogEnabled) {
            com.bytedance.applog.a_2.e(activity);
        }
        if (turboEnabled) {
            TurboAgent.onPagePause(activity);
        }
    }

    public void onResume() {
        // Collapses the floating bar whenever the host activity comes back to the foreground.
        if (toolBar != null) {
            toolBar.collapse();
        }
        if (appLogEnabled) {
            com.bytedance.applog.a_2.f(activity);
        }
        if (turboEnabled) {
            TurboAgent.onPageResume(activity);
        }
    }

    public void postEmptyTask() {
        // Posts a runnable that does nothing; it runs only after everything already queued on
        // messageHandler.
        runMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onUserCenter() {
        Log.e("ZZZ", "inner-----点击用户中心！！！");
        String floatApi = NetworkApi.getInstance().getFloatApi();
        Intent intent = new Intent(activity, FloatMenuWebActivity.class);
        intent.putExtra("url", floatApi);
        intent.putExtra("forbid_back_close", true);
        activity.startActivity(intent);
    }

    @NotProguard
    public void recycle() {
        // Drops every pending message and runnable on messageHandler, including download progress
        // and the delayed toolbar show, then removes the bar and resets DialogHelper. System.exit
        // ends the process, so nothing placed after this call runs.
        messageHandler.removeCallbacksAndMessages(null);
        recycleToolBar();
        DialogHelper.reset();
        System.exit(0);
    }

    @NotProguard
    public void runMainThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs later and never inline in
        // the caller.
        messageHandler.post(runnable);
    }

    public void logoutAndPostEvent() {
        // Runs on the main thread: logout sends the server request, the bar is removed at once,
        // and LogoutEvent is posted on the default EventBus before the server has answered.
        runMainThread(new Runnable() {
            @Override
            public void run() {
                logout();
                recycleToolBar();
                EventBus.getDefault().post(new LogoutEvent());
            }
        });
    }

    public void recycleToolBar() {
        // Needs both an activity and a bar; clearing the field lets showToolBar build a fresh one
        // next time.
        if (activity != null && toolBar != null) {
            toolBar.recycle();
            toolBar = null;
        }
    }

    public void trackAdFinish() {
        // The map is built every time, but the event is sent only when app log is enabled.
        HashMap<String, Object> map = new HashMap<>();
        map.put("adShow", "finish");
        if (appLogEnabled) {
            com.bytedance.applog.w.b_2.a("激励视频", "", "", "success", map);
        }
    }

    private void startUp(boolean reinitialized) {
        // The start-up code comes from the native layer and is sent to the server; the response
        // fills session-wide values that login and the heartbeat depend on.
        int startUpCode = SdkNative.getStartUpCode(activity);
        NetworkApi.getInstance().startUp(startUpCode).enqueue(new BaseServerCallback<ZenroTorStartUp>() {
            @Override
            public void onSuccess(ZenroTorStartUp up, String msg) {
                if (up != null) {
                    // Heartbeat time, user token and OAuth list are stored before any other step,
                    // so they are set even when an update dialog or a re-init follows.
                    heartbeatTime = up.getHb_time();
                    SdkSession.userToken = up.getUser_token();
                    SdkSession.oauthList = up.getOauth_list();
                    UpInfo upInfo = up.getUp_info();
                    // Toggle 2 on the first pass resets the native config and runs native init
                    // again with reinitialized true, so the next startUp skips this branch. This
                    // pass still continues below and reports its own result.
                    if (2 == up.getToggle() && !reinitialized) {
                        SdkNative.resetConfig(activity);
                        initNative(true);
                    }
                    // The update dialog is posted only for status 1 with a non-empty URL; the
                    // content is stored first because the dialog handler reads updateContent.
                    if (upInfo != null && 1 == upInfo.getUp_status()) {
                        if (!TextUtils.isEmpty(upInfo.getUrl())) {
                            String content = upInfo.getContent();
                            setUpdateContent(content);
                            Message message = messageHandler.obtainMessage();
                            message.what = MSG_SHOW_UPDATE_DIALOG;
                            message.obj = upInfo.getUrl();
                            messageHandler.sendMessage(message);
                        }
                    }
                    // Whether a backup exists is read before refresh, and error logs are uploaded
                    // only when one existed before the refresh.
                    boolean hasBackup = IdentityStore.getInstance().hasBackup();
                    IdentityStore.getInstance().refresh();
                    if (hasBackup) {
                        uploadErrorLogs();
                    }
                    // Set on the callback thread before the main-thread notify; checkInitialized
                    // reads it, and nothing in this class sets it back to false.
                    initSucceeded = true;
                    notifyInitSuccess("200", "初始化成功！");
                } else {
                    // A response with no body counts as a failure and is reported with code "-1".
                    notifyInitError("-1", "初始化失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                notifyInitError("" + code, msg);
            }
        });
    }

    public void notifyInitSuccess(String code, String msg) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // Marks when start-up succeeded; uploadRoleInfo subtracts it to get online time in
                // ms. Example: success at 1,000,000 and a role upload at 1,600,000 give an online
                // time of 600,000.
                sdkStartTime = System.currentTimeMillis();
                // Clearing the guard lets initSdk run again. initSdkListener must already be set
                // by initSdk, or this call throws.
                initInProgress = false;
                sdkInitialized = true;
                initSdkListener.initSuccess(code, msg);
            }
        });
    }

    public void notifyInitError(String code, String msg) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // Failure clears sdkInitialized but leaves initSucceeded as it was, so a failed
                // retry after an earlier success still lets checkInitialized pass.
                initInProgress = false;
                sdkInitialized = false;
                initSdkListener.initError(code, msg);
            }
        });
    }

    public void sendSms(Sms sms, BaseServerCallback callback) {
        // Thin wrapper: the caller's callback receives the server result directly.
        NetworkApi.getInstance().send(sms).enqueue(callback);
    }


    public void reGone(BaseServerCallback<User> callback) {
        NetworkApi.getInstance().reGone().enqueue(callback);
    }

    public static void installUpdateApk(Context context) {
        try {
            // Must point at the same file that downloadUpdateApk wrote. In the Intent API setType
            // and setData each clear the other, so the setDataAndType call is what leaves both
            // set. NEW_TASK is added because the context passed in may not be an activity; any
            // exception is printed and ignored.
            File file = new File(context.getExternalFilesDir(UPDATE_DIR), UPDATE_APK_NAME);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("application/vnd.android.package-archive");
            intent.setData(Uri.fromFile(file));
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyLogoutSuccess(int type, String code, String msg) {
        // Without a logout listener nothing happens at all: the bar stays, ddm stays set, and
        // MODE_RESTART does not reopen the login screen.
        if (logoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    recycleToolBar();
                    ddm = null;
                    com.bytedance.applog.a_2.i(null);
                    logoutListener.logoutSuccess(type, code, msg);
                    // MODE_RESTART starts MasterActivity with the login action and the logout
                    // extra set to true.
                    if (type == MODE_RESTART) {
                        Intent intent = new Intent(activity, MasterActivity.class);
                        intent.setAction("com.xdw.hs.login");
                        intent.putExtra("com.xdw.hs.logout", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        recycleToolBar();
                    }
                }
            });
        }
    }

    private void getUnread(String s, BaseServerCallback callback) {
        // The unread count comes back in the callback's msg string; refreshTips parses it.
        NetworkApi.getInstance().get_unread(s).enqueue(callback);
    }

    public void downloadUpdateApk(final String url) {
        // Runs on its own thread and reports only through messageHandler, so the UI changes happen
        // in handleMessage.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url2 = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                    // Five-second connect and read timeouts; a timeout throws and ends up as
                    // MSG_DOWNLOAD_FAIL.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // Any status other than 200 reports failure without reading the body.
                    if (conn.getResponseCode() == 200) {
                        // 下载总长度
                        int length = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        File file = activity.getExternalFilesDir(UPDATE_DIR);
                        // Creates the update directory when it is missing before the file is
                        // opened.
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File apkFile = new File(file, UPDATE_APK_NAME);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        // 每次读取的数据大小
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        while (true) {
                            // Progress is count divided by the content length, times 100. Example:
                            // length 2048 and a first read of 1024 bytes give count 1024, so
                            // progress is 50. A read of -1 marks the end of the stream.
                            int len = is.read(buffer);
                            count += len;
                            // 当前下载进度
                            downloadProgress = (int) (((float) count / length) * 100);
                            // 更新进度
                            messageHandler.sendEmptyMessage(MSG_DOWNLOAD_PROGRESS);
                            // At end of stream the success message is sent and both streams are
                            // closed before the thread returns.
                            if (len <= 0) {
                                messageHandler.sendEmptyMessage(MSG_DOWNLOAD_OK);
                                fos.close();
                                is.close();
                                return;
                            }
                            fos.write(buffer, 0, len);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                    }
                } catch (Exception e) {
                    // Any exception, such as a timeout, a bad URL or a write error, is reported as
                    // a download failure.
                    messageHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setFloatInfo(FloatInfo floatInfo) {
        this.floatInfo = floatInfo;
    }


    public void initAppLog(Activity activity, String appId, String channel, boolean debug) {
        // Runs on the main thread and also stores the activity, so tracking setup can come before
        // initSdk.
        runMainThread(new Runnable() {
            @Override
            public void run() {
                InnerSdkManager.this.activity = activity;
                appName = appId;
                o config = new o(appId, channel);
                config.C0(0);
                config.w0(true);
                config.t0(true);
                config.u0(true);
                config.x0(false);
                config.v0(true);
                config.y0(debug);
                com.bytedance.applog.a_2.g(true);
                com.bytedance.applog.a_2.b(activity, config);
                String humeChannel = com.bytedance.hume.readapk.a_2.e(activity);
                String humeVersion = com.bytedance.hume.readapk.a_2.f();
                // With a non-empty channel the agent becomes "toutiao_" + game id + channel.
                // Example: game id "123" and channel "x1" give "toutiao_123x1"; an empty game id
                // from the config is replaced by the fixed default.
                if (!humeChannel.isEmpty()) {
                    String tb_game_id = SdkNative.getConfigValue(activity, ConfigKeys.GAME_ID);
                    SdkNativeConstant.HUME_CHANNEL = humeChannel;
                    if (tb_game_id.isEmpty()) {
                        tb_game_id = "6000";
                    }
                    SdkNativeConstant.HS_AGENT = "toutiao_" + tb_game_id + humeChannel;
                    Log.i("game_id game_id = ", tb_game_id);
                    Log.i("SdkNativeHS_AGENT = ", SdkNativeConstant.HS_AGENT);
                }
                Log.i("hume_channel = ", humeChannel);
                Log.i("hume_version = ", humeVersion);

                // Set last, so the applog guards elsewhere pass only after the config above is
                // complete.
                appLogEnabled = true;
            }
        });
    }

    public void initBaiduAction(Context context, long userActionSetId, String appSecretKey) {
        // Runs on the caller's thread, and baiduEnabled is set at once; the posted runnable does
        // nothing.
        BaiduAction.setPrintLog(true);
        BaiduAction.init(context, userActionSetId, appSecretKey);
        BaiduAction.setActivateInterval(context, 7);
        BaiduAction.setPrivacyStatus(1);
        baiduEnabled = true;

        runMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void initTurbo(Activity activity, String appId, String appName, String channel) {
        // Init runs on the main thread. The OAID is read through the proxy each time it is asked
        // for, so ids that idsUpdater stores later are still picked up.
        runMainThread(new Runnable() {
            @Override
            public void run() {
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(activity)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel(channel)
                        .setOAIDProxy(new OAIDProxy() {
                            @Override
                            public String getOAID() {
                                return HuoApplication.getOaid();
                            }
                        })
                        .setEnableDebug(true).build());

                Log.i("TurboAgent initsdk", HuoApplication.getOaid());
                // Set only after TurboAgent.init returns, so the Turbo calls elsewhere wait for
                // it.
                turboEnabled = true;
            }
        });
    }

    private void initNative(boolean reinitialized) {
        // Reports the init start, then starts native init with the application context;
        // NativeInitCallback gets this manager and the same flag, which requestStartUp hands back
        // to startUp.
        EventReporter.getInstance().reportStart(EventReporter.EVENT_INIT, null);
        SdkNativeApi.init(activity.getApplicationContext(), 2, reinitialized,
                new NativeInitCallback(this, reinitialized));

    }

    public void setAccountCredentials(String account, String password) {
        // Stored in the same comma-joined form that getAccountCredentials returns.
        this.accountCredentials = account + "," + password;
    }

    public void openLoginPage() {
        // When the SDK is turned off the call is ignored with no message.
        if (!sdkEnabled) {
            return;
        }
        if (sdkInitialized) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    //防止频繁点击
                    if (System.currentTimeMillis() - lastClickTime <= 300) {
                        lastClickTime = System.currentTimeMillis();
                        Toast.makeText(activity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(activity, MasterActivity.class);
                    intent.setAction("com.xdw.hs.login");
                    intent.putExtra("com.xdw.hs.logout", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If the host activity was itself started with the login action, the page is
                    // not opened again; the timestamp has already been updated by then.
                    if (activity.getIntent() != null && "com.xdw.hs.login".equals(activity.getIntent().getAction())) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            });
        } else {
            // This branch calls getAppContext, so it still needs initSdk to have stored an
            // activity.
            Toast.makeText(getAppContext(), "初始化尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }

    private void completeLogin(BaseServerCallback callback) {
        // Requires currentUser, set by handleLoginResult. The callback object passed to the game
        // carries its ids and token, plus the ddm.
        LogincallBack back = new LogincallBack(currentUser.mem_id, currentUser.uid,
                currentUser.cp_user_token);
        back.ddm = InnerSdkManager.getInstance().getDdm();
        back.uuid = currentUser.uuid;
        memId = currentUser.mem_id;
        if (currentUser.auth_info != null) {
            // Only auth status 2 counts as authenticated, the same value handleAuthOrLogin treats
            // as already verified.
            back.authInfo.isAuthentication = currentUser.auth_info.getStatus() == 2;
            back.authInfo.realname = currentUser.auth_info.getRealName();
            back.authInfo.idNumber = currentUser.auth_info.getId_card();
            back.authInfo.birthday = currentUser.auth_info.getBirthday();
        }

        // The anti-addiction check and trackers start first, then the login success result is
        // reported, and the caller's callback is handed to EventReporter.
        checkAntiAndNotifyLogin(back);
        EventReporter.getInstance().reportResultAndCallback(EventReporter.EVENT_LOGIN, true,
                new Gson().toJson(new Mem(currentUser.mem_id, currentUser.user_token)), callback);
        //显示用户中心
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("float", "show");
                showToolBar();
            }
        }, 500);


    }

    /**
     * switchAccount, submitAuthInfo, refreshTips and checkAntiAndNotifyLogin all read this without
     * a null check, so they need a login result to have set it first.
     */
    private User currentUser;

    /**
     * 处理登录结果
     */
    public void handleLoginResult(String extra, String secretKey, String promoteSign, User bean, BaseServerCallback callback) {
        // The user and token are stored before anything else, so later calls in this flow see the
        // new session.
        currentUser = bean;
        UserTokenStore.setToken(bean.user_token);
        SdkSession.userToken = bean.user_token;
        if (!TextUtils.isEmpty(extra)) {
            // An empty extra skips the account table. An existing entry is deleted and inserted
            // again, so the stored secret and promote sign are replaced.
            if (!AccountDbHelper.getInstance(Utils.getApp()).exists(extra)) {
                AccountDbHelper.getInstance(Utils.getApp()).insert(extra, secretKey, promoteSign);
            } else {
                AccountDbHelper.getInstance(Utils.getApp()).delete(extra);
                AccountDbHelper.getInstance(Utils.getApp()).insert(extra, secretKey, promoteSign);
            }
        }
        setExtraParam(extra);
        // Float info and notice come from the login response and are replaced on every login.
        setFloatInfo(bean.float_point);
        setNotice(bean.notice);
        //处理认证
        handleAuthOrLogin(callback);
    }

    /**
     * 切换账号
     */
    public void switchAccount(String mem_id, String user_token, BaseServerCallback callback) {
        // Changes the existing user object in place: only mem_id and token change, so uuid,
        // auth_info and url still come from the earlier login result.
        LogUtils.dTag("selectAccountLogin_before_mem_id", currentUser.mem_id);
        // The token is never logged; the log shows "***" when a token is present and "" when not.
        LogUtils.dTag("selectAccountLogin_before_user_token", TextUtils.isEmpty(currentUser.user_token) ? "" : "***");
        currentUser.mem_id = mem_id;
        currentUser.user_token = user_token;
        LogUtils.dTag("selectAccountLogin_after_mem_id", mem_id);
        LogUtils.dTag("selectAccountLogin_after_user_token", TextUtils.isEmpty(currentUser.user_token) ? "" : "***");
        UserTokenStore.setToken(currentUser.user_token);
        SdkSession.userToken = currentUser.user_token;
        handleAuthOrLogin(callback);
    }

    /**
     * 处理认证
     */
    private void handleAuthOrLogin(BaseServerCallback callback) {
        // The real-name page opens only when auth info exists, a URL is given and status is not 2.
        // The caller then gets onSuccess(null, null), and login completes later through
        // submitAuthInfo.
        if (currentUser.auth_info != null && !TextUtils.isEmpty(currentUser.url) && currentUser.auth_info.getStatus() != 2) {
            //跳去实名认证
            Intent intent = new Intent(activity, FloatMenuWebActivity.class);
            intent.putExtra("url", currentUser.url);
            intent.putExtra("forbid_back_close", true);
            activity.startActivity(intent);
            callback.onSuccess(null, null);
        } else {
            completeLogin(callback);
        }
    }

    public void submitAuthInfo(InnerAuthInfo auth_info, BaseServerCallback callback) {
        // Replaces the stored auth info, then finishes login as if authentication had passed.
        currentUser.auth_info = auth_info;
        completeLogin(callback);
    }

    public void login(Mem mem, BaseServerCallback callback) {
        // Reports the login start; the server result goes straight to the caller's callback.
        EventReporter.getInstance().reportStart(EventReporter.EVENT_LOGIN, null);
        NetworkApi.getInstance().login(mem).enqueue(callback);
    }

    private void handleCouponPay(int cp_id, PayPageResultBean data) {
        // Looks for the coupon by id in the server list. The first match opens the pay screen with
        // that coupon's title and price; no match reports a pay error with the page amount.
        NetworkApi.getInstance().queryJuanDetails().enqueue(new BaseServerCallback<JuanList>() {
            @Override
            public void onSuccess(JuanList juanList, String msg) {
                for (JuanDetails cd : juanList.getList()) {
                    if (cp_id == cd.getId()) {
                        startPayActivity(activity, data.getProduct_name(), data, cd.getTitle(), cd.getPrice(), cp_id);
                        return;
                    }
                }
                notifyPayError(-1, "优惠券不存在", data.getAmount());
            }
        });
    }

    public void verifyPayResult(Context context, String orderId, float price, String errorMsg) {
        // Order status "2" counts as paid; cp status "2" as well gives the plain success text,
        // otherwise the waiting text. Everything else reports errorMsg. The context must be an
        // Activity, because it is finished in every outcome.
        InnerSdkManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data, String msg) {
                Log.d("zenrotor2", "===============查询支付结果===data=" + data + "==msg==" + msg);
                // A null body and a status other than "2" both lead to the caller's errorMsg, not
                // a server message.
                if (data != null) {
                    if ("2".equals(data.getStatus())) {
                        if ("2".equals(data.getCpStatus())) {
                            InnerSdkManager.getInstance().notifyPaySuccess("支付成功", price, data, orderId);
                        } else {
                            InnerSdkManager.getInstance().notifyPaySuccess("支付成功，等待处理", price, data, orderId);
                        }
                    } else {
                        InnerSdkManager.getInstance().notifyPayError(-1, errorMsg, price);
                    }
                } else {
                    InnerSdkManager.getInstance().notifyPayError(-1, errorMsg, price);
                }
                ((Activity) context).finish();
            }

            @Override
            protected void onError(int code, String msg) {
                // A network error reports the server message in place of the caller's errorMsg.
                InnerSdkManager.getInstance().notifyPayError(-1, msg, price);
                ((Activity) context).finish();

            }
        });
    }

    private void getUncoupon(String s, BaseServerCallback callback) {
        NetworkApi.getInstance().get_uncoupon(s).enqueue(callback);
    }

    public void refreshTips() {
        // Two requests run one after the other: the unread count first, then the coupon count,
        // each read from the msg string, where a value above 0 turns that tip on.
        String uuid = currentUser.uuid;
        getInstance().getUnread(uuid, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The bar can be recycled before the response arrives, so each update checks it
                // first; errors leave the tips as they were.
                if (toolBar != null) {
                    if (Integer.parseInt(msg) > 0) {
                        toolBar.setWSIMTips(true);
                    } else {
                        toolBar.setWSIMTips(false);
                    }
                }
                getInstance().getUncoupon(uuid, new BaseServerCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        if (toolBar != null) {
                            if (Integer.parseInt(msg) > 0) {
                                toolBar.setCpTips(true);
                            } else {
                                toolBar.setCpTips(false);
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
            }

            @Override
            protected void onError(int code, String msg) {

            }
        });
    }


    public void openAntiActivity(Context context, String uid) {
        // The anti-addiction screen opens 500 ms later through messageHandler; recycle drops it if
        // it has not yet run.
        Intent intent = new Intent(context, MasterActivity.class);
        intent.putExtra("uid", uid);
        intent.setAction("com.xdw.hs.anti");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("float", "show");
                context.startActivity(intent);
            }
        }, 500);
        Log.d("mActivity", "mActivity.getIntent()" + activity.getIntent());
    }

    public void checkAntiAndNotifyLogin(LogincallBack back) {
        // Clears the in-progress flag before the check, so a failed check still allows a new login
        // attempt.
        loggingIn = false;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // Registration tracking and the logged-in state run on the main thread before the
                // anti-addiction result arrives.
                if (appLogEnabled) {
                    com.bytedance.applog.a_2.i(back.mem_id);
                    com.bytedance.applog.w.a_2.b("andsdk", true);
                }
                if (turboEnabled) {
                    TurboAgent.onRegister();
                }
                Log.i("1111111111111", "denglu");
                if (baiduEnabled) {
                    Log.i("baidushangbao", "denglu");
                    BaiduAction.logAction("REGISTER");
                }
                SdkState.hasLoggedIn = true;
            }
        });
        // Checks the user's uuid. On a network error the game gets login error 400 without being
        // sent back to the login screen.
        NetworkApi.getInstance().checkAnti(currentUser.uuid).enqueue(new BaseServerCallback() {
            @Override
            protected void onError(int code, String msg) {
                InnerSdkManager.getInstance().notifyLoginError(false, 400, msg);
            }


            @Override
            public void onSuccess(final Object data, String msg) {
                // The body is whatever Gson produced, so it is turned back into JSON to read
                // is_ok; a missing field throws JSONException and gives login error 400.
                String jsonText = new Gson().toJson(data);
                try {
                    JSONObject json = new JSONObject(jsonText);
                    final int i = json.getInt("is_ok");
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // is_ok 0 opens the anti-addiction screen and the login listener is
                            // not called; any other value calls loginSuccess 100 ms later on the
                            // main thread.
                            if (i == 0) {
                                getInstance().openAntiActivity(activity, uid);
                            } else {
                                loginListener.loginSuccess(back);
                            }
                        }
                    }, 100);

                    Log.i("checkAnti is_ok", json.getInt("is_ok") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    InnerSdkManager.getInstance().notifyLoginError(false, 400, "返回数据错误");
                }
            }

        });
    }

    public void loginBySms(Sms sms, BaseServerCallback callback) {
        // SMS login reports the same start event as password login.
        EventReporter.getInstance().reportStart(EventReporter.EVENT_LOGIN, null);
        NetworkApi.getInstance().loginm(sms).enqueue(callback);
    }

    public void showDialog(Activity activity, String s, OnDialogListener listener) {
        // Passes straight to DialogHelper, which recycle later resets.
        DialogHelper.showExitDialog(activity, s, listener);
    }

    public void logoutWithType(int type) {
        // Switch-account only clears the local token and reports success at once. The other modes
        // call the server first and clear local state only if it succeeds.
        clearLoginState();
        if (type == MODE_SWITCH_ACCOUNT) {
            UserTokenStore.clear();
            notifyLogoutSuccess(type, "200", "退出成功");
        } else {
            NetworkApi.getInstance().logout().enqueue(new BaseServerCallback<Notice>() {
                @Override
                public void onSuccess(Notice data, String msg) {
                    UserTokenStore.clear();
                    recycleToolBar();
                    // The uid is cleared only after the server accepts the logout.
                    InnerSdkManager.getInstance().setUid("");
                    notifyLogoutSuccess(type, "200", "退出成功");
                    EventReporter.getInstance().reportResult(EventReporter.EVENT_LOGOUT, true, null);
                }

                @Override
                public void onError(int code, String msg) {
                    // On failure the token and uid stay, so the session is still usable locally.
                    notifyLogoutError(type, String.valueOf(code), msg);
                    EventReporter.getInstance().reportResult(EventReporter.EVENT_LOGOUT, false, "code=" + code + "_msg=" + msg);
                }
            });
        }
    }

    public void queryOrder(String s, BaseServerCallback<QueryOrder> callback) {
        NetworkApi.getInstance().queryOrder(s).enqueue(callback);
    }

    private boolean checkRoleInfo(RoleInfo info) {
        // Each failure shows its own toast and stops. Strings are only checked for null, so empty
        // values pass; a level below 0 fails and 0 passes.
        if (info == null) {
            Toast.makeText(activity, "角色信息不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getServer_id() == null) {
            Toast.makeText(activity, "游戏服务器id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getServer_name() == null) {
            Toast.makeText(activity, "游戏服务器名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getRole_id() == null) {
            Toast.makeText(activity, "玩家角色id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getRole_name() == null) {
            Toast.makeText(activity, "玩家角色名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info.getRole_level() < 0) {
            Toast.makeText(activity, "玩家角色等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void submitRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callback) {
        // The callback is stored before posting, so notifyRoleSubmit* reach it even if another
        // submit follows.
        roleSubmitCallback = callback;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // The ddm is set on the caller's object itself; both branches then upload the same
                // way.
                if (getInstance().getDdm() != null) {
                    roleInfo.setDdm(getInstance().getDdm());
                    uploadRoleInfo(gson.toJson(roleInfo));
                } else {
                    uploadRoleInfo(gson.toJson(roleInfo));
                }
            }
        });
    }

    private long sdkStartTime = 0;

    public void uploadRoleInfo(String s) {
        // The role is sent as JSON and parsed here into a fresh object; a parse failure leaves
        // null, which checkRoleInfo rejects with a toast.
        if (!checkInitialized(true)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(activity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        RoleInfo finalRole = null;
        try {
            finalRole = gson.fromJson(s, RoleInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (!checkRoleInfo(finalRole)) {
            return;
        }

        //在线时长埋点
        finalRole.setOnlineTime(System.currentTimeMillis() - sdkStartTime);
        // The role, with its online time filled in, is kept as JSON in the session after
        // validation and before the upload result is known.
        SdkSession.roleInfoJson = gson.toJson(finalRole);
        final RoleInfo role = finalRole;

        NetworkApi.getInstance().upRole(finalRole).enqueue(new BaseServerCallback() {
            @Override
            public void onError(int code, String msg) {
                notifyRoleSubmitFail(msg);

            }

            @Override
            public void onSuccess(Object data, String msg) {
                notifyRoleSubmitSuccess();
                // Event 2 sends create-role and event 3 sends upgrade to the enabled trackers;
                // other events only call the submit callback.
                if (role.getEvent() == 2) {
                    if (turboEnabled) {
                        TurboAgent.onGameCreateRole(role.getRole_name());
                    }
                    if (baiduEnabled) {
                        BaiduAction.logAction("CREATE_ROLE");
                    }
                } else if (role.getEvent() == 3) {
                    if (turboEnabled) {
                        TurboAgent.onGameUpgradeRole(role.getRole_level());
                    }

                    if (baiduEnabled) {
                        BaiduAction.logAction("UPGRADE");
                    }

                }
                Log.i("finalRole.getEvent()11", role.getEvent() + "");
            }

        });
    }


    private boolean checkPayParams(CustomPayParam param) {
        // Checks run in order and stop at the first failure: network, login token, then the
        // parameters. Price, currency, description and ext may be rewritten in place.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(activity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!UserTokenStore.hasToken()) {
            Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (param == null) {
            Toast.makeText(activity, "参数错误！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param.getCp_order_id() == null) {
            Toast.makeText(activity, "订单号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A price of exactly 0 is rejected; a negative price passes this check.
        if (param.getProduct_price() == 0) {
            Toast.makeText(activity, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        float productPrice = param.getProduct_price();
        // Cuts the price down to two decimals. Example: 6.499 gives 649.9 cents, which truncates
        // to 649, so the price becomes 6.49.
        float cents = 100.0F * productPrice;
        if (cents - (int) cents > 0.0F) {
            LogUtils.dTag("checkPayParams", "价格不合理，多于两位小数,已经去掉");
            param.setProduct_price((int) cents / 100.0F);
        }
        if (param.getProduct_id() == null) {
            Toast.makeText(activity, "商品id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param.getProduct_name() == null) {
            Toast.makeText(activity, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Defaults: currency "CNY", description equal to the name, and ext a single space when
        // null.
        if (TextUtils.isEmpty(param.getCurrency())) {
            param.setCurrency("CNY");
        }
        if (TextUtils.isEmpty(param.getProduct_desc())) {
            param.setProduct_desc(param.getProduct_name());
        }
        if (param.getExt() == null) {
            param.setExt(" ");
        }
        return true;
    }

    /**
     * 上传本地缓存的错误日志，上传成功后清空本地缓存。
     */
    private static void uploadErrorLogs() {
        // Runs on its own thread. The backup is cleared only after a successful upload, so a
        // failed upload is tried again at the next startUp.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = IdentityStore.getInstance().getBackupId();
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                NetworkApi.getInstance().uploadErrorLog(json).enqueue(new LogServerCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        IdentityStore.getInstance().clearBackup();
                    }
                });
            }
        }).start();
    }

    public void pay(final CustomPayParam payParam, OnPaymentListener paymentListener) {
        // The listener is stored first; the param goes through JSON so that doPay can parse it the
        // same way as raw input.
        this.paymentListener = paymentListener;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                doPay(activity, gson.toJson(payParam));
            }
        });

    }

    /**
     * Written by startUp on success and read by checkInitialized.
     */
    boolean initSucceeded = false;

    public void doPay(final Activity activity, String s) {
        //防止频繁点击
        if (System.currentTimeMillis() - lastPayClickTime <= 300) {
            lastPayClickTime = System.currentTimeMillis();
            Toast.makeText(activity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
            return;
        }
        lastPayClickTime = System.currentTimeMillis();

        payStarted = true;
        Gson gson = new Gson();
        CustomPayParam param = null;
        try {
            param = gson.fromJson(s, CustomPayParam.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // A failed check reports price 0 and includes the raw JSON in the message; checkPayParams
        // has already shown a toast.
        if (!checkPayParams(param)) {
            //支付参数检查未通过：网络未连接、未登录或参数错误
            notifyPayError(-1, "参数错误：" + s, 0);
            return;
        }

        // Checked after the parameters, so this error can carry the price after it was cut to two
        // decimals.
        if (!checkInitialized(true)) {
            notifyPayError(-1, "支付调用失败", param.getProduct_price());
            return;
        }

        // Builds the order from the checked fields; the role is sent next to it, not inside it.
        Order order = new Order();
        order.setCp_order_id(param.getCp_order_id());
        order.setCurrency(param.getCurrency());
        order.setProduct_price(param.getProduct_price());
        order.setProduct_id(param.getProduct_id());
        order.setProduct_name(param.getProduct_name());
        order.setProduct_desc(param.getProduct_desc());
        order.setExt(param.getExt());
        EventReporter.getInstance().reportStart(EventReporter.EVENT_PAY, s);


        // The server order id and pay token lead to requestPayPage; the order price is kept for
        // error reports.
        NetworkApi.getInstance().preorder(order, param.getRole()).enqueue(new BaseServerCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data, String msg) {
                //获取支付页面，存在优惠券时继续获取优惠券详情
                requestPayPage(data.getOrder_id(), data.getPay_token(), order.getProduct_price());

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("preorder fail code=" + code + " msg=" + msg);
                notifyPayError(code, msg, order.getProduct_price());
            }
        });
    }

    public void onRewardVideoReady(PangolinSDKVideo pangolinSDKVideo) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    private void startPayActivity(Context context, String productName, PayPageResultBean data, String title,
                                  float price, int cpId) {
        Intent intent = new Intent(context, MasterActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("product_name", productName);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        intent.putExtra("cp_id", cpId);
        intent.setAction("com.xdw.hs.pay");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity.getIntent() != null && "com.xdw.hs.pay".equals(activity.getIntent().getAction())) {
            return;
        }
        context.startActivity(intent);
    }

    private void requestPayPage(String orderId, String payToken, float price) {
        NetworkApi.getInstance().payPage(orderId, payToken).enqueue(new BaseServerCallback<PayPageResultBean>() {
            @Override
            public void onSuccess(PayPageResultBean data, String msg) {
                // cp_id 0 means no coupon, so the pay screen opens with the title "sdk" and price
                // 0; any other id goes through the coupon lookup.
                int cp_id = data.getCp_id();
                if (cp_id != 0) {
                    handleCouponPay(cp_id, data);
                } else {
                    startPayActivity(activity, data.getProduct_name(), data, "sdk", 0, 0);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                LogUtils.d("preorder fail code=" + code + " msg=" + msg);
                notifyPayError(code, msg, price);
            }
        });
    }

    public void setAppLogHeaderInfo(HashMap<String, Object> map) {
        if (appLogEnabled) {
            // Header info is passed on only when app log is enabled.
            com.bytedance.applog.a_2.h(map);
        }
    }

    public void showRewardVideo(PangolinSDKVideo video) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // Request codes 100 and 101 let the host's onActivityResult tell the two reward
                // video screens apart.
                Intent intent = new Intent(activity, RewardVideoActivity.class);
                intent.putExtra("extra", video.getExtra());
                activity.startActivityForResult(intent, 100);
            }
        });

    }

    public void showToponRewardVideo(PangolinSDKVideo video) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ToponRewardVideoActivity.class);
                intent.putExtra("extra", video.getExtra());
                activity.startActivityForResult(intent, 101);
            }
        });
    }

    public void notifyPaySuccess(String msg, float price, QueryOrder data, String orderId) {

        // Each enabled tracker gets the purchase on the main thread. The price is cast to int, so
        // 6.5 is reported as 6; the purchase_money value uses the order's real amount, not the
        // price.
        if (appLogEnabled) {
            String productName = data.getProductName();
            String productId = data.getProductId();
            String payway = data.getPayway();
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    com.bytedance.applog.w.a_2.a("gift", productName, productId, 1, payway, "¥", true, (int) price);
                }
            });
        }


        if (turboEnabled) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    TurboAgent.onPay((int) price);
                }
            });
        }
        if (baiduEnabled) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    int purchase_money = (int) data.getRealAmount();
                    try {
                        jsonObject.put("purchase_money", purchase_money);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BaiduAction.logAction("PURCHASE", jsonObject);
                }
            });
        }
        // Without a payment listener the game gets no success notification, but the trackers above
        // still run.
        if (paymentListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentSuccess(new PaymentCallbackInfo(msg, price));
                }
            });
        }
    }

    public void notifyPayError(int code, String msg, float price) {
        // The error goes to the payment listener on the main thread; without a listener it is
        // dropped.
        if (paymentListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentError(new PaymentErrorMsg(code, msg, price));
                }
            });
        }

    }

    public void notifyLoginError(boolean relogin, int code, String msg) {
        // Clears the login flag and reports the failure first. loginListener must be set, because
        // it is called without a null check; relogin also reopens the login screen and removes the
        // bar.
        SdkState.loginActive = false;
        EventReporter.getInstance().reportResult(EventReporter.EVENT_LOGIN, false,
                new StringBuffer("code=").append(code).append("msg=").append(msg).toString());
        runMainThread(new Runnable() {
            @Override
            public void run() {
                loginListener.loginError(new LoginErrorMsg(code, msg));
                if (relogin) {
                    Intent intent = new Intent(activity, MasterActivity.class);
                    intent.setAction("com.xdw.hs.login");
                    intent.putExtra("com.xdw.hs.logout", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    recycleToolBar();
                }
            }
        });
    }

    public void notifyLogoutError(int type, String code, String msg) {
        // The bar is removed before the listener hears of the logout error.
        if (logoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    recycleToolBar();
                    logoutListener.logoutError(type, code, msg);
                }
            });
        }
    }

    public void setRewardParams(int rewardType, int rewardExtra) {
        this.rewardType = rewardType;
        this.rewardExtra = rewardExtra;
    }

    public void reportTtEvent(String ttk, String ttv, String str, float value) {
        // Fire-and-forget: the result and any error are ignored.
        NetworkApi.getInstance().ttReport(ttk, ttv, str, value).enqueue(new BaseServerCallback() {
            @Override
            protected void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(Object data, String msg) {

            }
        });
    }

    public void onStub(String s) {
    }

    public void onPlaceholder() {
    }

    /**
     * Device ids are fetched on every call, even when the guard below then rejects a call made
     * while init is still running.
     */
    public void initSdk(Activity activity, OnInitSdkListener initSdkListener) {
        fetchDeviceIds(activity);
        Log.i("print", "InnerSdkManager initsdk");
        if (initInProgress) {
            System.out.println("ddm_huosu_sdk 已在初始化防止重复调用");
            return;
        }
        initInProgress = true;
        this.activity = activity;
        this.initSdkListener = initSdkListener;
        // Active tracking is sent only if initTurbo ran before this call.
        if (turboEnabled) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    TurboAgent.onAppActive();
                }
            });
        }
        PhoneInfoMap.getInstance().getPhoneInfo();
        startNativeInit();
    }

    private void fetchDeviceIds(Activity activity) {
        new MiitHelper(idsUpdater).getDeviceIds(activity);
    }

    public void runOnUiThread(Runnable runnable) {
        // Posts through uiHandler, so recycle does not cancel these runnables.
        uiHandler.post(runnable);

    }

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(OnLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * 检查是否已经初始化
     */
    private boolean checkInitialized(boolean requireSuccess) {
        // Throws when no activity has been set, whatever the flag. With requireSuccess it also
        // needs a successful startUp, and every caller here passes true.
        Activity current = this.activity;
        if (current == null) {
            throw new RuntimeException("请在调用initSdk方法后调用此方法！");
        }
        if (requireSuccess && !initSucceeded) {
            Toast.makeText(current, "初始化失败，请重新打开应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}

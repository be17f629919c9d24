/*
 * Gathers device, network, display, storage, identity and app facts for the SDK as strings or
 * numbers, mostly through static calls. System services come from SystemServices, and the
 * application context comes from Utils. Most methods catch their failures and return a fallback
 * instead: "", the string "null", "1.0", 0 or null, depending on the method. The only shared state
 * is the cached unique id. getUniqueId resolves it under the class lock, first from IdentityStore
 * and then from device identifiers, and saves a newly derived id back to the primary store.
 */
package sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.zenrotor.gamesdk.HuoApplication;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import sdk.identity.IdentityStore;

@SuppressLint("HardwareIds")
public class DeviceInfo {

    /**
     * Set by getUniqueId inside the class lock and kept for the life of the process once it is
     * non-empty.
     */
    private static String cachedUniqueId;

    /**
     * Returns "" when there is no active network, when it is not connected, or on any exception.
     * Wifi yields "WIFI", mobile yields a generation label, and any other connection type stays
     * "".
     */
    public static String getNetworkType() {
        String netType = "";
        try {
            ConnectivityManager manager = SystemServices.getConnectivityManager();
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return netType;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subType = info.getSubtypeName();
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    default:
                        // A subtype not listed above falls back on its name: the three named 3G
                        // standards map to "3G", and any other name is returned unchanged.
                        if (subType.equalsIgnoreCase("TD-SCDMA") || subType.equalsIgnoreCase("WCDMA") || subType.equalsIgnoreCase("CDMA2000")) {
                            netType = "3G";
                        } else {
                            netType = subType;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        return "Android " + version;
    }

    public static String getOaid() {
        if (HuoApplication.isOaidAvailable()) {
            return HuoApplication.getOaid();
        }
        // When the OAID is unavailable, the caller gets a failure message ending in the error code
        // instead of an id.
        return "获取失败，ErrorCode: " + HuoApplication.getOaidErrorCode();
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(SystemServices.getContentResolver(), "android_id");
        // Both a null value and this one fixed value are reported as "", so getUniqueId moves on
        // to its random fallback.
        if (androidId == null || androidId.equals("9774d56d682e549c")) {
            return "";
        }
        return androidId;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing wifi info, a missing address, or a lookup that threw all give the literal
        // string "null", not a null reference.
        if (wifiInfo == null || wifiInfo.getMacAddress() == null) {
            return "null";
        }
        return wifiInfo.getMacAddress();
    }

    public static int getScreenBrightness() {
        // Stays 0 when the brightness setting does not exist.
        int value = 0;
        try {
            value = Settings.System.getInt(
                    Utils.getApp().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getUserAgent(Context context) {
        // Builds a throwaway WebView only to read its default user-agent string. The zero-size
        // layout sizes it without ever showing it.
        WebView webview = new WebView(context);
        webview.layout(0, 0, 0, 0);
        WebSettings settings = webview.getSettings();
        return settings.getUserAgentString();
    }

    public static long getUptimeSeconds() {
        // Time since boot, including deep sleep, truncated to whole seconds; for example, 12,345
        // ms gives 12.
        return SystemClock.elapsedRealtime() / 1000;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getScreenResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = SystemServices.getWindowManager().getDefaultDisplay();
        // From API 17 the real metrics are used, so the size can include system decorations; older
        // versions report the app-usable area. A 1080 by 2340 panel gives "1080*2340".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * Resolves the id in this order: cache, then stored id, then telephony device id, then Android
     * id, then a random UUID. The first non-empty value wins.
     */
    public static String getUniqueId() {
        synchronized (DeviceInfo.class) {
            if (TextUtils.isEmpty(cachedUniqueId)) {
                cachedUniqueId = IdentityStore.getInstance().getId();
            }
            if (TextUtils.isEmpty(cachedUniqueId)) {
                cachedUniqueId = getDeviceId();
                if (TextUtils.isEmpty(cachedUniqueId)) {
                    cachedUniqueId = getAndroidId();
                }
                if (TextUtils.isEmpty(cachedUniqueId)) {
                    cachedUniqueId = UUID.randomUUID().toString();
                }
                // Only a freshly derived id is written, so later process starts read it back from
                // the store instead of deriving a possibly different one.
                IdentityStore.getInstance().savePrimary(cachedUniqueId);
            }
        }
        return cachedUniqueId;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getStorageInfo() {
        String dir = Environment.getRootDirectory().getPath();
        // Measures the system root partition and returns total and free bytes joined by "-". With
        // 4096-byte blocks, 1000 total and 250 free, the result is "4096000-1024000".
        StatFs sf = new StatFs(dir);
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();//总格数
        long availCount = sf.getFreeBlocks();//可用格数
        return blockCount * blockSize + "-" + availCount * blockSize;
    }

    public static boolean isRooted() {
        String[] checkRootPath = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String path : checkRootPath) {
            // Returns true as soon as any listed directory holds an entry named su; only existence
            // is checked.
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getAppVersion() {
        String version = "1.0";
        try {
            PackageInfo info = SystemServices.getPackageManager().getPackageInfo(
                    SystemServices.getPackageName(), 0);
            // Falls back on "1.0" only when the package cannot be found; a null versionName is
            // returned as null.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static String getIpAddress() {
        String ip = null;
        try {
            // Scans the interfaces in order and stops at the first address that is neither IPv6
            // nor 127.0.0.1. The result is null when none qualifies or a SocketException occurs.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); ip == null && en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address)
                            && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
                        ip = inetAddress.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ip;
    }

    public static boolean hasSim() {
        int simState = SystemServices.getTelephonyManager().getSimState();
        boolean result = true;
        // Absent and unknown SIM states both count as no SIM. Every other state, including locked
        // or not-ready, counts as present.
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {
            result = false;
        } else if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            result = false;
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        String deviceId = null;
        try {
            deviceId = SystemServices.getTelephonyManager().getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null id, or a call that threw (for example, without the phone permission), gives "" so
        // callers can test it with isEmpty.
        return deviceId == null ? "" : deviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getSubscriberId() {
        String subscriberId = null;
        try {
            // Like getDeviceId, a failure or null yields "".
            subscriberId = SystemServices.getTelephonyManager().getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscriberId == null ? "" : subscriberId;
    }

}

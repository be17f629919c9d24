/*
 * Hands out platform services, resources and the package name from the application context that
 * Utils holds. Each call performs a fresh lookup with no caching. DeviceInfo and other classes use
 * these helpers instead of passing a Context around. The casts rely on each Context service name
 * returning the matching manager type.
 */
package sdk.core;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

public class SystemServices {

    public static Resources getResources() {
        return Utils.getApp().getResources();
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
    }

    public static ContentResolver getContentResolver() {
        return Utils.getApp().getContentResolver();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static KeyguardManager getKeyguardManager() {
        return (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static PackageManager getPackageManager() {
        return Utils.getApp().getPackageManager();
    }

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }
}

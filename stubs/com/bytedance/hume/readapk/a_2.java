// Stand-in for the ByteDance Hume channel reader (not available here): reads the channel from
// the manifest meta-data "hume_channel" instead of the packaging tool's block in the APK.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class a_2 {

    private static final String META_CHANNEL = "hume_channel";
    private static final String VERSION = "1.0.0-stub";

    @SuppressWarnings("deprecation")
    public static String e(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return "";
            }
            Object value = info.metaData.get(META_CHANNEL);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String f() {
        return VERSION;
    }
}

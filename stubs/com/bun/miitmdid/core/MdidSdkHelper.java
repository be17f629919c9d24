// Stand-in for the MSA device identifier service (not available here): the device's OAID is
// derived from its ANDROID_ID; devices without one do not support OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static final String TAG = "MdidSdkHelper";

    public static int InitSdk(Context context, boolean logEnable, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            if (logEnable) {
                Log.i(TAG, "device not supported: no ANDROID_ID");
            }
            if (listener != null) {
                listener.OnSupport(false, null);
            }
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        // Unlike the MSA service, which asks the phone maker's identifier service, this is a
        // name-based UUID of the ANDROID_ID, so it stays the same for a device.
        final String oaid = UUID.nameUUIDFromBytes(
                ("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        if (logEnable) {
            Log.i(TAG, "oaid available");
        }
        if (listener != null) {
            listener.OnSupport(true, () -> oaid);
        }
        return INIT_OK;
    }
}

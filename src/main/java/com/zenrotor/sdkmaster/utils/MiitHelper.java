/*
 * Starts the identifier SDK with itself as the listener. The OAID comes back through OnSupport and
 * is passed to the updater, while a non-zero start code is stored on HuoApplication.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zenrotor.gamesdk.HuoApplication;

/**
 * Asks the device's OAID provider for the advertising id.
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /**
     * The id reaches the updater; a provider that cannot answer leaves its error code with
     * HuoApplication.
     */
    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Only 0 is taken as a good start; any other code is recorded.
        if (code != 0) {
            HuoApplication.setOaidErrorCode(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // An unsupported device, a null supplier or a null updater is dropped silently. The
        // updater thus only ever gets an id read from a supplier.
        if (isSupport && supplier != null && updater != null) {
            updater.OnIdsAvalid(supplier.getOAID());
        }
    }
}

/*
 * Checks the device identity sent at start. It covers the device id taken from ANDROID_ID and kept
 * across process restarts, the mac value without a WiFi service, the upload of a stored error log,
 * and the oaid. newProcess is called between starts, so the second start can only see what was
 * persisted.
 */
package com.zenrotor.sdkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.HuoApplication;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.UUID;

import sdk.core.DeviceInfo;
import sdk.core.identity.primary.PrimaryIdStore;
import sdk.identity.IdentityStore;

public class DeviceIdentityTest extends SdkTestBase {

    /**
     * Writes ANDROID_ID into Robolectric's secure settings; the oaid test also passes null.
     */
    private void androidId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void deviceIdStaysTheSameAcrossStarts() throws Exception {
        androidId("a1b2c3d4");
        startMain();
        assertEquals("a1b2c3d4", server.lastDevice.get("device_id"));
        assertEquals(DeviceInfo.getModel(), server.lastDevice.get("model"));

        // After a restart with a new ANDROID_ID and a stored save time two days (2 × 86 400 000
        // ms) in the past, the identity reads as expired, yet the id stays "a1b2c3d4" and the
        // expiry is renewed.
        newProcess();
        androidId("ffff0000");
        app.getSharedPreferences(PrimaryIdStore.class.getName(), Context.MODE_PRIVATE).edit()
                .putLong("save_time", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        assertTrue(IdentityStore.getInstance().isExpired());
        startMain();
        assertEquals("a1b2c3d4", DeviceInfo.getUniqueId());
        assertEquals("a1b2c3d4", server.lastDevice.get("device_id"));
        assertEquals(false, IdentityStore.getInstance().isExpired());
    }

    @Test
    public void aDeviceWithoutWifiStartsWithNoMac() {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).removeSystemService(Context.WIFI_SERVICE);
        startMain();
        // Without a WiFi service the mac is sent as the string "null" rather than left out.
        assertEquals("null", server.lastDevice.get("mac"));
    }

    @Test
    public void storedErrorLogIsUploadedAtTheNextStart() {
        // A saved backup is uploaded at the next start and then cleared, so an empty backup id
        // marks the upload as done.
        IdentityStore.getInstance().saveBackup("{\"error\":\"crash\"}");
        startMain();
        waitFor("upload", () -> IdentityStore.getInstance().getBackupId().isEmpty());
        assertEquals("{\"error\":\"crash\"}", server.errorLogs.get(0));
    }

    @Test
    public void oaidComesFromTheDeviceOrTellsTheErrorCode() throws Exception {
        // Without an ANDROID_ID the oaid is an error text carrying a code, and the server receives
        // that same text.
        androidId(null);
        startMain();
        assertEquals("获取失败，ErrorCode: 1008612", DeviceInfo.getOaid());
        assertEquals("获取失败，ErrorCode: 1008612", server.lastDevice.get("oaid"));

        newProcess();
        androidId("a1b2c3d4");
        startMain();
        // With an ANDROID_ID the oaid is the name-based UUID of "oaid:" followed by that id, here
        // "oaid:a1b2c3d4".
        String oaid = UUID.nameUUIDFromBytes("oaid:a1b2c3d4".getBytes("UTF-8")).toString();
        assertEquals(oaid, HuoApplication.getOaid());
        assertEquals(oaid, DeviceInfo.getOaid());
        assertEquals(oaid, server.lastDevice.get("oaid"));
    }
}

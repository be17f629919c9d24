/*
 * Checks the app-update flow against the base class's test server. The server offers a 5000-byte
 * package, the main activity starts, and once the update dialog appears its button is pressed. One
 * case expects the file in the app's updateAPK folder and an install intent. The other stops the
 * server first and expects a failure toast. waitFor polls because the dialog, the download and the
 * toast all arrive asynchronously.
 */
package com.zenrotor.sdkmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ckrs.gzyl.R;
import com.zenrotor.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends SdkTestBase {

    /**
     * Returns only once the newest dialog holds the update button, so a dialog shown earlier
     * without one is not taken for the update dialog.
     */
    private Dialog updateDialog(String content) {
        server.setUpdate(new byte[5000], content);
        startMain();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.huo_btn_update) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startUpUpdateDownloadsAndInstallsTheApk() throws Exception {
        File apk = new File(app.getExternalFilesDir("updateAPK"), "app_sdjtest.apk"); // the app's own folder
        // With empty content from the server, the dialog must fall back to the fixed text asserted
        // on the next line.
        Dialog dialog = updateDialog("");
        assertEquals("修复重要更新，维护游戏稳定！", ((TextView) dialog.findViewById(R.id.huo_tv_update_content)).getText().toString());
        ProgressBar progress = dialog.findViewById(R.id.huo_pb_update);
        dialog.findViewById(R.id.huo_btn_update).performClick();
        // Peeks rather than takes, so the intent stays queued for getNextStartedActivity below.
        waitFor("install intent", () -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must equal, byte for byte, the 5000 zero bytes the server offered.
        assertArrayEquals(new byte[5000], Files.readAllBytes(apk.toPath()));
        assertTrue(progress.getProgress() > 90);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toggleTwoAndAFailedDownload() {
        server.toggle = 2;
        startMain();
        // Waits for the success message to be logged twice, then expects one server session per
        // init.
        waitFor("second init", () -> logs("MainActivity").stream().filter("初始化成功了"::equals).count() == 2);
        assertEquals(2, server.sessions.size());

        server.toggle = 1;
        Dialog dialog = updateDialog("新版本");
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.huo_tv_update_content)).getText().toString());
        // Stopping the server before the click makes the download fail, which must close the
        // dialog and show the failure toast.
        server.stop();
        dialog.findViewById(R.id.huo_btn_update).performClick();
        waitFor("failure toast", () -> "更新失败，下次更新".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }
}

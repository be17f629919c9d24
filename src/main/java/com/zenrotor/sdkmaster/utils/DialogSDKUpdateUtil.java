/*
 * Keeps at most one update dialog in static fields. showDialog dismisses any earlier one, builds a
 * dialog that cannot be cancelled and remembers its progress bar. setProgress writes to that bar,
 * and dismissDialog closes the dialog and forgets both fields. The download itself is left to the
 * listener's down.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app update dialog: the update's text, a button that starts the download, and its progress.
 */
public class DialogSDKUpdateUtil {

    public interface OnDownListener {
        void down();
    }

    private static AlertDialog dialog;
    private static ProgressBar progressBar;

    public static void showDialog(Activity activity, String content, final OnDownListener listener) {
        // Closing the earlier dialog first keeps the static fields pointing at the dialog now
        // shown.
        dismissDialog();
        View view = activity.getLayoutInflater().inflate(RUtils.layout(activity, "huo_dialog_update"), null);
        ((TextView) view.findViewById(RUtils.id(activity, "huo_tv_update_content"))).setText(content);
        progressBar = view.findViewById(RUtils.id(activity, "huo_pb_update"));
        final View button = view.findViewById(RUtils.id(activity, "huo_btn_update"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled after the click, so down runs at most once per dialog.
                button.setEnabled(false);
                listener.down();
            }
        });
        // Not cancelable: Back and outside touches cannot close it; only dismissDialog can.
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        dialog.show();
    }

    public static void setProgress(int progress) {
        // Calls made while no dialog is shown are ignored.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            // Clearing both fields makes later setProgress calls be ignored instead of reaching a
            // dismissed bar.
            progressBar = null;
        }
    }
}

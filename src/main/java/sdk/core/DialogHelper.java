/*
 * Shows a single reusable exit dialog whose confirm, cancel and close buttons report to the most
 * recent listener. The dialog and its inflated view are static and shared across calls until reset
 * discards them. The dialog ignores back presses and outside touches, so only its buttons close
 * it.
 */
package sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.sdkmaster.utils.RUtils;

public class DialogHelper {

    /**
     * Created once by showDialog and bound to the context of that first call.
     */
    private static Dialog dialog;
    private static ViewGroup dialogView;
    private static OnDialogListener dialogListener;


    public static void showExitDialog(Activity activity, String message, OnDialogListener listener) {
        // Inflation and listener binding happen once. Later calls reuse the view and the ids
        // resolved then; clicks go to the listener of the latest call.
        dialogListener = listener;
        if (dialogView == null) {
            final int confirmId = RUtils.id(activity, "but_confirm");
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every id other than confirm, meaning both cancel and close, dismisses the
                    // dialog and reports onCancel. Dismissing happens before the callback runs.
                    if (v.getId() == confirmId) {
                        dialog.dismiss();
                        dialogListener.onConfirm();
                    } else {
                        dialog.dismiss();
                        dialogListener.onCancel();
                    }
                }
            };
            dialogView = (ViewGroup) activity.getLayoutInflater().inflate(RUtils.layout(activity, "huo_dialog_exit_view"), null);
            final int cancelId = RUtils.id(activity, "but_cancel");
            dialogView.findViewById(cancelId).setOnClickListener(clickListener);
            dialogView.findViewById(confirmId).setOnClickListener(clickListener);
            final int closeId = RUtils.id(activity, "but_close");
            dialogView.findViewById(closeId).setOnClickListener(clickListener);
        }
        // A null or empty message keeps the text already shown, whether from the layout or from an
        // earlier call.
        if (!TextUtils.isEmpty(message)) {
            // Relies on the layout: the first child of the root group must be a group whose first
            // child is the message TextView.
            ViewGroup parent = (ViewGroup) dialogView.getChildAt(0);
            TextView textView = (TextView) parent.getChildAt(0);
            textView.setText(message);
        }
        showDialog(activity, dialogView, false, false);
    }

    private static void showDialog(Context context, View view, boolean backClose, boolean touchClose) {
        if (dialog == null) {
            // The content view is set after show because AlertDialog installs its own content when
            // first shown, which would otherwise replace it.
            dialog = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Dialog).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(view);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        } else if (!dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(view);
        }
        // Reapplied on every call. The exit dialog passes false for both flags.
        dialog.setCancelable(backClose);
        dialog.setCanceledOnTouchOutside(touchClose);
    }

    public static void reset() {
        // Clearing both makes the next showExitDialog inflate a new view and build a new dialog,
        // for example for another activity. The listener stays until the next call replaces it.
        dialog = null;
        dialogView = null;
    }
}

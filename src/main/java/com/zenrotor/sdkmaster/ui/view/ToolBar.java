/*
 * Inflates the float button once, in the constructor, and attaches it to the activity's decor view
 * on show. A user-centre click restores full opacity and calls the listener; collapse dims the
 * button to half, and recycle detaches it. The tip dots are toggled by id lookups on the same
 * view.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrotor.sdkmaster.utils.RUtils;

/**
 * The floating user-centre button over the game, with a dot for unread messages and one for
 * unused coupons.
 */
public class ToolBar {

    public interface OnToolBarUserCenterListener {
        void onUserCenter();
    }

    private final Activity activity;
    private final View view;
    /**
     * May stay null; a click then only resets the alpha.
     */
    private OnToolBarUserCenterListener listener;

    /**
     * side: 1 starts the button on the left edge, anything else on the right.
     */
    public ToolBar(Activity activity, int side) {
        this.activity = activity;
        // Inflating with a null parent drops the layout root's own params, so params are set by
        // hand below.
        view = activity.getLayoutInflater().inflate(RUtils.layout(activity, "huo_float_view"), null);
        // side 1 gives START|CENTER_VERTICAL, and e.g. side 2 gives END|CENTER_VERTICAL. They are
        // FrameLayout params to suit the decor view that show adds the view to.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (side == 1 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
        view.setLayoutParams(params);
        view.findViewById(RUtils.id(activity, "huo_btn_user_center")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click first undoes the dimming from collapse, then the listener runs.
                view.setAlpha(1f);
                if (listener != null) {
                    listener.onUserCenter();
                }
            }
        });
    }

    public void setOnToolBarUserCenterListener(OnToolBarUserCenterListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The view is added only while it has no parent. Later calls just make it visible again,
        // and after recycle it is added anew.
        if (view.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the button back to the edge while the game has the screen.
     */
    public void collapse() {
        view.setAlpha(0.5f);
    }

    public void recycle() {
        // Detaching keeps the inflated view, so show can attach it again; a second recycle does
        // nothing.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setWSIMTips(boolean show) {
        // GONE rather than INVISIBLE, so a hidden dot takes no room.
        view.findViewById(RUtils.id(activity, "huo_tip_msg")).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCpTips(boolean show) {
        view.findViewById(RUtils.id(activity, "huo_tip_coupon")).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

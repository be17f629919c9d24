/*
 * Lets a dialog's caller react to a confirm or a cancel.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.NotProguard;

@NotProguard
public interface OnDialogListener {

    void onConfirm();

    void onCancel();
}

/*
 * Wraps the "msgText" extra in a plain-text ACTION_SEND intent, opens the system chooser and
 * finishes at once, so it never shows a screen of its own.
 */
package com.zenrotor.sdkmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the text in "msgText" to the system share chooser.
 */
public class SelectShareTypeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("msgText"));
        startActivity(Intent.createChooser(send, "分享到"));
        // Finishing right after startActivity leaves the chooser on top; no result is set for the
        // caller.
        finish();
    }
}

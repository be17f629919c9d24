// Stand-in for the Unity engine (not available here): the activity the engine draws into.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub shows only an empty layout, whereas Unity's activity creates its player view
        // here and passes the lifecycle calls on to it.
        setContentView(new FrameLayout(this));
    }
}

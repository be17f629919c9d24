// Stand-in for the Unity engine (not available here): messages to game objects go to the log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Unity would call methodName on the named object's scripts, but this stub calls nothing
        // and only writes the log line.
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}

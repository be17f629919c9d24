/*
 * Looks ids and layouts up by name in the app's own package through getIdentifier. That returns 0
 * when no such resource exists, so a misspelt name gives 0 rather than an error.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;

/**
 * The SDK's resources found by name, so the SDK needs no R class of the game's package.
 */
public class RUtils {

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}

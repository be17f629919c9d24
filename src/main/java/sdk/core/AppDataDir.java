/*
 * Gives the app's data directory, which is the parent of its files directory.
 */
package sdk.core;

import com.blankj.utilcode.util.Utils;

public class AppDataDir {

    public static String getDataDir() {
        return Utils.getApp().getFilesDir().getParent();
    }
}

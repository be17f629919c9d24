/*
 * Builds the SDK's folder path inside the app data directory.
 */
package sdk.core;

import java.io.File;

public class SdkDirectory {
    public static String getPath() {
        return AppDataDir.getDataDir() + File.separator + "HuoUnionSdkCenter";
    }
}

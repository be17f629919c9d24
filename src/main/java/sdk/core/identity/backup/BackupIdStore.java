/*
 * Saves and reads one id in its own preferences file, named after the class. An id that was never
 * saved reads as the empty string.
 */
package sdk.core.identity.backup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A second store, kept apart from the primary one.
 */
public class BackupIdStore {

    private static final String KEY_ID = "id";

    private final SharedPreferences prefs;

    public BackupIdStore(Context context) {
        prefs = context.getSharedPreferences(BackupIdStore.class.getName(), Context.MODE_PRIVATE);
    }

    public String getId() {
        return prefs.getString(KEY_ID, "");
    }

    public void save(String id) {
        // commit writes synchronously, so the id is on disk when save returns.
        prefs.edit().putString(KEY_ID, id).commit();
    }
}

/*
 * Keeps one id and the time it was saved in a preferences file named after the class. save stamps
 * the current time, and clear removes both.
 */
package sdk.core.identity.primary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's id and when it was saved.
 */
public class PrimaryIdStore {

    private static final String KEY_ID = "id";
    private static final String KEY_SAVE_TIME = "save_time";

    private final SharedPreferences prefs;

    public PrimaryIdStore(Context context) {
        prefs = context.getSharedPreferences(PrimaryIdStore.class.getName(), Context.MODE_PRIVATE);
    }

    public String getId() {
        return prefs.getString(KEY_ID, "");
    }

    public long getSaveTime() {
        // 0 means nothing was saved, or the store was cleared.
        return prefs.getLong(KEY_SAVE_TIME, 0);
    }

    public void save(String id) {
        // The id and the time go in one commit, so they change together.
        prefs.edit().putString(KEY_ID, id).putLong(KEY_SAVE_TIME, System.currentTimeMillis()).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}

/*
 * Keeps the device id in two stores behind a singleton that is created on the first getInstance
 * call. The primary store tracks a save time, and the backup store holds a separate id. Both
 * stores are built from the application context. The primary id counts as expired when it was
 * saved before local midnight today, and refresh re-saves the same id to renew that time.
 */
package sdk.identity;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.Calendar;
import java.util.TimeZone;

import sdk.core.identity.backup.BackupIdStore;
import sdk.core.identity.primary.PrimaryIdStore;

public class IdentityStore {

    private static class Holder {
        private static IdentityStore instance = new IdentityStore();
    }

    public static IdentityStore getInstance() {
        return Holder.instance;
    }

    private final PrimaryIdStore primaryStore;
    private final BackupIdStore backupStore;

    public void clearBackup() {
        // An empty string marks the backup as absent, so hasBackup then returns false.
        backupStore.save("");
    }

    public void saveBackup(String id) {
        backupStore.save(id);
    }

    public String getId() {
        return primaryStore.getId();
    }

    // True when the primary id was saved before the start of today.
    public boolean isExpired() {
        long timestamp =  primaryStore.getSaveTime();
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        // Sets the calendar to today at 00:00:00 local time. For example, an id saved yesterday at
        // 23:00 falls below this and is expired.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return timestamp < c.getTimeInMillis();
    }

    public boolean hasBackup() {
        return !TextUtils.isEmpty(backupStore.getId());
    }

    /**
     * Renews the primary id's save time once it is expired; the id itself stays.
     */
    public void refresh() {
        if (isExpired()) {
            primaryStore.save(primaryStore.getId());
        }
    }

    public String getBackupId() {
        return backupStore.getId();
    }

    public void savePrimary(String id) {
        primaryStore.save(id);
    }

    public void clearPrimary() {
        primaryStore.clear();
    }

    private IdentityStore() {
        primaryStore = new PrimaryIdStore(Utils.getApp());
        backupStore = new BackupIdStore(Utils.getApp());
    }
}

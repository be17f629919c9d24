/*
 * Keeps one row per account in a local SQLite table, with the account's secret_key, promote_sign
 * and the time it was stored, behind one process-wide helper. Callers ask exists, insert a new
 * row, or delete by account.
 */
package com.game.sdk.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Accounts that logged in on this device, kept for the next login.
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "account";
    private static AccountDbHelper instance;

    /**
     * Synchronized so that two threads calling first at once cannot build two helpers; only the
     * application context is kept, so the helper does not hold on to the activity that asked
     * first.
     */
    public static synchronized AccountDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private AccountDbHelper(Context context) {
        super(context, "huo_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // account is the primary key, so each account appears at most once.
        db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, secret_key TEXT, promote_sign TEXT,"
                + " login_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean exists(String account) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE account = ?",
                new String[]{account})) {
            // moveToFirst is true only when a row matched; try-with-resources closes the cursor
            // either way.
            return cursor.moveToFirst();
        }
    }

    /**
     * login_time is System.currentTimeMillis() at insert. A second insert for a stored account
     * breaks the primary key, SQLiteDatabase.insert then returns -1 and the old row stays, so
     * delete first to replace a row.
     */
    public void insert(String account, String secretKey, String promoteSign) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("secret_key", secretKey);
        values.put("promote_sign", promoteSign);
        values.put("login_time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(String account) {
        getWritableDatabase().delete(TABLE, "account = ?", new String[]{account});
    }
}

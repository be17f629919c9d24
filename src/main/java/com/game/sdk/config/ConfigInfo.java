/*
 * Reads sdk_config.properties from the app's assets into a Properties object and hands out its
 * values by key; load returns null when the file cannot be opened, and get never returns null.
 */
package com.game.sdk.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK's settings, read from the plain settings file in the app's assets.
 */
public class ConfigInfo {

    public static final String FILE_NAME = "sdk_config.properties";

    private final Properties values = new Properties();

    /**
     * Reads the settings file; null when the app ships none.
     */
    public static ConfigInfo load(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ConfigInfo info = new ConfigInfo();
            // Read through a UTF-8 reader, because Properties.load on a byte stream reads
            // ISO-8859-1 and would garble non-Latin values.
            info.values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return info;
        } catch (IOException e) {
            return null;
        }
    }

    public String get(String key) {
        // An absent key yields "", so callers test with isEmpty rather than for null.
        return values.getProperty(key, "");
    }
}

/*
 * Names the keys that ConfigInfo.get looks up; each value must match the key in
 * sdk_config.properties exactly.
 */
package com.game.sdk.so;

/**
 * Keys of the SDK's settings file.
 */
public class ConfigKeys {

    public static final String SERVER_URL = "server_url";

    public static final String APP_KEY = "app_key";

    public static final String GAME_ID = "game_id";

    public static final String TOPON_PLACEMENT_ID = "topon_placement_id";
}

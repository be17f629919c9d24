/*
 * Captures the Map of String to PluginInfo type so Gson can parse plugin maps.
 */
package sdk.plugin;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import sdk.plugin.model.PluginInfo;

class PluginMapType extends TypeToken<Map<String, PluginInfo>> {
}

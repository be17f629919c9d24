/*
 * Carries one plugin's metadata as Gson maps it from JSON by field name. It exposes getters for
 * the dex path, native-library flag, checksum and type.
 */
package sdk.plugin.model;

public class PluginInfo {

    /**
     * Marked transient, so Gson neither reads nor writes it, and it stays null after parsing.
     */
    private transient String dexPath;
    private String code;
    private String pluginName;
    private String updateDesc;
    private String url;
    private float version;
    private String sign;
    private String md5;
    private int type;
    private int hasSo;

    public String getDexPath() {
        return dexPath;
    }

    public int getHasSo() {
        return hasSo;
    }

    public String getMd5() {
        return md5;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Labels pluginName, updateDesc and hasSo in snake_case, unlike the field names.
        return "SdkPluginInfo{" +
                "dexPath='" + dexPath + '\'' +
                ", code='" + code + '\'' +
                ", plugin_name='" + pluginName + '\'' +
                ", update_desc='" + updateDesc + '\'' +
                ", url='" + url + '\'' +
                ", version=" + version +
                ", sign='" + sign + '\'' +
                ", md5='" + md5 + '\'' +
                ", type=" + type +
                ", has_so=" + hasSo +
                '}';
    }
}

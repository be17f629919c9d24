package sdk.plugin;

import com.blankj.utilcode.util.ReflectUtils;

public class PluginHost {

    private Class hostClass;

    /**
     * Holder idiom: the instance is built when getInstance first runs, and class initialization
     * makes that thread-safe.
     */
    private static class Holder {
        public static final PluginHost instance = new PluginHost();
    }

    public static PluginHost getInstance() {
        return Holder.instance;
    }

    /**
     * Calls getHostActivityClassByName on hostClass by reflection and returns the class it gives.
     */
    public Class findHostActivityClass(String plugin) {
        return ReflectUtils.reflect(hostClass)
                .method("getHostActivityClassByName", plugin)
                .get();
    }

    public Class findHostServiceClass(String plugin) {
        return ReflectUtils.reflect(hostClass)
                .method("getHostServiceClassByName", plugin)
                .get();
    }

    public Class getHostClass() {
        return hostClass;
    }

    /**
     * The host hands in its class with the static getHostActivityClassByName and
     * getHostServiceClassByName.
     */
    public void setHostClass(Class hostClass) {
        this.hostClass = hostClass;
    }

    private PluginHost() {
    }
}

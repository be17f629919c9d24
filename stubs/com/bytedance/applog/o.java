// Stand-in for the ByteDance AppLog analytics SDK (not available here): its init config
// (member names as this project calls them).
package com.bytedance.applog;

public class o {

    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean logEnabled;
    private boolean autoTrackEnabled;
    private boolean abEnabled;
    private boolean autoStart;
    private boolean h5BridgeEnabled;
    private boolean h5CollectEnabled;

    public o(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void C0(int value) {
        uriConfig = value;
    }

    public void w0(boolean value) {
        logEnabled = value;
    }

    public void t0(boolean value) {
        autoTrackEnabled = value;
    }

    public void u0(boolean value) {
        abEnabled = value;
    }

    public void x0(boolean value) {
        autoStart = value;
    }

    public void v0(boolean value) {
        h5BridgeEnabled = value;
    }

    public void y0(boolean value) {
        h5CollectEnabled = value;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + " C0=" + uriConfig
                + " w0=" + logEnabled + " t0=" + autoTrackEnabled + " u0=" + abEnabled
                + " x0=" + autoStart + " v0=" + h5BridgeEnabled + " y0=" + h5CollectEnabled;
    }
}

// Stand-in for the Kwai Turbo analytics SDK (not available here): supplies the device OAID.
package com.kwai.monitor.log;

public interface OAIDProxy {

    String getOAID();
}

/*
 * Holds process-wide mutable static values shared across the SDK, such as configuration, server
 * address, protocol version, an embedded public key and preference key names. Most fields start
 * empty or null and nothing here assigns them, so readers rely on other code setting them first.
 */
package com.game.sdk;

import com.game.sdk.config.ConfigInfo;
import com.game.sdk.annotation.Keep;

@Keep
public class SdkNativeConstant {

    public static String charInfo = "";

    public static String appKey = "";

    public static String doInfo = "";

    /**
     * RSA 公钥
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCm/T3kW+sDxjS7NTnI9PqZ6ubbBIc3YfGdA7I0TxmK63D8OrzxHhA4kvVj2Ryg93m0SMpDtELcyw9RIeDxk6zf/Y10cCfKD3cVaygEAfKZKhj+O4tNTrQbN2ZuiIBinoaur1Up+ubfDvUFn9aKpJezvLX3VtpnnrqIdVvAKEsO8wIDAQAB";

    /**
     * rsa key sp key
     */
    public static String publicKeySpKey = "sp_rsa_public_key";

    public static String forValue = "";

    public static String forInfo = "";

    /**
     * Only these preference key names are final; every other field can be reassigned by any
     * caller.
     */
    public static final String VERSION_CODE_KEY = "versionCode";

    public static final String OPEN_COUNT_KEY = "sp_openCnt";

    public static String ifValue = "";

    public static String ifInfo = "";

    public static String intInfo = "";

    /**
     * Stays null until assigned elsewhere, so reading its members before then throws
     * NullPointerException.
     */
    public static ConfigInfo configInfo;

    public static String protocolVersion = "3";

    public static String serverUrl = "";

    public static String tryValue = "";

    /**
     * Unlike the string fields above, this one starts null rather than empty.
     */
    public static String tryInfo;

    public static String caseValue;

    public static String caseInfo;

    public static String byteInfo;

    /**
     * Channel read from the package by the Hume reader, and the agent built from it.
     */
    public static String HUME_CHANNEL;

    public static String HS_AGENT;


}

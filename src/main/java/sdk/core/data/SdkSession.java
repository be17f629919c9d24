/*
 * Process-wide static fields, null until assigned, with no accessors or locking.
 */
package sdk.core.data;

import java.util.List;

/**
 * What the current session holds: the server's session token, the login ways it offers and the
 * last role reported.
 */
public class SdkSession {

    public static String userToken;

    public static List<String> oauthList;

    public static String roleInfoJson;
}

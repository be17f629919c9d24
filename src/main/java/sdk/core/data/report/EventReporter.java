/*
 * Wraps NetworkApi.report: each call builds a report for an event code with "start" or "result" as
 * its stage, and queues it. Start reports always count as ok, while results carry the outcome
 * flag. Unless a callback is given, the answer goes to a shared callback that ignores success.
 */
package sdk.core.data.report;

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;

/**
 * Sends the start and the result of the SDK's main steps to the game server.
 */
public class EventReporter {

    public static final int EVENT_INIT = 1;
    public static final int EVENT_LOGIN = 2;
    public static final int EVENT_LOGOUT = 3;
    public static final int EVENT_PAY = 4;

    private static final EventReporter INSTANCE = new EventReporter();

    /**
     * One shared instance serves all fire-and-forget reports, and its onSuccess ignores the
     * answer.
     */
    private static final LogServerCallback LOG_ONLY = new LogServerCallback() {
        @Override
        public void onSuccess(Object data, String msg) {
        }
    };

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportStart(int event, String json) {
        // A start is always reported with ok set to true.
        NetworkApi.getInstance().report(event, "start", true, json).enqueue(LOG_ONLY);
    }

    public void reportResult(int event, boolean ok, String json) {
        reportResultAndCallback(event, ok, json, LOG_ONLY);
    }

    /**
     * Reports the result; the server's answer goes to the given callback.
     */
    public void reportResultAndCallback(int event, boolean ok, String json, BaseServerCallback callback) {
        NetworkApi.getInstance().report(event, "result", ok, json).enqueue(callback);
    }
}

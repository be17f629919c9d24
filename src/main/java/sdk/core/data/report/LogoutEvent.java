package sdk.core.data.report;

/**
 * Posted on the EventBus when the SDK logged the user out on its own.
 */
public class LogoutEvent {
}

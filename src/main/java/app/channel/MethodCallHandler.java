/*
 * Gets every call on its channel and must answer each through the Result.
 */
package app.channel;

public interface MethodCallHandler {
    void onMethodCall(MethodCall methodCall, Result result);
}

/*
 * Immutable carrier of one call from FlutterEngine.invokeMethod to a handler; arguments may be
 * null.
 */
package app.channel;

/** A call from the Dart side: the method's name and its arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}

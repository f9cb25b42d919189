/*
 * A call ends in a value, a coded error, or no such method.
 */
package app.channel;

/** The answer to one method call: exactly one of these is called, once. */
public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}

// Stand-in for the Flutter engine and its Dart side: it keeps one handler per channel name and,
// as the Dart side would, calls a method on a channel.
package io.flutter.embedding.engine;

import app.channel.MethodCall;
import app.channel.MethodCallHandler;
import app.plugin.MethodResult;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    // A channel with no handler answers notImplemented, as Flutter does.
    public void invokeMethod(String channel, String method, Object arguments, MethodResult result) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            // The handler runs at once on the caller's thread; Flutter delivers Dart calls
            // asynchronously.
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }
}

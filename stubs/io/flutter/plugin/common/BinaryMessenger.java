// Stand-in for Flutter's BinaryMessenger (the Flutter engine is not served): channels hand their
// handlers and outgoing calls to it by channel name, with no byte encoding in between.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeMethod(String channel, String method, Object arguments);
}

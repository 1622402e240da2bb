// Stand-in for Flutter's StandardMessageCodec: values cross the stand-in messenger unencoded.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}

/*
 * Platform-view factory that decodes creation args with StandardMessageCodec. For kind 0 it builds
 * a NativeStylusSearchField and for any other kind a StylusTextInputView, passing each the
 * messenger, the view id and an args map.
 */
package app.startup;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StylusSearchViewFactory extends PlatformViewFactory {
    public final int kind;
    public final BinaryMessenger messenger;

    public StylusSearchViewFactory(BinaryMessenger binaryMessenger, int kind) {
        super(StandardMessageCodec.INSTANCE);
        this.kind = kind;
        // Both branches only store the messenger; kind alone decides what create builds.
        switch (kind) {
            case 1:
                this.messenger = binaryMessenger;
                return;
            default:
                this.messenger = binaryMessenger;
                return;
        }
    }

    @Override // io.flutter.plugin.platform.PlatformViewFactory
    public final PlatformView create(Context context, int viewId, Object args) {
        Map map;
        switch (this.kind) {
            case 0:
                // A null context throws before any view is built.
                Intrinsics.checkNotNullParameter(context, "context");
                // Creation args that are null or not a Map fall back to an empty map before the view is
                // built. Both branches treat args identically.
                if (args instanceof Map) {
                    map = (Map) args;
                } else {
                    map = null;
                }
                if (map == null) {
                    map = MapsKt.emptyMap();
                }
                // viewId ends the search field's channel name, so each created view talks on its
                // own channel.
                return new NativeStylusSearchField(context, this.messenger, viewId, map);
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                // Same fallback as kind 0: for args of 42 or null, an empty map gives the view its
                // defaults.
                if (args instanceof Map) {
                    map = (Map) args;
                } else {
                    map = null;
                }
                if (map == null) {
                    map = MapsKt.emptyMap();
                }
                return new StylusTextInputView(context, this.messenger, viewId, map);
        }
    }
}

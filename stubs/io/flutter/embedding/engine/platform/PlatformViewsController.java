// Stand-in for Flutter's PlatformViewsController: holds the engine's view registry.
package io.flutter.embedding.engine.platform;

import io.flutter.plugin.platform.PlatformViewRegistry;

public final class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}

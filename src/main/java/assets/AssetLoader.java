package assets;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public final class AssetLoader {
    public FlutterPlugin.FlutterAssets flutterAssets;
    public Context context;
}

/*
 * A Kotlin Function1 whose invoke() applies one of five small functions, chosen by kind, to a
 * single argument, with target as its fixed context. Kind 0 filters files by extension for the
 * document scan in FileScanSupplier. Kind 1 looks up a regex match group, kind 2 cancels a
 * ChildScope, kind 3 opens a Flutter asset descriptor, and other kinds render a collection
 * element. Any Throwable is rethrown unchanged through rethrow, so checked exceptions such as the
 * IOException from openFd reach the caller without being declared.
 */
package app.startup;

import android.net.Uri;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.io.File;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchGroupCollection;
import kotlin.text.StringsKt;

import assets.AssetLoader;
import scopes.ChildScope;
import scopes.ParentScope;

public final class FileFilterFunction implements Function1 {
    public final int kind;  // selects the function invoke() applies
    public final Object target;

    public FileFilterFunction(ChildScope scope, ParentScope parentScope) {
        this.kind = 2;
        this.target = scope;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (kind) {
                case 0 -> {
                    // Accepts regular files whose lower-case extension is in the set.
                    Set<String> extensions = (Set) target;
                    File it = (File) value;
                    // Only the file's extension is lower-cased, so "Report.PDF" matches "pdf" but
                    // the set itself must hold lower-case entries. Directories never pass, because
                    // isFile is checked first.
                    return it.isFile() && extensions.contains(FilesKt.getExtension(it).toLowerCase(Locale.ROOT));
                }
                case 1 -> {
                    // Returns the group at that index, or null when that group took no part in the
                    // match.
                    return ((MatchGroupCollection) target).get((Integer) value);
                }
                case 2 -> {
                    ChildScope scope = (ChildScope) target;
                    Throwable e = (Throwable) value;
                    // The incoming Throwable is ignored; the scope is cancelled with a null cause
                    // whatever value arrives.
                    scope.cancel(null);
                    return Unit.INSTANCE;
                }
                case 3 -> {
                    // Opens a Flutter asset, optionally from the package named in the URI query.
                    AssetLoader loader = (AssetLoader) target;
                    String it = (String) value;
                    Uri assetUri = Uri.parse(it);
                    // For "x/icon.png?package=p" the path "x/icon.png" is looked up in package p;
                    // a missing or blank package falls back to the app's own assets.
                    String queryParameter = assetUri.getQueryParameter("package");
                    String assetPath;
                    if (queryParameter != null && !StringsKt.isBlank(queryParameter)) {
                        FlutterPlugin.FlutterAssets flutterAssets = loader.flutterAssets;
                        String path = assetUri.getPath();
                        // A null path is replaced by an empty string so the lookup never receives
                        // null.
                        assetPath = flutterAssets.getAssetFilePathBySubpath(path != null ? path : "", queryParameter);
                    } else {
                        FlutterPlugin.FlutterAssets flutterAssets = loader.flutterAssets;
                        String path = assetUri.getPath();
                        assetPath = flutterAssets.getAssetFilePathBySubpath(path != null ? path : "");
                    }
                    // openFd can throw IOException, which the catch below passes on unchanged.
                    return loader.context.getAssets().openFd(assetPath);
                }
                default -> {
                    AbstractCollection collection = (AbstractCollection) target;
                    // A collection that contains itself prints that element as "(this Collection)"
                    // instead of recursing into its own toString.
                    return value == collection ? "(this Collection)" : String.valueOf(value);
                }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw never completes; it only lets the method end on
            // a throw statement.
            throw rethrow(thrown);
        }
    }

    public FileFilterFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

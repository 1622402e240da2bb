// Stand-in for Flutter's ViewUtils: only the visitor type that the files implement.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }
}

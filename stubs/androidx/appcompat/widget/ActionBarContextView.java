// Stand-in for AppCompat's ActionBarContextView (androidx not served): the called members only.
package androidx.appcompat.widget;

public class ActionBarContextView {
    public Object k;

    public static void a(ActionBarContextView view) {
    }

    public static void b(ActionBarContextView view, int visibility) {
    }
}

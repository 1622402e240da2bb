// Stand-in for AndroidX's Fragment (androidx not served).
package androidx.fragment.app;

public class Fragment {
}

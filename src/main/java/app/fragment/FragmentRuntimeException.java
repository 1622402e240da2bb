package app.fragment;

import androidx.fragment.app.G_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for runtime failures tied to one fragment, which stays readable through the public fragment
 * field.
 */
public abstract class FragmentRuntimeException extends RuntimeException {
    public final G_2 fragment;

    public FragmentRuntimeException(G_2 fragment, String str) {
        super(str);
        this.fragment = fragment;

        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}

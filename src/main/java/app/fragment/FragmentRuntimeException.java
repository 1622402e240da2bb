/*
 * Base unchecked exception that carries the Fragment it concerns alongside its message; being
 * abstract, it is thrown only through subclasses.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentRuntimeException extends RuntimeException {
    public final Fragment fragment;

    public FragmentRuntimeException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;

        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}

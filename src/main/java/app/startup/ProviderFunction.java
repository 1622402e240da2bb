/*
 * Kotlin Function0 whose work is chosen by kind, with owner cast to the type that kind expects.
 * Kind 0 pushes a StylusTextInputView's editing state, and kind 1 calls a delegate function with
 * an empty-list fallback. Kind 2 returns owner as a list, and kinds 3 to 5 hand owner to Sentry or
 * to other objects. The default builds a share-provider authority string from a package name.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_digital_ink.k8;

import io.sentry.flutter.SafeReplayRecorderCallbacks;
import io.sentry.flutter.SentryFlutterPlugin;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    public final int kind;
    public final Object owner;

    public ProviderFunction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List list;
        switch (this.kind) {
            case 0:
                ((StylusTextInputView) this.owner).sendEditingState();
                return Unit.INSTANCE;
            case 1:
                // Kind 1 falls back to an empty list only on SSLPeerUnverifiedException. Any other exception
                // from the delegate propagates.
                Function0 delegate = (Function0) this.owner;
                try {
                    // Lets the checked exception thrown by the delegate be caught here
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) delegate.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    list = CollectionsKt.emptyList();
                }
                return list;
            case 2:
                return (List) this.owner;
            case 3:
                return ((SentryFlutterPlugin.Companion) null).e((SafeReplayRecorderCallbacks) this.owner);
            case 4:
                j2.b_2 provider = (j2.b_2) this.owner;
                return new j2.a_2(provider);
            case 5:
                n3.r_2 connection = (n3.r_2) this.owner;
                connection.getClass();
                try {
                    // An IOException here is passed to b together with PROTOCOL_ERROR, given
                    // twice, instead of escaping invoke.
                    connection.B.l(2, 0, false);
                } catch (IOException e2) {
                    n3.b_2 errorCode = n3.b_2.PROTOCOL_ERROR;
                    connection.b(errorCode, errorCode, e2);
                }
                return Unit.INSTANCE;
            default:
                k8 holder = (k8) this.owner;
                // The Activity cast from h is preferred; g is cast to Context only when that is
                // null.
                Context context = (Activity) holder.h;
                if (context == null) {
                    context = (Context) holder.g;
                }
                // For the package com.example.app, the result is
                // com.example.app.flutter.share_provider.
                return context.getPackageName() + ".flutter.share_provider";
        }
    }
}

/*
 * TextWatcher whose only work happens in onTextChanged, chosen by kind. Kind 0 reports a
 * NativeStylusSearchField's new text over its channel as onChanged unless suppressNotify is set.
 * Kind 1 pushes a StylusTextInputView's editing state. Any other kind refreshes an androidx
 * SearchView from its text. afterTextChanged and beforeTextChanged do nothing for any kind.
 */
package app.startup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import io.flutter.plugin.common.MethodChannel;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object owner;

    public SearchTextWatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            case 0:
                NativeStylusSearchField nativeStylusSearchField = (NativeStylusSearchField) owner;
                if (!nativeStylusSearchField.suppressNotify) {
                    MethodChannel methodChannel = nativeStylusSearchField.channel;
                    // A null sequence is sent as an empty string, so the Dart side always receives
                    // a String.
                    String valueOf = charSequence != null ? charSequence.toString() : null;
                    if (valueOf == null) {
                        valueOf = "";
                    }
                    methodChannel.invokeMethod("onChanged", valueOf);
                    return;
                }
                return;
            case 1:
                ((StylusTextInputView) owner).sendEditingState();
                return;
            default:
                SearchView searchView = (SearchView) owner;
                // For this branch, owner must be a SearchView. The text is read from its u field
                // rather than from charSequence.
                Editable editableText = searchView.u.getText();
                searchView.d0 = editableText;
                boolean isEmpty = TextUtils.isEmpty(editableText);
                searchView.u(!isEmpty);
                int visibility = View.GONE;
                // visibility stays GONE unless all three conditions hold and the text is empty. In
                // that case z is hidden and B is shown.
                if (searchView.c0 && !searchView.S && isEmpty) {
                    searchView.z.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }
                searchView.B.setVisibility(visibility);
                searchView.q();
                searchView.t();
                charSequence.toString();
                return;
        }
    }
}

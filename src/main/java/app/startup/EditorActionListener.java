/*
 * Turns a terminal IME action on the search field's edit text into a submission: the current text
 * goes to the Dart side as onSubmitted over the field's channel, then the soft keyboard is hidden.
 */
package app.startup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final NativeStylusSearchField field;

    public EditorActionListener(NativeStylusSearchField nativeStylusSearchField) {
        this.field = nativeStylusSearchField;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Handles IME actions go, search, send and done. Next and previous return false, so the
        // default handling can move focus.
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }

        NativeStylusSearchField nativeStylusSearchField = this.field;
        // The text is sent before the keyboard is hidden, and it is sent even when no
        // InputMethodManager is available.
        nativeStylusSearchField.channel.invokeMethod("onSubmitted", nativeStylusSearchField.editText.getText().toString());

        StylusEditText stylusEditText = nativeStylusSearchField.editText;
        InputMethodManager inputMethodManager = stylusEditText.getContext().getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(stylusEditText.getWindowToken(), 0);
        }
        // Returning true marks the action as consumed, so the EditText does not apply its own
        // handling for it.
        return true;
    }
}

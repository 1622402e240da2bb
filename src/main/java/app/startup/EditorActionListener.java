package app.startup;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final NativeStylusSearchField field;

    public EditorActionListener(NativeStylusSearchField nativeStylusSearchField) {
        this.field = nativeStylusSearchField;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Handles IME actions go (2), search (3), send (4) and done (6). Next and previous return
        // false, so the default handling can move focus.
        if (i != 2 && i != 3 && i != 4 && i != 6) {
            return false;
        }

        NativeStylusSearchField nativeStylusSearchField = this.field;
        // The text goes to Dart before the keyboard hides. Returning true consumes the action.
        nativeStylusSearchField.channel.invokeMethod("onSubmitted", nativeStylusSearchField.editText.getText().toString());

        StylusEditText stylusEditText = nativeStylusSearchField.editText;
        InputMethodManager inputMethodManager = stylusEditText.getContext().getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(stylusEditText.getWindowToken(), 0);
        }
        return true;
    }
}

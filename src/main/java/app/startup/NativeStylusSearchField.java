/*
 * Flutter platform view that hosts a single-line StylusEditText as a search box and bridges it to
 * Dart over a MethodChannel for each view. The creation map sets enabled, active, the IME action,
 * colors, hint, text size, initial text and autofocus. Listeners on the edit text report text
 * changes and submissions over the channel and keep the StylusInputs focus slot current. Incoming
 * channel calls go to a MethodCallDispatcher. updateVisibility derives the view's state from
 * enabled and active, and dispose unfocuses the view, releases the shared slot and detaches the
 * handler.
 */
package app.startup;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import helpers.ViewHelpers;
import support.StylusInputs;

public final class NativeStylusSearchField implements PlatformView {
    /**
     * Mutable, unlike enabled; updateVisibility, DelayedFocusTask and the autofocus check all read
     * it.
     */
    public boolean active;
    public final MethodChannel channel;
    public final StylusEditText editText;
    public final boolean enabled;
    /**
     * While true, SearchTextWatcher sends no onChanged for text edits.
     */
    public boolean suppressNotify;

    public NativeStylusSearchField(Context context, BinaryMessenger binaryMessenger, int viewId, Map map) {
        int imeOptions;
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        // Built with handwriting-gesture suppression, focus clearing on detach and stylus-only
        // touch all turned off.
        this.editText = new StylusEditText(context, false, false, false);
        // The channel name ends in viewId, so each platform-view instance talks on its own
        // channel.
        this.channel = new MethodChannel(binaryMessenger, "top_note/native_stylus_search_text_field/" + viewId);
        Object enabledValue = map.get("enabled");
        // Only a real Boolean is honored; a missing value, or a value of another type, leaves
        // enabled true.
        Boolean enabledFlag = enabledValue instanceof Boolean ? (Boolean) enabledValue : null;
        this.enabled = enabledFlag != null ? enabledFlag.booleanValue() : true;
        Object activeValue = map.get("active");
        // Same rule as enabled: anything but a Boolean leaves active true.
        Boolean activeFlag = activeValue instanceof Boolean ? (Boolean) activeValue : null;
        this.active = activeFlag != null ? activeFlag.booleanValue() : true;
        this.editText.setSingleLine(true);

        // Maps textInputAction to IME actions. A missing or unknown value uses search.
        Object actionValue = map.get("textInputAction");
        String action = actionValue != null ? actionValue.toString() : null;
        if (action != null) {
            switch (action) {
                case "done":
                    imeOptions = EditorInfo.IME_ACTION_DONE;
                    break;
                case "go":
                    imeOptions = EditorInfo.IME_ACTION_GO;
                    break;
                case "next":
                    imeOptions = EditorInfo.IME_ACTION_NEXT;
                    break;
                case "previous":
                    imeOptions = EditorInfo.IME_ACTION_PREVIOUS;
                    break;
                case "send":
                    imeOptions = EditorInfo.IME_ACTION_SEND;
                    break;
                default:
                    imeOptions = EditorInfo.IME_ACTION_SEARCH;
                    break;
            }
        } else {
            imeOptions = EditorInfo.IME_ACTION_SEARCH;
        }
        this.editText.setImeOptions(imeOptions);

        this.editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        Integer textColor = StylusInputs.readColor("textColor", map);
        // When readColor returns null, a fixed RGB default is used; the hint color below follows
        // the same rule.
        this.editText.setTextColor(textColor != null ? textColor.intValue() : Color.rgb(13, 27, 54));
        Integer hintColor = StylusInputs.readColor("hintColor", map);
        this.editText.setHintTextColor(hintColor != null ? hintColor.intValue() : Color.rgb(154, 164, 182));
        Object hintValue = map.get("hintText");
        String hint = hintValue != null ? hintValue.toString() : null;
        if (hint == null) {
            hint = "";
        }
        this.editText.setHint(hint);
        Number textSize = StylusInputs.readTextSize(map);
        // Without a size in the map, the EditText keeps its default text size.
        if (textSize != null) {
            this.editText.setTextSize(textSize.floatValue());
        }
        // Background, font padding and padding are cleared so the text sits flush with the
        // platform view's bounds.
        this.editText.setBackground(null);
        this.editText.setIncludeFontPadding(false);
        this.editText.setPadding(0, 0, 0, 0);
        // Overwritten by updateVisibility below, which also requires active.
        this.editText.setEnabled(this.enabled);
        Object textValue = map.get("text");
        String text = textValue != null ? textValue.toString() : null;
        if (text == null) {
            text = "";
        }
        this.editText.setText(text);
        // The caret goes to the end of the initial text; for "abc" the selection is 3.
        this.editText.setSelection(this.editText.getText().length());
        updateVisibility();
        this.editText.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        // The watcher is attached only after the initial setText, so that text sends no onChanged.
        this.editText.addTextChangedListener(new SearchTextWatcher(this, 0));
        this.editText.setOnEditorActionListener(new EditorActionListener(this));
        this.channel.setMethodCallHandler(new handlers.MethodCallDispatcher(this, 1));
        Object autofocusValue = map.get("autofocus");
        Boolean autofocus = autofocusValue instanceof Boolean ? (Boolean) autofocusValue : null;
        // Autofocus needs an explicit true plus active. The focus request is posted, and
        // DelayedFocusTask checks active and attachment again when it runs.
        if (Intrinsics.areEqual(autofocus, Boolean.TRUE) && this.active) {
            this.editText.post(new DelayedFocusTask(this, 0));
        }
    }

    /**
     * The view is shown, enabled, focusable and editable only when both enabled and active hold.
     * Otherwise it is GONE and inert.
     */
    public final void updateVisibility() {
        boolean visible = false;
        if (this.enabled && this.active) {
            visible = true;
        }
        this.editText.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.editText.setEnabled(visible);
        this.editText.setFocusable(visible);
        this.editText.setFocusableInTouchMode(visible);
        this.editText.setCursorVisible(visible);
        // editable feeds StylusEditText.onCheckIsTextEditor, so a hidden field reports that it is
        // not a text editor.
        this.editText.editable = visible;
        // setAutoHandwritingEnabled exists only from API 34.
        if (Build.VERSION.SDK_INT >= 34) {
            this.editText.setAutoHandwritingEnabled(visible);
        }
    }

    public final void unfocus(boolean hideKeyboard) {
        // Focus is judged before clearFocus and counts the shared slot too, so a field that owns
        // the slot without view focus still gets its input restarted.
        boolean hadFocus = this.editText.hasFocus() || StylusInputs.focusedSearchField == this;
        if (Build.VERSION.SDK_INT >= 34) {
            ViewHelpers.resetHandwriting(this.editText);
        }
        this.editText.clearFocus();
        if (hadFocus) {
            InputMethodManager inputMethodManager = this.editText.getContext().getSystemService(InputMethodManager.class);
            if (inputMethodManager != null) {
                // Restarting input makes the IME rebind to this view after focus is cleared.
                inputMethodManager.restartInput(this.editText);
            }
            if (hideKeyboard && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
            }
        }
        if (Build.VERSION.SDK_INT >= 34) {
            // Posted so auto-handwriting is set from active again in a later message, after this
            // focus change.
            this.editText.post(new DelayedFocusTask(this, 1));
        }
    }

    @Override
    public final void dispose() {
        // unfocus(true) also hides the keyboard if the field had focus.
        unfocus(true);
        // Clears the shared slot directly in case it still points here after unfocus.
        if (StylusInputs.focusedSearchField == this) {
            StylusInputs.focusedSearchField = null;
        }
        // Detaching the handler stops further Dart calls from reaching this disposed field.
        this.channel.setMethodCallHandler(null);
    }

    @Override
    public final View getView() {
        return this.editText;
    }
}

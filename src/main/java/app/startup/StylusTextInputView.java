/*
 * Hosts a StylusEditText as a Flutter platform view and mirrors its text and selection over a
 * per-view MethodChannel. The constructor makes the field multi-line, transparent and focusable,
 * applies initial text and selection from the creation params, and then wires the focus,
 * text-change and selection callbacks plus the channel handler. Edits flow out through
 * sendEditingState, while text pushed in goes through applyCreationParams with suppressEvents set.
 * dispose marks the view inactive, drops focus, clears the shared StylusInputs.current slot if it
 * holds this view, and detaches the channel handler.
 */
package app.startup;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

import handlers.MethodCallDispatcher;
import helpers.ViewHelpers;
import runnables.FocusResetTask;
import support.StylusInputs;

// Nearly invisible EditText that takes stylus handwriting and reports its editing state to Flutter.
public final class StylusTextInputView implements PlatformView {
    public final StylusEditText editText;
    public final MethodChannel channel;
    /**
     * Whether the field takes input. It defaults to true when the creation params carry no Boolean
     * under "active", and at construction it is copied into editable and, on API 34 and above,
     * auto handwriting.
     */
    public boolean active;
    /**
     * Incremented by every resetFocus call, whether or not the view had focus.
     */
    public int focusCount;
    // Set while text from Flutter is applied, so the change is not sent back.
    public boolean suppressEvents;

    public StylusTextInputView(Context context, BinaryMessenger binaryMessenger, int viewId, Map creationParams) {
        editText = new StylusEditText(context, true, true, true);
        // Appending the view id gives each instance its own channel; id 7 yields a name ending in
        // "/7".
        channel = new MethodChannel(binaryMessenger, "top_note/native_stylus_text_input_proxy/" + viewId);
        Object activeValue = creationParams.get("active");
        active = activeValue instanceof Boolean ? (Boolean) activeValue : true;

        editText.setSingleLine(false);
        editText.setMinLines(1);
        editText.setMaxLines(Integer.MAX_VALUE);
        editText.setInputType(
            InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        editText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        // Text, hint and background are hidden and alpha is set to 0.01, so the field stays laid
        // out and focusable while showing almost nothing.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setHintTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.setIncludeFontPadding(false);
        editText.setPadding(0, 0, 0, 0);
        editText.setEnabled(true);
        editText.setAlpha(0.01f);
        Number textSize = StylusInputs.readTextSize(creationParams);
        if (textSize != null) {
            editText.setTextSize(textSize.floatValue());
        }
        // Runs before the listeners below are attached, so the initial text triggers none of them.
        applyCreationParams(creationParams);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(false);
        editText.editable = active;
        if (Build.VERSION.SDK_INT >= 34) {
            editText.setAutoHandwritingEnabled(active);
        }

        editText.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        editText.addTextChangedListener(new SearchTextWatcher(this, 1));
        editText.selectionCallback = new ProviderFunction(this, 0);

        channel.setMethodCallHandler(new MethodCallDispatcher(this, 2));
    }

    @Override
    public final View getView() {
        return editText;
    }

    @Override
    public final void dispose() {
        active = false;
        // Passing true also hides the soft keyboard if this view had focus.
        resetFocus(true);
        if (StylusInputs.current == this) {
            StylusInputs.current = null;
        }
        channel.setMethodCallHandler(null);
    }

    public final void resetFocus(boolean hideKeyboard) {
        // The view also counts as focused when it is the shared current input, even if the
        // EditText has already lost focus, so input-method cleanup still runs.
        boolean hadFocus = editText.hasFocus() || StylusInputs.current == this;
        focusCount++;
        if (Build.VERSION.SDK_INT >= 34) {
            ViewHelpers.resetHandwriting(editText);
        }
        editText.clearFocus();
        if (hadFocus) {
            InputMethodManager inputMethodManager =
                editText.getContext().getSystemService(InputMethodManager.class);
            if (inputMethodManager != null) {
                // restartInput makes the input method restart its session with this field; hiding
                // the keyboard is an optional extra step.
                inputMethodManager.restartInput(editText);
            }
            if (hideKeyboard && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and above, FocusResetTask is posted to run after the current message is
            // handled.
            editText.post(new FocusResetTask(this, 1));
        }
    }

    public final void sendEditingState() {
        if (suppressEvents) {
            return;
        }
        // The composing range is always sent as -1 and -1, so no composing region is ever
        // reported.
        channel.invokeMethod(
            "onEditingStateChanged",
            MapsKt.mapOf(new Pair[] {
                new Pair("text", editText.getText().toString()),
                new Pair("selectionStart", editText.getSelectionStart()),
                new Pair("selectionEnd", editText.getSelectionEnd()),
                new Pair("composingStart", -1),
                new Pair("composingEnd", -1)}));
    }

    public final void postSelectionUpdate(int token, int retry) {
        // The first try runs on the next loop pass; each retry is delayed 60 ms.
        editText.postDelayed(new InputRestartTask(this, token, retry), retry == 0 ? 0L : 60L);
    }

    public final void applyCreationParams(Map params) {
        Object initialText = params.get("text");
        String text = (initialText != null ? initialText.toString() : null);
        if (text == null) {
            text = "";
        }
        // Both ends are clamped to the text length: with text "abc", a selectionStart of 10
        // becomes 3 and -1 becomes 0.
        int start = RangesKt.coerceIn(StylusInputs.readInt("selectionStart", params), 0, text.length());
        int end = RangesKt.coerceIn(StylusInputs.readInt("selectionEnd", params), 0, text.length());
        suppressEvents = true;
        try {
            // setText is skipped when the text is unchanged, leaving the current content in place.
            // The clamped offsets then apply to the new text because setSelection comes after.
            if (!editText.getText().toString().equals(text)) {
                editText.setText(text);
            }
            editText.setSelection(start, end);
        } finally {
            // The finally block resets the flag even if setText or setSelection throws, so later
            // user edits are reported again.
            suppressEvents = false;
        }
    }
}

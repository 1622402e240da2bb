package handlers;

import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import app.startup.NativeStylusSearchField;
import app.startup.StylusTextInputView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.collections.MapsKt;

import runnables.ShowKeyboardTask;

/**
 * Calls from Dart on a stylus view's own channel: kind 1 for a NativeStylusSearchField, kind 2 for
 * a StylusTextInputView.
 */
public final class MethodCallDispatcher implements MethodChannel.MethodCallHandler {
    public final Object view;
    public final int kind;

    public MethodCallDispatcher(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method == null ? "" : call.method;
        if (this.kind == 1) {
            NativeStylusSearchField field = (NativeStylusSearchField) this.view;
            switch (method) {
                case "setText": {
                    Object value = call.arguments;
                    String text = value != null ? value.toString() : "";
                    // The text comes from Dart, so it is not echoed back as onChanged.
                    field.suppressNotify = true;
                    try {
                        field.editText.setText(text);
                        field.editText.setSelection(text.length());
                    } finally {
                        field.suppressNotify = false;
                    }
                    break;
                }
                case "focus":
                    if (field.active && field.editText.requestFocus()) {
                        field.editText.post(new ShowKeyboardTask(field.editText.getContext().getSystemService(InputMethodManager.class), field.editText, 1));
                    }
                    break;
                case "unfocus":
                    field.unfocus(true);
                    break;
                case "setActive":
                    field.active = Boolean.TRUE.equals(call.arguments);
                    if (!field.active) {
                        field.unfocus(true);
                    }
                    field.updateVisibility();
                    break;
                default:
                    result.notImplemented();
                    return;
            }
        } else {
            StylusTextInputView input = (StylusTextInputView) this.view;
            switch (method) {
                case "setEditingState":
                    input.applyCreationParams(call.arguments instanceof Map ? (Map) call.arguments : MapsKt.emptyMap());
                    break;
                case "focus":
                    // A new token makes any retry still queued for an earlier focus stop.
                    input.focusCount++;
                    input.editText.requestFocus();
                    input.postSelectionUpdate(input.focusCount, 0);
                    break;
                case "unfocus":
                    input.resetFocus(true);
                    break;
                case "setActive":
                    input.active = Boolean.TRUE.equals(call.arguments);
                    input.editText.editable = input.active;
                    if (!input.active) {
                        input.resetFocus(true);
                    } else if (Build.VERSION.SDK_INT >= 34) {
                        input.editText.setAutoHandwritingEnabled(true);
                    }
                    break;
                default:
                    result.notImplemented();
                    return;
            }
        }
        result.success(null);
    }
}

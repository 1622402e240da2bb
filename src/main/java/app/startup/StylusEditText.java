/*
 * EditText used as the edit surface of the stylus platform views, with three behaviors fixed at
 * construction: handwriting gestures declared empty in the IME connection, loss of focus and
 * editability on detach, and stylus-only touch that turns finger taps into focus and keyboard
 * requests. editable gates whether the view counts as a text editor. imeVisible is kept up to date
 * by an InsetsListener. selectionCallback, when set, runs after each selection change.
 */
package app.startup;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import helpers.ViewHelpers;
import runnables.ShowKeyboardTask;

public final class StylusEditText extends EditText {
    public final boolean clearFocusOnDetach;
    public boolean editable;
    public final boolean handwritingEnabled;
    public boolean imeVisible;
    /**
     * Optional; when set, it is invoked after every selection change.
     */
    public ProviderFunction selectionCallback;
    public final boolean stylusTouchEnabled;

    public StylusEditText(Context context, boolean handwritingEnabled, boolean clearFocusOnDetach, boolean stylusTouchEnabled) {
        super(context);
        this.handwritingEnabled = handwritingEnabled;
        this.clearFocusOnDetach = clearFocusOnDetach;
        this.stylusTouchEnabled = stylusTouchEnabled;
        this.editable = true;
        setOnApplyWindowInsetsListener(new InsetsListener(this));
    }

    @Override // android.widget.EditText, android.widget.TextView, android.view.View
    public final boolean onCheckIsTextEditor() {
        // With editable false, this returns false whatever EditText reports.
        return this.editable && super.onCheckIsTextEditor();
    }

    @Override // android.widget.TextView
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        Intrinsics.checkNotNullParameter(editorInfo, "outAttrs");
        InputConnection onCreateInputConnection = super.onCreateInputConnection(editorInfo);
        
        // The empty gesture lists are declared only on API 34 and above, where the EditorInfo
        // setters exist.
        if (this.handwritingEnabled && Build.VERSION.SDK_INT >= 34) {
            ImeCompat.applyHandwritingGestures(editorInfo);
            ImeCompat.applyHandwritingPreviews(editorInfo);
        }
        return onCreateInputConnection;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        if (this.clearFocusOnDetach) {
            // editable is cleared before clearFocus, so the view no longer reports itself as a
            // text editor while focus leaves it.
            this.editable = false;
            if (Build.VERSION.SDK_INT >= 34) {
                ViewHelpers.resetHandwriting(this);
            }
            clearFocus();
        }
        super.onDetachedFromWindow();
    }

    @Override // android.widget.TextView
    public final void onSelectionChanged(int selStart, int selEnd) {
        // The callback runs after the superclass update, so it sees the new selection.
        super.onSelectionChanged(selStart, selEnd);
        ProviderFunction providerFunction = this.selectionCallback;
        if (providerFunction != null) {
            providerFunction.invoke();
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.stylusTouchEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        if (motionEvent != null) {
            int toolType = motionEvent.getToolType(0);
            // Stylus and eraser get normal EditText handling. Finger touches fall through and are
            // consumed.
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_ERASER) {
                return super.onTouchEvent(motionEvent);
            }
            // A finger ACTION_DOWN (0) on an editable view focuses it and, unless imeVisible says
            // the keyboard is showing, posts a ShowKeyboardTask. Other finger events, and touches
            // on a non-editable view, do nothing.
            if (motionEvent.getActionMasked() == 0 && this.editable) {
                if (!hasFocus()) {
                    requestFocus();
                }
                InputMethodManager inputMethodManager = getContext().getSystemService(InputMethodManager.class);
                if (!this.imeVisible) {
                    post(new ShowKeyboardTask(inputMethodManager, this, 1));
                }
            }
        }
        // Every finger event and a null event are reported as consumed, so EditText's own touch
        // handling never runs for them.
        return true;
    }
}

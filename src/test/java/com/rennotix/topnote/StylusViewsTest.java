package com.rennotix.topnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import app.startup.NativeStylusSearchField;
import app.startup.StylusEditText;
import app.startup.StylusTextInputView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StylusInputs;

/** Stylus search field view, stylus text input proxy view. */
@RunWith(RobolectricTestRunner.class)
public class StylusViewsTest {
    private static final String FIELD = "top_note/native_stylus_search_text_field";
    private static final String PROXY = "top_note/native_stylus_text_input_proxy";

    @Before
    public void setUp() {
        AppHarness.resetDiagnostics();
        StylusInputs.focusedSearchField = null;
        StylusInputs.current = null;
        // As on a touch device: out of touch mode, clearFocus hands focus straight back to the field.
        new Instrumentation().setInTouchMode(true);
    }

    private static PlatformView create(NoteFlutterActivity activity, String type, int id, Map<String, Object> params) {
        PlatformView view = activity.getFlutterEngine().getPlatformViewsController().getRegistry().createView(activity, type, id, params);
        FrameLayout holder = new FrameLayout(activity);
        holder.addView(view.getView());
        activity.addContentView(holder, new ViewGroup.LayoutParams(-1, -1));
        idle(0);
        return view;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean keyboardShown(NoteFlutterActivity activity) {
        return shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }

    private static MethodCall last(List<MethodCall> calls) {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void searchFieldAppliesParamsReportsTextAndAnswersDart() {
        NoteFlutterActivity activity = AppHarness.launchFlutter();
        Map<String, Object> params = new HashMap<>(Map.of("textInputAction", "go", "textColor", 0xFF112233L,
                "hintColor", 0x80FFFFFF, "hintText", "Find", "textSize", 18.0, "text", "abc", "autofocus", true));
        NativeStylusSearchField field = (NativeStylusSearchField) create(activity, FIELD, 3, params);
        StylusEditText edit = field.editText;
        assertEquals(EditorInfo.IME_ACTION_GO, edit.getImeOptions());
        assertEquals(0xFF112233, edit.getCurrentTextColor());
        assertEquals(0x80FFFFFF, edit.getCurrentHintTextColor());
        assertEquals("Find", edit.getHint().toString());
        assertEquals(18f, edit.getTextSize(), 0.01f);
        assertEquals(3, edit.getSelectionStart());
        assertTrue(edit.isShown() && edit.hasFocus());
        assertSame(field, StylusInputs.focusedSearchField);
        params.put("enabled", false);
        assertEquals(View.GONE, ((NativeStylusSearchField) create(activity, FIELD, 4, params)).editText.getVisibility());
        params.put("enabled", true);
        params.put("active", false);
        assertEquals(View.GONE, ((NativeStylusSearchField) create(activity, FIELD, 5, params)).editText.getVisibility());
        assertSame(field, StylusInputs.focusedSearchField);

        edit.onCreateInputConnection(new EditorInfo()).commitText("d", 1);
        List<MethodCall> sent = AppHarness.dart(activity).sentTo(FIELD + "/3");
        assertEquals("onChanged", last(sent).method);
        assertEquals("abcd", last(sent).arguments);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        for (int action = 2; action <= 7; action++) {
            imm.showSoftInput(edit, 0);
            edit.onEditorAction(action);
            List<MethodCall> now = AppHarness.dart(activity).sentTo(FIELD + "/3");
            boolean submits = action != 5 && action != 7;
            assertEquals(submits, now.size() == sent.size() + 1);
            assertEquals(!submits, keyboardShown(activity));
            sent = now;
        }
        assertEquals("onSubmitted", last(sent).method);
        assertEquals("abcd", last(sent).arguments);

        assertTrue(AppHarness.call(activity, FIELD + "/3", "setText", "xyz").answered);
        assertEquals("xyz", edit.getText().toString());
        assertEquals(3, edit.getSelectionStart());
        assertEquals(sent.size(), AppHarness.dart(activity).sentTo(FIELD + "/3").size());
        AppHarness.call(activity, FIELD + "/3", "unfocus", null);
        assertFalse(edit.hasFocus() || keyboardShown(activity));
        assertNull(StylusInputs.focusedSearchField);
        AppHarness.call(activity, FIELD + "/3", "focus", null);
        assertTrue(edit.hasFocus() && keyboardShown(activity));
        AppHarness.call(activity, FIELD + "/3", "setActive", false);
        assertFalse(edit.hasFocus() || keyboardShown(activity));
        assertEquals(View.GONE, edit.getVisibility());
        AppHarness.call(activity, FIELD + "/3", "setActive", true);
        AppHarness.call(activity, FIELD + "/3", "focus", null);
        assertSame(field, StylusInputs.focusedSearchField);
        field.dispose();
        assertNull(StylusInputs.focusedSearchField);
        assertTrue(AppHarness.call(activity, FIELD + "/3", "focus", null).notImplemented);
    }

    @Test
    public void textInputReportsEditingStateAndAnswersDart() {
        NoteFlutterActivity activity = AppHarness.launchFlutter();
        StylusTextInputView input = (StylusTextInputView) create(activity, PROXY, 4,
                Map.of("text", "hello", "selectionStart", 1, "selectionEnd", 99));
        StylusEditText edit = input.editText;
        assertEquals("hello", edit.getText().toString());
        assertEquals(1, edit.getSelectionStart());
        assertEquals(5, edit.getSelectionEnd());
        DartExecutor dart = AppHarness.dart(activity);
        assertTrue(dart.sentTo(PROXY + "/4").isEmpty());

        edit.onCreateInputConnection(new EditorInfo()).commitText("!", 1);
        assertEquals(Map.of("text", "h!", "selectionStart", 2, "selectionEnd", 2, "composingStart", -1, "composingEnd", -1),
                last(dart.sentTo(PROXY + "/4")).arguments);
        edit.onCreateInputConnection(new EditorInfo()).setSelection(0, 1);
        MethodCall event = last(dart.sentTo(PROXY + "/4"));
        assertEquals("onEditingStateChanged", event.method);
        assertEquals(Map.of("text", "h!", "selectionStart", 0, "selectionEnd", 1, "composingStart", -1, "composingEnd", -1),
                event.arguments);

        int events = dart.sentTo(PROXY + "/4").size();
        AppHarness.call(activity, PROXY + "/4", "setEditingState", Map.of("text", "ab", "selectionStart", 2, "selectionEnd", 2));
        assertEquals("ab", edit.getText().toString());
        assertEquals(2, edit.getSelectionStart());
        assertEquals(events, dart.sentTo(PROXY + "/4").size());
        AppHarness.call(activity, PROXY + "/4", "focus", null);
        assertTrue(edit.hasFocus() && keyboardShown(activity));
        assertSame(input, StylusInputs.current);
        AppHarness.call(activity, PROXY + "/4", "unfocus", null);
        assertFalse(edit.hasFocus() || keyboardShown(activity));
        assertNull(StylusInputs.current);
    }

    @Test
    public void focusMovesBetweenViewsOfDifferentWindows() {
        NoteFlutterActivity first = AppHarness.launchFlutter();
        NoteFlutterActivity second = AppHarness.launchFlutter();
        NativeStylusSearchField field1 = (NativeStylusSearchField) create(first, FIELD, 1, Map.of());
        NativeStylusSearchField field2 = (NativeStylusSearchField) create(second, FIELD, 2, Map.of());
        StylusTextInputView input1 = (StylusTextInputView) create(first, PROXY, 3, Map.of());
        StylusTextInputView input2 = (StylusTextInputView) create(second, PROXY, 4, Map.of());
        // Two windows: only the app's focus slots can take focus from a view in the other one.

        AppHarness.call(first, FIELD + "/1", "focus", null);
        AppHarness.call(second, FIELD + "/2", "focus", null);
        assertFalse(field1.editText.hasFocus());
        assertTrue(field2.editText.hasFocus());
        assertSame(field2, StylusInputs.focusedSearchField);
        AppHarness.call(first, PROXY + "/3", "focus", null);
        assertFalse(field2.editText.hasFocus());
        assertNull(StylusInputs.focusedSearchField);
        assertSame(input1, StylusInputs.current);
        AppHarness.call(second, PROXY + "/4", "focus", null);
        assertFalse(input1.editText.hasFocus());
        assertTrue(input2.editText.hasFocus());
        assertSame(input2, StylusInputs.current);
    }

    // The view can't take focus until it is given after some time; only a live retry then shows the keyboard.
    private static boolean focusGivenAfter(NoteFlutterActivity activity, StylusTextInputView input, long millis, String then) {
        ViewGroup holder = (ViewGroup) input.editText.getParent();
        holder.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        AppHarness.dart(activity).send(PROXY + "/5", "focus", null);
        if (then != null) {
            AppHarness.dart(activity).send(PROXY + "/5", then, null);
        }
        idle(millis);
        holder.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        input.editText.requestFocus();
        idle(1000);
        boolean shown = keyboardShown(activity);
        AppHarness.call(activity, PROXY + "/5", "unfocus", null);
        return shown;
    }

    @Test
    public void focusRetriesStopAfterEightOrOnAStaleToken() {
        NoteFlutterActivity activity = AppHarness.launchFlutter();
        StylusTextInputView input = (StylusTextInputView) create(activity, PROXY, 5, Map.of());
        // Retries run every 60 ms: the 8th at 480 ms, a 9th would run at 540 ms.
        assertTrue(focusGivenAfter(activity, input, 450, null));
        assertFalse(focusGivenAfter(activity, input, 500, null));
        assertFalse(focusGivenAfter(activity, input, 100, "unfocus"));
    }
}

package com.rennotix.topnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.startup.NativeCallRunnable;

import com.huawei.system.BuildEx;

import io.flutter.plugin.common.MethodCall;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** Pen keys, shortcut recording, crash test, runtime info, memory diagnostics. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChannelsTest {
    private static final String PEN = "top_note/focus_pen_keys";
    private static final String SHORTCUT = "top_note/shortcut_input_diagnostics";
    private NoteFlutterActivity flutter;

    @Before
    public void setUp() {
        AppHarness.resetDiagnostics();
        BuildEx.brand = null;
        flutter = AppHarness.launchFlutter();
    }

    // Robolectric's KeyEvent.getDevice answers the device set on the event's shadow.
    private static KeyEvent key(String device, int action, int repeat) {
        KeyEvent event = new KeyEvent(1, 2, action, KeyEvent.KEYCODE_PAGE_DOWN, repeat, KeyEvent.META_SHIFT_ON, 3, 109);
        if (device != null) {
            shadowOf(event).setDevice(ShadowInputDevice.makeInputDeviceNamed(device));
        }
        return event;
    }

    private static MotionEvent motion(int action, int tool, int buttons) {
        MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
        props.toolType = tool;
        return MotionEvent.obtain(1, 2, action, 1, new MotionEvent.PointerProperties[] {props},
                new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords()}, 0, buttons, 1, 1, 5, 0,
                InputDevice.SOURCE_STYLUS, 0);
    }

    private List<MethodCall> sent(String channel) {
        return AppHarness.dart(flutter).sentTo(channel);
    }

    @Test
    public void penKeysAreConsumedAndSentOnlyWhileEnabled() {
        assertTrue(AppHarness.call(flutter, PEN, "setEnabled", true).answered);
        assertTrue(flutter.dispatchKeyEvent(key("Surface Pen", KeyEvent.ACTION_DOWN, 0)));
        assertEquals(1, sent(PEN).size());
        assertEquals("keyDown", sent(PEN).get(0).method);
        assertEquals(Map.of("keyCode", KeyEvent.KEYCODE_PAGE_DOWN, "scanCode", 109, "metaState", KeyEvent.META_SHIFT_ON,
                "deviceName", "Surface Pen"), sent(PEN).get(0).arguments);

        AppHarness.call(flutter, PEN, "setEnabled", false);
        assertFalse(flutter.dispatchKeyEvent(key("Surface Pen", KeyEvent.ACTION_DOWN, 0)));
        assertEquals(1, sent(PEN).size());
        assertTrue(AppHarness.call(flutter, PEN, "other", true).notImplemented);
    }

    @Test
    public void penDeviceNamesMatchInAnyCaseAndOnlyFirstDownIsSent() {
        AppHarness.call(flutter, PEN, "setEnabled", true);
        for (String name : List.of("S-STYLUS", "M-Pencil", "Drawing Tablet")) {
            assertTrue(flutter.dispatchKeyEvent(key(name, KeyEvent.ACTION_DOWN, 0)));
        }
        assertFalse(flutter.dispatchKeyEvent(key("USB Keyboard", KeyEvent.ACTION_DOWN, 0)));
        assertFalse(flutter.dispatchKeyEvent(key(null, KeyEvent.ACTION_DOWN, 0)));
        assertEquals(3, sent(PEN).size());
        assertEquals("Drawing Tablet", ((Map<?, ?>) sent(PEN).get(2).arguments).get("deviceName"));

        assertTrue(flutter.dispatchKeyEvent(key("S-STYLUS", KeyEvent.ACTION_DOWN, 1)));
        assertTrue(flutter.dispatchKeyEvent(key("S-STYLUS", KeyEvent.ACTION_UP, 0)));
        assertEquals(3, sent(PEN).size());
    }

    @Test
    public void recordingSendsEveryKeyEventWhileEnabled() {
        assertTrue(AppHarness.call(flutter, SHORTCUT, "setEnabled", true).answered);
        flutter.dispatchKeyEvent(key("Keyboard", KeyEvent.ACTION_DOWN, 0));
        flutter.dispatchKeyEvent(key("Keyboard", KeyEvent.ACTION_DOWN, 1));
        flutter.dispatchKeyEvent(key("Keyboard", KeyEvent.ACTION_UP, 0));
        assertEquals(3, sent(SHORTCUT).size());
        Map<?, ?> repeat = (Map<?, ?>) sent(SHORTCUT).get(1).arguments;
        assertEquals("event", sent(SHORTCUT).get(1).method);
        assertEquals("key", repeat.get("type"));
        assertEquals(1, repeat.get("repeat"));
        assertEquals("Keyboard", repeat.get("deviceName"));
        assertEquals(109, repeat.get("scanCode"));

        AppHarness.call(flutter, SHORTCUT, "setEnabled", false);
        flutter.dispatchKeyEvent(key("Keyboard", KeyEvent.ACTION_DOWN, 0));
        flutter.dispatchTouchEvent(motion(MotionEvent.ACTION_DOWN, MotionEvent.TOOL_TYPE_FINGER, 0));
        assertEquals(3, sent(SHORTCUT).size());
        assertTrue(AppHarness.call(flutter, SHORTCUT, "other", true).notImplemented);
    }

    @Test
    public void motionEventsAreSentWhenTheirKeyChangesOrAButtonActs() {
        AppHarness.call(flutter, SHORTCUT, "setEnabled", true);
        flutter.dispatchTouchEvent(motion(MotionEvent.ACTION_DOWN, MotionEvent.TOOL_TYPE_FINGER, 0));
        flutter.dispatchTouchEvent(motion(MotionEvent.ACTION_MOVE, MotionEvent.TOOL_TYPE_FINGER, 0));
        assertEquals(1, sent(SHORTCUT).size());
        int stylusButton = MotionEvent.BUTTON_STYLUS_PRIMARY;
        flutter.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_HOVER_MOVE, MotionEvent.TOOL_TYPE_STYLUS, stylusButton));
        // Same key as the hover before, sent only because it is a button press.
        flutter.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.TOOL_TYPE_STYLUS, stylusButton));
        flutter.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_HOVER_MOVE, MotionEvent.TOOL_TYPE_STYLUS, stylusButton));
        assertEquals(3, sent(SHORTCUT).size());
        Map<?, ?> press = (Map<?, ?>) sent(SHORTCUT).get(2).arguments;
        assertEquals("motion", press.get("type"));
        assertEquals(MotionEvent.ACTION_BUTTON_PRESS, press.get("action"));
        assertEquals(MotionEvent.TOOL_TYPE_STYLUS, press.get("toolType"));
        assertEquals(stylusButton, press.get("buttons"));
        assertEquals(InputDevice.SOURCE_STYLUS, press.get("source"));

        AppHarness.call(flutter, SHORTCUT, "setEnabled", true);
        flutter.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_HOVER_MOVE, MotionEvent.TOOL_TYPE_STYLUS, stylusButton));
        assertEquals(4, sent(SHORTCUT).size());
    }

    @Test
    public void crashTestRepliesThenQueuesTheCrashHundredMillisLater() {
        assertTrue(AppHarness.dart(flutter).send("top_note/crash_test", "other", null).notImplemented);
        long now = SystemClock.uptimeMillis();
        // Not AppHarness.call: nothing may run the main looper while the crash is queued.
        assertTrue(AppHarness.dart(flutter).send("top_note/crash_test", "crash", null).answered);
        Message crash = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (crash != null && !(crash.getCallback() instanceof NativeCallRunnable)) {
            crash = ReflectionHelpers.getField(crash, "next");
        }
        NativeCallRunnable runnable = (NativeCallRunnable) crash.getCallback();
        assertEquals(0, runnable.kind);
        assertEquals(now + 100, crash.getWhen());
        flutter.getWindow().getDecorView().removeCallbacks(runnable);
    }

    @Test
    public void runtimeInfoWithoutHarmonyReportsOnlyTheDisplay() {
        BuildEx.brand = "EMUI";
        ShadowSystemProperties.override("hw_sc.build.platform.version", "4.0.0");
        Map<?, ?> info = (Map<?, ?>) AppHarness.call(flutter, "top_note/device_runtime", "getHarmonyRuntimeInfo", null).value;
        assertEquals(Boolean.FALSE, info.get("isHarmonyOs"));
        assertEquals(Boolean.FALSE, info.get("isHarmonyOs4"));
        assertNull(info.get("harmonyVersion"));
        assertEquals(Build.DISPLAY, info.get("buildDisplay"));
        assertTrue(AppHarness.call(flutter, "top_note/device_runtime", "readProcessMemory", null).notImplemented);
    }

    @Test
    public void runtimeInfoOnHarmonyReadsTheVersionAndItsMajorNumber() {
        BuildEx.brand = "harmony";
        ShadowSystemProperties.override("hw_sc.build.platform.version", "4.0.0");
        Map<?, ?> info = (Map<?, ?>) AppHarness.call(flutter, "top_note/device_runtime", "getHarmonyRuntimeInfo", null).value;
        assertEquals(Boolean.TRUE, info.get("isHarmonyOs"));
        assertEquals(Boolean.TRUE, info.get("isHarmonyOs4"));
        assertEquals("4.0.0", info.get("harmonyVersion"));

        ShadowSystemProperties.override("hw_sc.build.platform.version", "14.0.1");
        info = (Map<?, ?>) AppHarness.call(flutter, "top_note/device_runtime", "getHarmonyRuntimeInfo", null).value;
        assertEquals(Boolean.TRUE, info.get("isHarmonyOs"));
        assertEquals(Boolean.FALSE, info.get("isHarmonyOs4"));
        assertEquals("14.0.1", info.get("harmonyVersion"));
    }

    // Fixed PSS figures in KB, native heap sizes in bytes.
    @Implements(Debug.class)
    public static class FixedMemory {
        @Implementation
        protected static void getMemoryInfo(Debug.MemoryInfo info) {
            info.nativePss = 30000;
            info.dalvikPss = 20000;
            info.otherPss = 50000;
        }

        @Implementation
        protected static long getNativeHeapAllocatedSize() {
            return 1535;
        }

        @Implementation
        protected static long getNativeHeapSize() {
            return 4096 * 1024;
        }
    }

    @Test
    @Config(shadows = FixedMemory.class)
    public void memoryDiagnosticsReportsTheSixFigures() {
        Object memory = AppHarness.call(flutter, "top_note/memory_diagnostics", "readProcessMemory", null).value;
        assertEquals(Map.of("totalPssKb", 100000, "nativePssKb", 30000, "dalvikPssKb", 20000, "otherPssKb", 50000,
                "nativeHeapAllocatedKb", 1L, "nativeHeapSizeKb", 4096L), memory);
        assertTrue(AppHarness.call(flutter, "top_note/memory_diagnostics", "getHarmonyRuntimeInfo", null).notImplemented);
    }
}

package support;

import app.startup.NativeStylusSearchField;
import app.startup.StylusTextInputView;

import java.util.Map;

/** The focused search field and text input view, and readers of creation params. */
public final class StylusInputs {
    public static NativeStylusSearchField focusedSearchField;
    public static StylusTextInputView current;

    /** A whole-number creation param, 0 when missing. */
    public static int readInt(String key, Map params) {
        Object value = params.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** A colour given by Dart as an ARGB number, or null. */
    public static Integer readColor(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    /** The textSize creation param, or null. */
    public static Number readTextSize(Map map) {
        Object value = map.get("textSize");
        return value instanceof Number ? (Number) value : null;
    }
}

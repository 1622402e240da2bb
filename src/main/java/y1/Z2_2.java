package y1;

import app.startup.NativeStylusSearchField;
import app.startup.StylusTextInputView;

import java.util.Map;

/** The focused search field (a) and text input view (b), and readers of creation params. */
public final class Z2_2 {
    public static NativeStylusSearchField a;
    public static StylusTextInputView b;

    /** A colour given by Dart as an ARGB number, or null. */
    public static Integer a(String key, Map map) {
        Object value = map.get(key);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    /** The textSize creation param, or null. */
    public static Number b(Map map) {
        Object value = map.get("textSize");
        return value instanceof Number ? (Number) value : null;
    }
}

package support;

import java.util.Map;

public final class StylusInputs {
    /** A whole-number creation param, 0 when missing. */
    public static int readInt(String key, Map params) {
        Object value = params.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}

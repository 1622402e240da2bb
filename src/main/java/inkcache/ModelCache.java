package inkcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ModelCache {
    public static final Map<Object, Object> entries = new ConcurrentHashMap<>();
}

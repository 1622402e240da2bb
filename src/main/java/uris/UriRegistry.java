package uris;

import java.util.HashMap;

public final class UriRegistry {
    public final HashMap<Object, Object> entries = new HashMap<>();
}

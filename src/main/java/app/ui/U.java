package app.ui;

import java.util.Map;

/**
 * A saved account object, as {@link ConfigEntry} reads it.
 */
public final class U {

    private final Map<String, Object> values;

    public U(Map<String, Object> values) {
        this.values = values;
    }

    public String a_16(String key) {
        return (String) values.get(key);
    }

    /** False when the key is absent. */
    public boolean b(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}

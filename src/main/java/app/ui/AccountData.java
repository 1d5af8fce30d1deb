package app.ui;

import java.util.Map;

/**
 * A saved account object, as {@link ConfigEntry} reads it.
 */
public final class AccountData {

    private final Map<String, Object> values;

    public AccountData(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    /** False when the key is absent. */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}

package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP message's header fields, in the order they were added.
 */
public final class Headers {

    private final List<String[]> fields = new ArrayList<>();

    public void add(String name, String value) {
        fields.add(new String[] {name, value});
    }

    /** The first value under the name, whatever its letter case; null when absent. */
    public String get(String name) {
        for (String[] field : fields) {
            if (field[0].equalsIgnoreCase(name)) {
                return field[1];
            }
        }
        return null;
    }

    List<String[]> fields() {
        return fields;
    }
}

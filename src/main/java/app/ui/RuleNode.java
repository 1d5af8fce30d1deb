package app.ui;

import java.util.Map;

/**
 * One JSON object of a rule: its plain values and its nested objects, by key.
 */
public record RuleNode(Map<String, Object> attributes, Map<String, RuleNode> children) {

    public boolean has(String key) {
        return attributes.containsKey(key) || children.containsKey(key);
    }
}

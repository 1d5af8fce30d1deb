/*
 * Decides whether a rule's os condition fits the running system: each of name, arch and version
 * that is present must match, and an absent one matches anything.
 */
package app.ui;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A rule's {@code os} condition, matched against the running system.
 */
public final class NestedRule {

    private final String name;
    private final String arch;
    private final String version;

    public NestedRule(RuleNode node) {
        name = (String) node.attributes().get("name");
        arch = (String) node.attributes().get("arch");
        version = (String) node.attributes().get("version");
    }

    public boolean isEnabled() {
        // version is a regular expression searched for anywhere in os.version, not compared whole;
        // name is compared with the normalised windows, osx or linux.
        return (name == null || name.equals(currentOsName()))
                && (arch == null || arch.equalsIgnoreCase(System.getProperty("os.arch")))
                && (version == null || Pattern.compile(version).matcher(System.getProperty("os.version")).find());
    }

    private static String currentOsName() {
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (os.startsWith("windows")) {
            return "windows";
        }
        if (os.startsWith("mac")) {
            return "osx";
        }
        return os.startsWith("linux") ? "linux" : os;
    }
}

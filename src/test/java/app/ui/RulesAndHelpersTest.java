/*
 * Checks the launcher's pure helper classes with no shared state: rule evaluation in FilterRule
 * and NestedRule over RuleNode trees, the form of NameGenerator output, WildcardMatch glob
 * semantics, PatternReplacer escaping, and ObjectNumbers conversions and value-kind checks. The
 * rule helper builds every rule fixture, so the rule tests depend only on the current operating
 * system's properties.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RulesAndHelpersTest {

    private static final FilterRule ALLOW = rule("allow", null, false);
    private static final FilterRule DISALLOW = rule("disallow", null, false);

    /**
     * Wraps an action attribute and optional "os" and "features" children; the features child
     * requires is_demo_user to be true, which the tests expect not to hold here.
     */
    private static FilterRule rule(String action, Map<String, Object> os, boolean features) {
        Map<String, RuleNode> children = new HashMap<>();
        if (os != null) {
            children.put("os", new RuleNode(os, Map.of()));
        }
        if (features) {
            children.put("features", new RuleNode(Map.of("is_demo_user", true), Map.of()));
        }
        return new FilterRule(new RuleNode(Map.of("action", action), children));
    }

    @Test
    void lastApplyingRuleDecides() {
        // The empty list permits, but a list in which no rule applies does not: [allow+features]
        // gives false, while [ALLOW, disallow+features] gives true because the features rule is
        // skipped and ALLOW is last.
        assertTrue(FilterRule.permitsAll(List.of()));
        assertTrue(FilterRule.permitsAll(List.of(ALLOW)));
        assertFalse(FilterRule.permitsAll(List.of(ALLOW, DISALLOW)));
        assertTrue(FilterRule.permitsAll(List.of(DISALLOW, ALLOW)));
        assertFalse(FilterRule.permitsAll(List.of(rule("allow", null, true))));
        assertTrue(FilterRule.permitsAll(List.of(ALLOW, rule("disallow", null, true))));
        // An action other than allow or disallow is rejected when the rule is built, not when it
        // is evaluated.
        assertThrows(IllegalArgumentException.class, () -> rule("maybe", null, false));
    }

    @Test
    void osRuleAppliesOnlyOnAMatchingSystem() {
        // Maps the current system to "windows" and every other system to "linux", and takes the
        // other name as the system that must not match.
        String here = System.getProperty("os.name").toLowerCase().startsWith("windows") ? "windows" : "linux";
        String other = here.equals("linux") ? "windows" : "linux";
        assertTrue(FilterRule.permitsAll(List.of(DISALLOW, rule("allow", Map.of("name", here), false))));
        assertFalse(FilterRule.permitsAll(List.of(rule("allow", Map.of("name", other), false))));
        assertFalse(FilterRule.permitsAll(List.of(rule("allow", Map.of("name", "osx"), false))));

        String arch = System.getProperty("os.arch");
        String version = System.getProperty("os.version");
        // The version value acts as a regular expression: "^" plus the first character of
        // os.version matches its start, while arch is compared with os.arch.
        assertTrue(new NestedRule(new RuleNode(Map.of("name", here, "arch", arch, "version", "^" + version.charAt(0)), Map.of())).isEnabled());
        assertFalse(new NestedRule(new RuleNode(Map.of("name", here, "arch", "no-such-arch"), Map.of())).isEnabled());
        assertFalse(new NestedRule(new RuleNode(Map.of("name", here, "version", "^no-such-version"), Map.of())).isEnabled());
    }

    @Test
    void generatedNamesAreTwoWordsWithinFourteenThenTwoDigits() {
        Set<String> names = new HashSet<>();
        // Names must be 2 to 14 characters followed by two digits from 1 to 9 (no zero); more than
        // 100 distinct names out of 200 shows the output is random.
        for (int i = 0; i < 200; i++) {
            String name = NameGenerator.generate();
            assertTrue(name.matches(".{2,14}[1-9]{2}"), name);
            names.add(name);
        }
        assertTrue(names.size() > 100);
    }

    @Test
    void wildcardsMatchTheWholeStringAndOtherCharactersOnlyThemselves() {
        // The star matches any run, but only over the whole string, so "client.jar.old" fails, and
        // "." is literal, so "clientxjar" fails.
        assertTrue(WildcardMatch.wildcardMatch("*.jar", "client.jar"));
        assertFalse(WildcardMatch.wildcardMatch("*.jar", "client.jar.old"));
        assertFalse(WildcardMatch.wildcardMatch("*.jar", "clientxjar"));
        assertTrue(WildcardMatch.wildcardMatch("a?c", "abc"));
        assertFalse(WildcardMatch.wildcardMatch("a?c", "ac"));
        assertTrue(WildcardMatch.wildcardMatch("*", "anything"));
        // Every regex metacharacter, including the \E quote terminator, must match only itself.
        assertTrue(WildcardMatch.wildcardMatch("(x)+[y]$^\\E|{1}", "(x)+[y]$^\\E|{1}"));
        assertFalse(WildcardMatch.wildcardMatch("(x)+", "xx"));
        // An empty pattern matches only the empty string.
        assertTrue(WildcardMatch.wildcardMatch("", ""));
        assertFalse(WildcardMatch.wildcardMatch("", "a"));
    }

    @Test
    void patternReplacerEscapesEachSymbol() {
        // A backslash is put before each occurrence of the chosen character; written as Java
        // literals, "a.b.c" becomes a\.b\.c.
        assertEquals("a\\.b\\.c", new PatternReplacer('.').replaceIn("a.b.c"));
        assertEquals("\\$1 and \\$2", new PatternReplacer('$').replaceIn("$1 and $2"));
    }

    @Test
    void wholeNumbersInRangeConvertAndOthersFallBack() {
        // Any Number kind converts when its value is whole and in range, so BigDecimal 127.000
        // gives 127; 128, 300, 12.5, null and the String "1" all give the default 9.
        assertEquals(127, ObjectNumbers.toByte(127L, (byte) 9));
        assertEquals(127, ObjectNumbers.toByte(new BigDecimal("127.000"), (byte) 9));
        assertEquals(9, ObjectNumbers.toByte(128, (byte) 9));
        assertEquals(9, ObjectNumbers.toByte(BigInteger.valueOf(300), (byte) 9));
        assertEquals(9, ObjectNumbers.toByte(12.5, (byte) 9));
        assertEquals(9, ObjectNumbers.toByte(null, (byte) 9));
        assertEquals(9, ObjectNumbers.toByte("1", (byte) 9));

        // The bounds are inclusive: -32768.0 converts, while 40000.0 exceeds the short range and
        // falls back.
        assertEquals(-32768, ObjectNumbers.toShort(-32768.0, (short) 9));
        assertEquals(9, ObjectNumbers.toShort(40000.0, (short) 9));
        assertEquals(9, ObjectNumbers.toShort(new BigDecimal("5.5"), (short) 9));

        // 2147483647.0 is exactly Integer.MAX_VALUE, while 2147483648.0 is one past it, and NaN
        // also falls back.
        assertEquals(Integer.MAX_VALUE, ObjectNumbers.toInt(2147483647.0, 9));
        assertEquals(9, ObjectNumbers.toInt(2147483648.0, 9));
        assertEquals(9, ObjectNumbers.toInt(Long.MAX_VALUE, 9));
        assertEquals(9, ObjectNumbers.toInt(Double.NaN, 9));

        assertEquals(Long.MAX_VALUE, ObjectNumbers.toLong(BigInteger.valueOf(Long.MAX_VALUE), 9));
        assertEquals(9, ObjectNumbers.toLong(BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE), 9));
        // As a double, 9.223372036854775807E18 rounds to 2^63, one beyond Long.MAX_VALUE, so it
        // falls back, whereas -9.223372036854775808E18 is exactly Long.MIN_VALUE.
        assertEquals(9, ObjectNumbers.toLong(9.223372036854775807E18, 9));
        assertEquals(Long.MIN_VALUE, ObjectNumbers.toLong(-9.223372036854775808E18, 9));

        // Float and double conversion take any Number, such as BigInteger 10^20 giving 1e20, but a
        // String still gets the default.
        assertEquals(1.5f, ObjectNumbers.toFloat(new BigDecimal("1.5"), 9f));
        assertEquals(9f, ObjectNumbers.toFloat("1.5", 9f));
        assertEquals(1e20, ObjectNumbers.toDouble(new BigInteger("100000000000000000000"), 9d));
        assertEquals(9d, ObjectNumbers.toDouble(null, 9d));
    }

    @Test
    void jsonKindsOfValuePassAndOthersAreRejected() {
        // null, maps, lists, booleans, strings and the listed Number kinds are accepted; a
        // Character or an array throws IllegalArgumentException.
        for (Object value : new Object[] {null, Map.of(), List.of(), true, "s", 1, 2L, BigInteger.ONE, 1.5f, BigDecimal.TEN}) {
            assertDoesNotThrow(() -> ObjectNumbers.rejectUnsupported(value));
        }
        assertThrows(IllegalArgumentException.class, () -> ObjectNumbers.rejectUnsupported('c'));
        assertThrows(IllegalArgumentException.class, () -> ObjectNumbers.rejectUnsupported(new int[0]));
    }
}

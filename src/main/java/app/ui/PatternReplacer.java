/*
 * Rewrites strings by putting a one-character marker in front of every occurrence of one fixed
 * character. The constructor derives the literal, the marker, the quoted replacement and the
 * compiled pattern once, and replaceIn reuses them on each call.
 */
package app.ui;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class PatternReplacer {

    private final String replacement;
    public final String marker;
    public final char symbol;
    public final Pattern pattern;
    public final String literal;

    public PatternReplacer(char symbol) {
        this.symbol = symbol;
        literal = String.valueOf(symbol);
         marker = readMarker() + literal;
        // Quoting stops a dollar sign or backslash in the marker from being read as a group
        // reference.
        replacement = Matcher.quoteReplacement( marker );
        // LITERAL makes a symbol such as '.' match only itself.
        pattern = Pattern.compile(literal, Pattern.LITERAL);
    }

    // XORs each long with the key and unpacks it into 8 little-endian bytes
    private static byte[] un(long[] a, long k) { byte[] o = new byte[a.length * 8];
        for (int i = 0; i < a.length; i++) {
            for (int b = 0; b < 8; b++) {
                o[i * 8 + b] = (byte) (((a[i] ^ k) >> (b * 8)) & 0xFF);
            }
        }
        return o;
    }

    private static String readMarker() { return new String(Arrays.copyOf(un(new long[]{3666337609031011254L}, 3666337609031011306L), 1), 0, 1); }

    public String replaceIn(String str) {
        return pattern.matcher(str).replaceAll(replacement);
    }
}

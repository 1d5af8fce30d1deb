/*
 * Builds one filter rule from a parsed RuleNode and decides whether a whole list of such rules
 * lets everything through. The constructor reads the action, an optional nested condition and a
 * feature flag from the node, and permitsAll walks the list in order. Every key and message text
 * comes from masked 64-bit constants that xorDecode unpacks at each call.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.NonNull;
import lombok.Value;

@Value
public class FilterRule {
  final Action action;
  final NestedRule nested;
  final boolean hasFeatures;

  public FilterRule(@NonNull RuleNode filterTag) {
    if (filterTag == null)
      throw new NullPointerException(decodeThirtyFiveChars());

    // Locale.ROOT keeps the upper-casing independent of the default locale. Enum.valueOf throws
    // IllegalArgumentException when the result names no Action constant.
    action = Action.valueOf(((String) filterTag
        .attributes()
        .get(decodeSixChars()))
        .toUpperCase(Locale.ROOT));

    // A local is used so the final field nested is assigned exactly once, with null when the node
    // has no such child.
    NestedRule r = null;
    if (filterTag.has(decodeTwoChars())) {
      final RuleNode conditionJsonTag = filterTag
          .children()
          .get(decodeTwoChars());
      r = new NestedRule(conditionJsonTag);
    }
    nested = r;

    hasFeatures = filterTag
        .has(decodeEightBytes());
  }

  /**
   * Rules flagged hasFeatures never count. A rule without a nested condition always applies, and
   * one with a condition applies only when it is enabled. For example, [DENY, ALLOW with an
   * enabled condition] gives true, and [ALLOW, DENY with a disabled condition] also gives true. A
   * non-empty list in which no rule applies gives false.
   */
  public static boolean permitsAll(@NonNull List<FilterRule> allFilters) {
    if (allFilters == null)
      throw new NullPointerException(decodeThirtySixChars());

    if (allFilters.isEmpty())
      return true;

    // The last rule that applies decides the result.
    boolean everythingIsAllowed = false;
    for (FilterRule rule : allFilters) {
      if (rule.isHasFeatures())
        continue;

      if (rule.nested == null)
        everythingIsAllowed =
            rule.action == Action.ALLOW;
      else if (rule
          .nested
          .isEnabled())
        everythingIsAllowed =
            rule.action == Action.ALLOW;
    }

    return everythingIsAllowed;
  }

  @Override
  public String toString() {
    return decodeTwelveCharsHead()
        + getAction()
        + decodeTwelveCharsMiddle()
        + getNested()
        + decodeFourteenChars()
        + isHasFeatures()
        + decodeOneChar();
  }

  // Strings are kept XOR-masked in blocks of eight bytes, lowest byte first.
  private static byte[] xorDecode(long[] blocks, long key) {
    // Every block yields eight bytes, so callers trim the array to the real length with
    // Arrays.copyOf.
    byte[] bytes = new byte[blocks.length * 8];
    for (int i = 0; i < blocks.length; i++)
      for (int j = 0; j < 8; j++)
        bytes[i * 8 + j] = (byte) ((blocks[i] ^ key) >> j * 8 & 0xffL);
    return bytes;
  }

  private static String decodeEightBytes() {
    // The full eight bytes are used with the platform default charset.
    byte[] bytes = xorDecode(new long[] {-3299825809864356103L}, -6822430489740055649L);
    return new String(bytes);
  }

  private static String decodeSixChars() {
    // Only the first six of the eight decoded bytes form the string.
    byte[] bytes = Arrays.copyOf(xorDecode(new long[] {-5701015532578936258L}, -5701131636698936993L), 6);
    return new String(bytes, 0, 6);
  }

  private static String decodeTwoChars() {
    byte[] bytes = Arrays.copyOf(xorDecode(new long[] {6019452713761762015L}, 6019452713761741232L), 2);
    return new String(bytes, 0, 2);
  }

  private static String decodeOneChar() {
    byte[] bytes = Arrays.copyOf(xorDecode(new long[] {7723879070604032803L}, 7723879070604032778L), 1);
    return new String(bytes, 0, 1);
  }

  private static String decodeTwelveCharsHead() {
    long[] blocks = {-7775527305011950948L, -2273009167307665241L};
    byte[] bytes = Arrays.copyOf(xorDecode(blocks, -2273009166592901170L), 12);
    return new String(bytes, 0, 12);
  }

  private static String decodeTwelveCharsMiddle() {
    long[] blocks = {4021289248436204643L, 6105223071012909351L};
    byte[] bytes = Arrays.copyOf(xorDecode(blocks, 6105223071902995535L), 12);
    return new String(bytes, 0, 12);
  }

  private static String decodeFourteenChars() {
    long[] blocks = {1041808444068810760L, 8002971590723831120L};
    byte[] bytes = Arrays.copyOf(xorDecode(blocks, 8003029793388982308L), 14);
    return new String(bytes, 0, 14);
  }

  private static String decodeThirtyFiveChars() {
    long[] blocks = {
        4064763924557423962L,
        8519680222231820125L,
        4068989163063703647L,
        8519661546489144146L,
        1737149622403627589L
    };
    // Five blocks give 40 bytes, of which only the first 35 are kept.
    byte[] bytes = Arrays.copyOf(xorDecode(blocks, 1737149622410679856L), 35);
    return new String(bytes, 0, 35);
  }

  private static String decodeThirtySixChars() {
    long[] blocks = {
        -8151216169502625214L,
        -2455494184003622384L,
        -7934140734378989474L,
        -2451267408003259120L,
        -177838963248057762L
    };
    byte[] bytes = Arrays.copyOf(xorDecode(blocks, -177838962783795408L), 36);
    return new String(bytes, 0, 36);
  }
}

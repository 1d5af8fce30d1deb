/*
 * Converts loosely typed Object values (boxed numbers, BigInteger and BigDecimal) into primitive
 * byte, short, int, long, float or double. Instead of throwing, the converters return the caller's
 * fallback when a value is null, of another type, fractional or out of range. The narrowing
 * converters share one pattern. They classify the runtime class with isIntegralType or
 * isFloatingType, check BigInteger and BigDecimal against the bound constants built in the static
 * initializer, and check other boxed values against the primitive MIN_VALUE and MAX_VALUE.
 * rejectUnsupported separately checks that a value belongs to the accepted family, and builds its
 * error message from labels decoded through unpackBytes.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Static-only utility; the private constructor keeps it from being instantiated.
 */
@Deprecated
public final class ObjectNumbers {
    /**
     * Arbitrary-precision copies of the primitive bounds, used for compareTo checks on BigInteger
     * and BigDecimal inputs. They are assigned only in the static block at the end, which class
     * initialization runs before any method can read them.
     */
    private static final BigDecimal MAX_BYTE_DECIMAL;
    private static final BigDecimal MIN_INT_DECIMAL;
    private static final BigInteger MIN_INT_INTEGER;
    private static final BigInteger MAX_INT_INTEGER;
    private static final BigInteger MAX_LONG_INTEGER;
    private static final BigInteger MIN_LONG_INTEGER;
    private static final BigDecimal MIN_LONG_DECIMAL;
    private static final BigDecimal MAX_LONG_DECIMAL;
    private static final BigDecimal MIN_SHORT_DECIMAL;
    private static final BigDecimal MAX_SHORT_DECIMAL;
    private static final BigInteger MIN_SHORT_INTEGER;
    private static final BigInteger MAX_SHORT_INTEGER;
    private static final BigDecimal MAX_INT_DECIMAL;

    /**
     * XORs four words with the key through unpackBytes, giving 32 bytes, keeps the first 25 and
     * builds text with the platform default charset. The result closes rejectUnsupported's
     * message.
     */
    private static String decodeLongLabel() {
        long[] words = {
            6044918410083901504L,
            1649373291422825491L,
            4378897459802237188L,
            8329321930934339886L
        };
        byte[] bytes = unpackBytes(words, 8329321930934339936L);
        bytes = Arrays.copyOf(bytes, 25);
        return new String(bytes, 0, 25);
    }

    /**
     * Same scheme with one word: 8 bytes are unpacked and 6 kept, forming the opening of
     * rejectUnsupported's message.
     */
    private static String decodeShortLabel() {
        long[] words = {
            -1218981424913560439L
        };
        byte[] bytes = unpackBytes(words, -1218946356285657633L);
        bytes = Arrays.copyOf(bytes, 6);
        return new String(bytes, 0, 6);
    }

    private static final BigInteger MAX_BYTE_INTEGER;
    private static final BigDecimal MIN_BYTE_DECIMAL;
    private static final BigInteger MIN_BYTE_INTEGER;

    /**
     * A scale of 0 short-circuits. Otherwise the remainder modulo one is tested with compareTo,
     * which ignores scale, so 5.00 (scale 2, remainder 0.00) counts as whole and 5.5 does not.
     */
    private static boolean isWholeNumber(BigDecimal value) {
        return value.scale() == 0
                || value.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0;
    }

    // XORs each word with the key and splits it into little-endian bytes.
    private static byte[] unpackBytes(long[] words, long key) {
        byte[] bytes = new byte[words.length * Long.BYTES];
        for (int i = 0; i < words.length; i++) {
            for (int b = 0; b < Long.BYTES; b++) {
                // The key XOR is recomputed for each byte. Byte b of word i lands at index i*8+b,
                // least significant byte first.
                long value = words[i] ^ key;
                bytes[i * Long.BYTES + b] = (byte) ((value >> (b * 8)) & 0xFF);
            }
        }
        return bytes;
    }

    /**
     * The type tests use exact class equality, so a BigInteger subclass or any Number outside the
     * listed classes reaches no branch and yields fallback.
     */
    public static byte toByte(Object value, byte fallback) {
        if (value == null) {
            return fallback;
        }
        final Class<?> type = value.getClass();
        if (isIntegralType(type)) {
            if (type == BigInteger.class) {
                BigInteger integer = (BigInteger) value;
                if (integer.compareTo(MIN_BYTE_INTEGER) >= 0 && integer.compareTo(MAX_BYTE_INTEGER) <= 0) {
                    return integer.byteValue();
                }
                return fallback;
            }
            // Byte, Short, Integer and Long all widen to long without loss, so one range test
            // covers them. For example, Integer 300 exceeds 127 and gives fallback.
            long longValue = ((Number) value).longValue();
            if (longValue >= Byte.MIN_VALUE && longValue <= Byte.MAX_VALUE) {
                return (byte) longValue;
            }
            return fallback;
        }
        if (isFloatingType(type)) {
            if (type == BigDecimal.class) {
                BigDecimal decimal = (BigDecimal) value;
                // Wholeness is checked before range so that 12.5 is not truncated to 12. Once both
                // checks pass, byteValue is exact.
                if (isWholeNumber(decimal) && decimal.compareTo(MIN_BYTE_DECIMAL) >= 0 && decimal.compareTo(MAX_BYTE_DECIMAL) <= 0) {
                    return decimal.byteValue();
                }
                return fallback;
            }
            double doubleValue = ((Number) value).doubleValue();
            // NaN and infinities give a NaN remainder, which is not 0.0, so they fall back.
            // Tracing values: 3.0 gives 3, 3.5 falls back, -128.0 is accepted, and 128.0 falls
            // back.
            if (doubleValue % 1.0d != 0.0d || doubleValue < Byte.MIN_VALUE || doubleValue > Byte.MAX_VALUE) {
                return fallback;
            }
            return (byte) doubleValue;
        }
        return fallback;
    }

    /**
     * Exact class equality rather than instanceof. The answer decides which converter branch runs
     * and whether rejectUnsupported accepts the value.
     */
    public static boolean isIntegralType(Class<?> type) {
        return type == Short.class || type == Integer.class
                || type == Long.class || type == Byte.class
                || type == BigInteger.class;
    }

    /**
     * Three words are unpacked into 24 bytes and trimmed to 22. The result sits in
     * rejectUnsupported's message between the value and its class name.
     */
    private static String decodeMidLabel() {
        long[] words = {
            284978963658813136L,
            6049833963765277826L,
            8327462375335701907L
        };
        byte[] bytes = unpackBytes(words, 8327497228171198960L);
        bytes = Arrays.copyOf(bytes, 22);
        return new String(bytes, 0, 22);
    }

    /**
     * Accepts any Number without range or wholeness checks. Narrowing follows that Number's
     * floatValue, so a Double of 1e40 becomes infinity.
     */
    public static float toFloat(Object value, float fallback) {
        if (!(value instanceof Number)) {
            return fallback;
        }
        return ((Number) value).floatValue();
    }

    /**
     * Returns normally for null, any Map or List, Boolean, String and the classes the two type
     * tests recognize. Anything else, such as a Character or a Set, throws
     * IllegalArgumentException with the value and its class name wrapped in decoded labels.
     */
    public static void rejectUnsupported(Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Map || value instanceof List || value instanceof Boolean || value instanceof String) {
            return;
        }
        final Class<?> type = value.getClass();
        if (isIntegralType(type)) {
            return;
        }
        if (isFloatingType(type)) {
            return;
        }
        throw new IllegalArgumentException(decodeShortLabel() + value + decodeMidLabel() + type.getName() + decodeLongLabel());
    }

    private ObjectNumbers() {
    }

    /**
     * Like toFloat, this accepts any Number unchecked. A BigInteger or BigDecimal beyond double
     * range becomes infinity through its doubleValue.
     */
    public static double toDouble(Object value, double fallback) {
        if (!(value instanceof Number)) {
            return fallback;
        }
        return ((Number) value).doubleValue();
    }

    public static long toLong(Object value, long fallback) {
        if (value == null) {
            return fallback;
        }
        final Class<?> type = value.getClass();
        if (isIntegralType(type)) {
            if (type == BigInteger.class) {
                BigInteger integer = (BigInteger) value;
                if (integer.compareTo(MIN_LONG_INTEGER) >= 0 && integer.compareTo(MAX_LONG_INTEGER) <= 0) {
                    return integer.longValue();
                }
                return fallback;
            }
            // Every non-BigInteger integral class listed fits in long, so no range test is needed
            // here.
            return ((Number) value).longValue();
        }
        if (isFloatingType(type)) {
            if (type == BigDecimal.class) {
                BigDecimal decimal = (BigDecimal) value;
                // The decimal bounds hold the exact long limits, so 9223372036854775807 is
                // accepted and 9223372036854775808 falls back.
                if (isWholeNumber(decimal) && decimal.compareTo(MIN_LONG_DECIMAL) >= 0 && decimal.compareTo(MAX_LONG_DECIMAL) <= 0) {
                    return decimal.longValue();
                }
                return fallback;
            }
            final double doubleValue = ((Number) value).doubleValue();
            // The upper bound literal equals 2^63, one past Long.MAX_VALUE, so it is excluded. NaN
            // and infinities give a NaN remainder, which fails the first test and falls back.
            if (doubleValue % 1.0d == 0.0d && doubleValue >= -9.223372036854776E18 && doubleValue < 9.223372036854776E18) {
                return (long) doubleValue;
            }
        }
        return fallback;
    }

    public static int toInt(Object value, int fallback) {
        if (value == null) {
            return fallback;
        }
        final Class<?> type = value.getClass();
        if (isIntegralType(type)) {
            if (type == BigInteger.class) {
                BigInteger integer = (BigInteger) value;
                if (integer.compareTo(MIN_INT_INTEGER) >= 0 && integer.compareTo(MAX_INT_INTEGER) <= 0) {
                    return integer.intValue();
                }
                return fallback;
            }
            // Widening to long first lets one comparison reject Long values beyond int. For
            // example, 3000000000L gives fallback.
            long longValue = ((Number) value).longValue();
            if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) {
                return (int) longValue;
            }
            return fallback;
        }
        if (isFloatingType(type)) {
            if (type == BigDecimal.class) {
                BigDecimal decimal = (BigDecimal) value;
                if (isWholeNumber(decimal) && decimal.compareTo(MIN_INT_DECIMAL) >= 0 && decimal.compareTo(MAX_INT_DECIMAL) <= 0) {
                    return decimal.intValue();
                }
                return fallback;
            }
            final double doubleValue = ((Number) value).doubleValue();
            // Integer.MAX_VALUE is exactly representable as a double, so the inclusive bound is
            // exact: 2147483647.0 converts and 2147483648.0 falls back.
            if (doubleValue % 1.0d == 0.0d && doubleValue >= Integer.MIN_VALUE && doubleValue <= Integer.MAX_VALUE) {
                return (int) doubleValue;
            }
        }
        return fallback;
    }

    /**
     * BigDecimal counts as floating even when it holds a whole number. The converters then use
     * isWholeNumber to accept or reject it.
     */
    public static boolean isFloatingType(Class<?> type) {
        return type == Float.class || type == Double.class || type == BigDecimal.class;
    }

    public static short toShort(Object value, short fallback) {
        if (value == null) {
            return fallback;
        }
        final Class<?> type = value.getClass();
        if (isIntegralType(type)) {
            if (type == BigInteger.class) {
                BigInteger integer = (BigInteger) value;
                if (integer.compareTo(MIN_SHORT_INTEGER) >= 0 && integer.compareTo(MAX_SHORT_INTEGER) <= 0) {
                    return integer.shortValue();
                }
                return fallback;
            }
            // Mirrors toByte with short bounds. For example, Integer 40000 exceeds 32767 and gives
            // fallback, while -32768 converts.
            long longValue = ((Number) value).longValue();
            if (longValue >= Short.MIN_VALUE && longValue <= Short.MAX_VALUE) {
                return (short) longValue;
            }
            return fallback;
        }
        if (isFloatingType(type)) {
            if (type == BigDecimal.class) {
                BigDecimal decimal = (BigDecimal) value;
                if (isWholeNumber(decimal) && decimal.compareTo(MIN_SHORT_DECIMAL) >= 0 && decimal.compareTo(MAX_SHORT_DECIMAL) <= 0) {
                    return decimal.shortValue();
                }
                return fallback;
            }
            double doubleValue = ((Number) value).doubleValue();
            // Same filter as toByte: fractional, NaN, infinite or out-of-range doubles fall back.
            // For example, 32767.0 converts and 32767.5 falls back.
            if (doubleValue % 1.0d != 0.0d || doubleValue < Short.MIN_VALUE || doubleValue > Short.MAX_VALUE) {
                return fallback;
            }
            return (short) doubleValue;
        }
        return fallback;
    }

    static {
        // valueOf on the primitive bounds yields exact, scale-0 values. This makes the BigInteger
        // and BigDecimal comparisons in the converters exact at the limits.
        MIN_BYTE_INTEGER = BigInteger.valueOf(Byte.MIN_VALUE);
        MAX_BYTE_INTEGER = BigInteger.valueOf(Byte.MAX_VALUE);
        MIN_BYTE_DECIMAL = BigDecimal.valueOf(Byte.MIN_VALUE);
        MAX_BYTE_DECIMAL = BigDecimal.valueOf(Byte.MAX_VALUE);
        MIN_SHORT_INTEGER = BigInteger.valueOf(Short.MIN_VALUE);
        MAX_SHORT_INTEGER = BigInteger.valueOf(Short.MAX_VALUE);
        MIN_SHORT_DECIMAL = BigDecimal.valueOf(Short.MIN_VALUE);
        MAX_SHORT_DECIMAL = BigDecimal.valueOf(Short.MAX_VALUE);
        MIN_INT_INTEGER = BigInteger.valueOf(Integer.MIN_VALUE);
        MAX_INT_INTEGER = BigInteger.valueOf(Integer.MAX_VALUE);
        MIN_INT_DECIMAL = BigDecimal.valueOf(Integer.MIN_VALUE);
        MAX_INT_DECIMAL = BigDecimal.valueOf(Integer.MAX_VALUE);
        MIN_LONG_INTEGER = BigInteger.valueOf(Long.MIN_VALUE);
        MAX_LONG_INTEGER = BigInteger.valueOf(Long.MAX_VALUE);
        MIN_LONG_DECIMAL = BigDecimal.valueOf(Long.MIN_VALUE);
        MAX_LONG_DECIMAL = BigDecimal.valueOf(Long.MAX_VALUE);
    }

}

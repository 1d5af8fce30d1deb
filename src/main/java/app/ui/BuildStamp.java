/*
 * Loads one build record from a properties resource on the class path when the class is first
 * initialized and keeps it in the shared instance. The constructor reads an integer count and an
 * offset date-time; scale and baseline are fixed at 1 and 0. formatValues and toString join these
 * values with separators. Every resource path, property key, separator and message text is rebuilt
 * at run time by passing a fixed long array and key through unpackBytes, then cutting the bytes to
 * the needed length.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Arrays;
import java.util.Properties;

import lombok.NonNull;

/**
 * a representation of a build timestamp and build count read from a properties resource
 * bundled on the class path
 */
public final class BuildStamp {

    /**
     * Scale and baseline are set to the constants 1 and 0 by the constructor, not read from the
     * resource; count comes from the properties.
     */
    private final int scale, count;
    private final int baseline;

    private final OffsetDateTime timestamp;
    /**
     * Must stay declared above the static block below, because static initializers run in textual
     * order and the constructor parses with this formatter. Case-insensitive parsing lets a
     * lowercase date-time separator through.
     */
    private static final DateTimeFormatter timestampFormat = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME).appendOffset(decodeOffsetPattern(), decodeNoOffsetText()).toFormatter();

    public static final BuildStamp instance;
    static {
        // A missing resource gives a null stream, and an IOException is wrapped; either way the
        // class fails to initialize.
        try (final InputStream stream = BuildStamp.class.getResourceAsStream(decodeResourcePath())) {
            if (stream == null) {
                throw new RuntimeException(decodeErrorMessage());
            }
            instance = new BuildStamp(stream);
        }catch (IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * creates a parsed build stamp object from an input stream
     *
     * @param stream to be used for the properties file
     */
    public BuildStamp(final @NonNull InputStream stream) throws IOException {
        // Explicit check so a null stream fails with its own message before any field is assigned.
        if (stream == null) {
            throw new NullPointerException(decodeNullMessage());
        }
        scale = 1;
        baseline = 0;
        final Properties properties = new Properties();
        properties.load(stream);
        // A missing key makes getProperty return null, which parseInt rejects with
        // NumberFormatException; this propagates uncaught through the static block.
        count = Integer.parseInt(properties.getProperty(decodeCountKey()));
        // A missing or malformed value throws from parse and, like the count, aborts
        // initialization.
        timestamp = OffsetDateTime.parse(properties.getProperty(decodeTimestampKey()), timestampFormat);
    }

    /**
     * @return the scale, the baseline and the build count joined by a separator
     */
    public String formatValues() {
        StringBuilder builder = new StringBuilder();
        // The same separator goes after scale and after baseline, so count 42 gives 1, separator,
        // 0, separator, 42.
        builder.append(scale).append(decodeVersionSeparator());
        builder.append(baseline).append(decodeVersionSeparator());
        builder.append(count);
        return builder.toString();
    }

    /**
     * @return a string representation of build stamp
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(formatValues());
        // The timestamp is written with OffsetDateTime.toString, not with timestampFormat, so the
        // output need not match the input text.
        builder.append(decodeTimestampSeparator()).append(timestamp);
        builder.append(decodeSuffix());
        return builder.toString();
    }

    /**
     * @return the revision timestamp in the parsed build stamp
     */
    public OffsetDateTime getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public int getBaseline() {
        return baseline;
    }

    public int getScale() {
        return scale;
    }

    private static String decodeNoOffsetText() {
        // Only the first byte of the unpacked eight is kept; each decode helper cuts to its own
        // length the same way.
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{6800691181236164095L}, 6800691181236164005L), 1);
        // Uses the platform default charset to turn the bytes into text.
        return new String(bytes, 0, 1);
    }

    private static String decodeOffsetPattern() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{816991341890806033L}, 816991181143599418L), 5);
        return new String(bytes, 0, 5);
    }

    private static String decodeSuffix() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{-8454629058182847379L}, -8454629058182847420L), 1);
        return new String(bytes, 0, 1);
    }

    private static String decodeVersionSeparator() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{-8235523028683857494L}, -8235523028683857532L), 1);
        return new String(bytes, 0, 1);
    }

    private static String decodeTimestampSeparator() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{8818393338709868736L}, 8818393338709879008L), 2);
        return new String(bytes, 0, 2);
    }

    private static String decodeResourcePath() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{6015737670908032906L, 1760976238075967191L,
                6872528778336578005L, 3896830732039465152L}, 3896830732039478181L), 26);
        return new String(bytes, 0, 26);
    }

    private static String decodeCountKey() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{6942562486361261488L}, 6942562331011150034L), 5);
        return new String(bytes, 0, 5);
    }

    private static String decodeTimestampKey() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{-5127083310218169856L}, -5127083310666165404L), 4);
        return new String(bytes, 0, 4);
    }

    private static String decodeErrorMessage() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{2496113871227768957L, 7764186363032031580L,
                2718388938977955925L, 5463016097958982931L}, 5463016097191345971L), 28);
        return new String(bytes, 0, 28);
    }

    private static String decodeNullMessage() {
        byte[] bytes = Arrays.copyOf(unpackBytes(new long[]{-5612692970308836263L, -4820545776466927294L,
                -6479354522471898083L, -4682623038097610172L, -3209213820743939492L}, -3209213820743939536L), 33);
        return new String(bytes, 0, 33);
    }

    /**
     * XORs every value with the key and spreads the result into eight bytes, lowest byte first
     */
    private static byte[] unpackBytes(long[] values, long key) {
        // Eight output bytes per long; callers cut the array to the text length afterwards.
        byte[] bytes = new byte[values.length * 8];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The shift binds tighter than the mask, so byte j is bits 8j to 8j+7 of the XOR
                // result; for the value 0x0102 with key 0 this yields 02, 01, then six zero bytes.
                bytes[i * 8 + j] = (byte) ((values[i] ^ key) >> j * 8 & 0xFFL);
            }
        }
        return bytes;
    }
}

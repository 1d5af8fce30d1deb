/*
 * Returns one shared Image per name, building each at most once through IconTinter.createImage and
 * keeping it in a static concurrent map. A null name is rejected with an exception whose message
 * decodeString builds by XOR-ing fixed longs into bytes.
 */
package app.ui;

import java.awt.Image;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.NonNull;

public final class ImageCache {

    /**
     * Entries are keyed by the requested name and are never removed, so every distinct name stays
     * cached.
     */
    private static final Map<String, Image> imageCache = new ConcurrentHashMap<>();

    public static Image getImage(@NonNull String name) {
        if (name == null) {
            throw new NullPointerException(decodeString());
        }
        // computeIfAbsent runs the factory atomically per key, so concurrent callers for one name
        // share a single Image.
        return imageCache.computeIfAbsent(name, IconTinter::createImage);
    }

    private static String decodeString() {
        final long[] longs = {-9005815485133940798L, -3650194148442040353L, -8999335741092259619L, -3650184202187373616L,
                -6667715967332050233L
        };
        // Five longs expand to 40 bytes, and copyOf keeps the first 35.
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, -6667715967338580302L), 35);
        // With no charset argument, the bytes are read in the platform default charset.
        return new String(decrypted, 0
                , 35);
    }

    // XORs each long with the mask and writes its bytes out, lowest byte first.
    private static byte[] decodeBytes(long[] longs, long xorMask) {

        final int length = longs.length;

        final byte[] blob = new byte[length * 8];
        for (int i = 0; i < length; i++) {
            for (int k = 0; k < 8; k++) {
                final long v = longs[i];
                final long x = v ^ xorMask;
                final int shift = k * 8;

                // The 0xFF mask drops the sign bits that the arithmetic shift copies in, so each
                // byte holds exactly bits shift to shift+7.
                final long o = (x >> shift) & 0xFFL;
                blob[(i * 8) + k] = (byte) o;
            }
        }

        return blob;
    }

}

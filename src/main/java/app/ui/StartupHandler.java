/*
 * Recognizes a particular condition in a process's captured output and answers it with a message
 * dialog. accepts tests the Element's output for fixed lines. resolve queues a MessageDialog built
 * from two more fixed texts and reports the element as handled. Each text comes from a
 * decodeStringN method, which XORs a table of longs with a mask through decodeBytes, expands each
 * long to eight bytes lowest first, and cuts the result to a set length.
 */
package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.SwingUtilities;

public final class StartupHandler implements Resolver {

    @Override
    public Result resolve(Element e, Context ctx, Options opts) {
        // invokeLater runs the dialog construction on the Swing event thread, so resolve returns
        // handled at once, before the dialog appears.
        SwingUtilities.invokeLater(() -> new MessageDialog(ctx, decodeString4(), decodeString5()));
        return Result.handled();
    }

    @Override
    public boolean accepts(Element e) {
        ProcessOutputCapture out = e.getOutput();
        // Because && binds tighter than ||, this reads (decodeString7 and decodeString2) or
        // decodeString1 or (decodeString6 and decodeString3); the decodeString1 line alone is
        // enough to accept.
        return out.containsLine(decodeString7()) && out.containsLine(
                decodeString2()) ||
                out.containsLine(decodeString1()) || out.containsLine(
                decodeString6()) && out.containsLine(decodeString3());
    }

    private static String decodeString1() {
        final long[] longs = {-6008384104368532361L, -1545315804206676163L, -6013164780939518670L, -1524216227512463047L, -4118267596754205125L, -533982997981445579L,
                -1905319107306989251L, -6013164780872213722L,
                -1905881946643834080L, -8288703483269103302L
        };
        // Ten longs expand to 80 bytes, and copyOf keeps the first 76, dropping the unused tail of
        // the last long.
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, -8288703484038564780L), 76);
        // With no charset argument, the bytes are read in the platform default charset, unlike
        // decodeString4 and decodeString5, which name UTF-8.
        return new String(decrypted, 0
                , 76);
    }

    private static String decodeString2() {
        final long[] longs = {-6207106834284872332L, -6643445862275943607L, -5774742598706401190L, -6368379990093207996L,
                -5143409572001551039L, -4696981488479247035L,
                -5703828256247646399L, -3837456884140763835L
        };
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, -3837456884140763872L), 57);
        return new String(decrypted, 0, 57
        );
    }

    private static String decodeString3() {
        final long[] longs = {-2131232577854148213L, -328742620437922116L, -1917123557623382355L, -1503619242014642712L,
                -8285929353087914841L
        };
        // Five longs give 40 bytes, of which the first 34 are kept.
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, -8285929353087934776L), 34);
        return new String(decrypted, 0, 34
        );
    }

    private static String decodeString4() {
        final long[] longs = {-5315127138523045658L, -8485375403990795033L, -5315117243690220570L, -2787582589930246890L,
                -5027015062467253063L, -2779418681734927338L,
                601657621823286708L
        };
        // Seven longs give 56 bytes, trimmed to 55; these are decoded as UTF-8, so a multi-byte
        // character uses several of them.
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, 642982131510492470L), 55);
        return new String(decrypted, 0, 55
                , StandardCharsets.UTF_8);
    }

    private static String decodeString5() {
        final long[] longs = {8424097687612255353L, 8496718642945269282L, 2128517926134869522L, 1840290849474233976L,
                8422127851409579657L, -8799074173704462555L,
                3786175746130604153L, 8496718724540166777L, -8799355734563283179L, 8465139781717752441L,
                -8515909324911731183L, 2849539030460997257L,
                1840329336609078393L, 2633366136676097673L, 2993490530455800952L, 8495310857441408121L,
                8491653205761728025L, 2849386337479486993L,
                1191770303723783303L, 2128567408503387001L, 8423535217704115849L, 2128681563578310438L,
                8465135382681451897L, 2633208057807564315L,
                2056463630615006328L, -6524522031146306439L
        };
        // Twenty-six longs give 208 bytes, and keeping 207 drops only the last one.
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, -6531705903769399639L), 207);
        return new String(decrypted, 0, 207
                , StandardCharsets.UTF_8);
    }

    private static String decodeString6() {
        final long[] longs = {-8301214828348944384L, -8393745367332661466L, -9094411359946977232L, -8153380069778827732L,
                -3475259067669984463L, -1179088326444159213L
        };
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, -1179088326444178875L), 42);
        return new String(decrypted, 0, 42
        );
    }

    private static String decodeString7() {
        final long[] longs = {8341524014683749510L, 8343507529498850210L, 3012364620276594599L, 6027894966908031658L
        };
        byte[] decrypted = Arrays.copyOf(
                decodeBytes(longs, 6027894966908031695L), 25);
        // Four longs give 32 bytes, of which the first 25 are kept.
        return new String(decrypted, 0, 25
        );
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

                // The 0xFF mask discards the sign bits the arithmetic shift brings in; for
                // example, k=7 keeps only bits 56 to 63 of x.
                final long o = (x >> shift) & 0xFFL;
                blob[(i * 8) + k] = (byte) o;
            }
        }

        return blob;
    }

}

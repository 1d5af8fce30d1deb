/*
 * Runs two background threads, one for a process's standard output and one for its standard error.
 * Each thread pulls lines through LineReader into its own concurrent list and logs each line. The
 * constructor starts both readers at once, so lines build up while callers query them.
 * containsLine searches the lists at any time, and awaitCompletion joins both threads when the
 * full output is needed. The private decode helpers build the exception messages, thread names,
 * log tags and log format at run time from XOR-masked long tables.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads a {@link Process} stdout+stderr in background threads and keeps the lines read from each.
 */
public final class ProcessOutputCapture {

  private static final Logger log = LogManager.getLogger(ProcessOutputCapture.class);

  /**
   * Each list has exactly one writer, its reader thread, while callers may iterate it
   * concurrently. Copy-on-write iteration works on a snapshot, so a search never fails because a
   * line arrives mid-scan.
   */
  private final List<String> outputLines = new CopyOnWriteArrayList<>();
  private final List<String> errorLines = new CopyOnWriteArrayList<>();
  /**
   * Both threads start in the constructor and are only joined in awaitCompletion.
   */
  private final Thread outputThread;
  private final Thread errorThread;

  public ProcessOutputCapture(@NonNull Process process) {
    // The check runs before either stream is taken or any thread starts, so a null process never
    // leaves a reader running.
    if (process == null) {
      throw new NullPointerException(decodeNullProcessMessage());
    }
    // Both streams are fetched on the caller's thread; each reader thread then owns exactly one
    // stream and one sink list.
    InputStream out = process.getInputStream();
    InputStream err = process.getErrorStream();
    this.outputThread =
        new Thread(() -> readStream(out, decodeStreamTag(), outputLines), decodeOutputThreadName());
    this.outputThread.start();
    this.errorThread =
        new Thread(() -> readStream(err, decodeErrorStreamTag(), errorLines), decodeErrorThreadName());
    this.errorThread.start();
  }

  /**
   * Blocks until both stdout and stderr readers in this capture have finished.
   */
  public void awaitCompletion() throws InterruptedException {
    // Stdout is joined first. If the caller is interrupted during that join, the stderr join never
    // happens and its reader keeps running.
    outputThread.join();
    errorThread.join();
  }

  public boolean containsLine(@NonNull String needle) {
    if (needle == null) {
      throw new NullPointerException(decodeNullSearchMessage());
    }
    // This is a substring match, not a whole-line match: the needle "rror" matches the line
    // "Error: x". Stdout is searched first and a hit skips stderr. An empty needle matches any
    // stored line.
    return listContains(needle, outputLines) || listContains(needle, errorLines);
  }

  /**
   * Returns the shared live list, not a copy; it keeps growing until its reader stops, so call
   * awaitCompletion first for the full output.
   */
  public List<String> getOutputLines() {
    return outputLines;
  }

  public List<String> getErrorLines() {
    return errorLines;
  }

  private static boolean listContains(@NonNull String needle, @NonNull List<@NonNull String> lines) {
    if (needle == null) {
      throw new NullPointerException(decodeNullSearchMessage());
    }
    if (lines == null) {
      throw new NullPointerException(decodeNullListArgMessage());
    }
    for (String line : lines) {
      if (line.contains(needle)) {
        return true;
      }
    }
    return false;
  }

  private void readStream(
      @NonNull InputStream stream, @NonNull String streamName, @NonNull List<@NonNull String> sink) {
    if (stream == null) {
      throw new NullPointerException(decodeNullStreamMessage());
    }
    if (streamName == null) {
      throw new NullPointerException(decodeNullTextMessage());
    }
    if (sink == null) {
      throw new NullPointerException(decodeNullSinkMessage());
    }
    // The buffer is local to this call, so the two reader threads never share one; the same buffer
    // is passed to every readLine on this stream.
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // The end of the stream or a read error stops the loop.
    for (; ; ) {
      try {
        // An EOFException from this call is the normal end of the stream and ends the thread
        // quietly.
        String line = LineReader.readLine(stream, true, buf);
        // The line is stored before it is logged, so a logging failure cannot drop it from the
        // sink.
        sink.add(line);
        log.info(line);
      } catch (EOFException eof) {
        return;
      } catch (IOException e) {
        // The tag tells the two readers apart in the log. Lines read before the error stay in the
        // sink.
        log.error(decodeLogMessage(), streamName, e);
        return;
      }
    }
  }

  private static String decodeNullSearchMessage() {
    long[] arrL = {
        5696081207369756717L,
        5982070005729469753L,
        867953068103917621L,
        6129570590056738864L,
        5551122735500651646L
    };
    // Unlike the other helpers, this uses all 40 decoded bytes of its five values with no
    // trimming.
    return new String(decodeBytes(arrL, 2406604289027802462L));
  }

  private static String decodeNullSinkMessage() {
    long[] arrL = {
        -7379311895732052497L,
        -2899078286601446938L,
        -7383528750823139612L,
        -2899068407018910231L,
        -5051908699039427330L
    };
    // Five values decode to 40 bytes; only the first 35 are kept, which drops the unused tail of
    // the last 8-byte block.
    return new String(Arrays.copyOf(decodeBytes(arrL, -5051908699033896821L), 35), 0, 35);
  }

  private static String decodeLogMessage() {
    long[] arrL = {
        2602583065001938286L,
        2530525487994244167L,
        5782164418388379740L
    };
    return new String(Arrays.copyOf(decodeBytes(arrL, 5782164418465508392L), 20), 0, 20);
  }

  private static String decodeNullTextMessage() {
    long[] arrL = {
        4184341165841855489L,
        4193564891516118303L,
        3832782497622207232L,
        3331970017780248159L,
        3975208836223426566L,
        6584167545521979422L
    };
    return new String(Arrays.copyOf(decodeBytes(arrL, 6584167545521979506L), 41), 0, 41);
  }

  private static String decodeNullProcessMessage() {
    long[] arrL = {
        2848456390346831687L,
        7106608721297372766L,
        8258161312422503763L,
        7986211374959126875L,
        573260039038510404L
    };
    return new String(Arrays.copyOf(decodeBytes(arrL, 573308021556315447L), 38), 0, 38);
  }

  private static String decodeErrorThreadName() {
    long[] arrL = {
        836180229037721135L,
        8771542563673838393L
    };
    return new String(Arrays.copyOf(decodeBytes(arrL, 8771542089526407772L), 13), 0, 13);
  }

  private static String decodeNullStreamMessage() {
    long[] arrL = {
        111162709833952393L,
        5946907625751654336L,
        2202182148699598222L,
        5949436189062275264L,
        8278686564283856782L
    };
    return new String(Arrays.copyOf(decodeBytes(arrL, 8278686563540157152L), 36), 0, 36);
  }

  private static String decodeErrorStreamTag() {
    long[] arrL = {-5321181400035730415L};
    // One value gives 8 bytes, and only the first 3 are kept.
    return new String(Arrays.copyOf(decodeBytes(arrL, -5321181400042951052L), 3), 0, 3);
  }

  private static String decodeNullListArgMessage() {
    long[] arrL = {
        2291941649463586937L,
        5531504260643828789L,
        57361333686056571L,
        5536284701077551925L,
        7829433986390764667L
    };
    return new String(Arrays.copyOf(decodeBytes(arrL, 7829433984581720341L), 36), 0, 36);
  }

  private static String decodeStreamTag() {
    long[] arrL = {-7775811729420660692L};
    return new String(Arrays.copyOf(decodeBytes(arrL, -7775811729415166653L), 3), 0, 3);
  }

  private static String decodeOutputThreadName() {
    long[] arrL = {
        1220346403807975316L,
        7120189437436641922L
    };
    return new String(Arrays.copyOf(decodeBytes(arrL, 7120189790070383591L), 13), 0, 13);
  }

  /** XORs each value with the key and spreads it little-endian into eight bytes. */
  private static byte[] decodeBytes(long[] arrL, long key) {
    // The output is always 8 bytes per input value.
    byte[] arrby = new byte[arrL.length * 8];
    for (int i = 0; i < arrL.length; i++) {
      for (int j = 0; j < 8; j++) {
        // Shifting then masking with 0xff keeps one byte, so sign extension from >> never leaks
        // in; if a value XOR the key is 0x0201, the bytes are 0x01, 0x02, then six zeros.
        arrby[i * 8 + j] = (byte) ((arrL[i] ^ key) >> j * 8 & 0xffL);
      }
    }
    return arrby;
  }
}

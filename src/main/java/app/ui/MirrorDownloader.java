/*
 * Downloads a list of named files into a cache directory, spreading them over up to 16 worker
 * threads. download stores the listener and connection pool in fields, then starts workers that
 * each pull names from one shared list until it is empty or any error has been recorded. For each
 * name, downloadWithRetries cycles through mirrorHosts to build a URL from baseUrl, and
 * downloadFromUrl sends one HTTP/1.1 request over a pooled connection and writes the body through
 * one of three copy paths. Bytes written are summed in one counter shared by all workers and
 * passed to the listener, and a failed attempt takes its bytes back. Worker errors are gathered
 * and rethrown once every thread has finished.
 */
package app.ui;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToLongFunction;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class MirrorDownloader {
    private static final Logger logger = LogManager.getLogger(MirrorDownloader.class);

    /**
     * Built once when the class loads, from three decoded 26-character strings. Order matters: the
     * retry wait grows only after an attempt on the last entry.
     */
    private static final String[] mirrorHosts = {
        firstMirrorUrl(),
        secondMirrorUrl(),
        thirdMirrorUrl(),
    };

    /**
     * Validated to end with pathSeparator(); each attempt replaces hostPlaceholder() inside it
     * with pathPrefix() plus the current host.
     */
    private final String baseUrl;
    private final List<String> fileNames;
    private final File cacheDir;
    /**
     * Gives the expected size of a file by name; it is used for the listener's total and as the
     * progress amount when a response has no length header.
     */
    private final ToLongFunction<String> sizeFunction;

    /**
     * The running total handed to the listener, updated by every worker. Copy routines subtract
     * what a failed attempt added, so a retried file is not counted twice.
     */
    private final AtomicLong bytesDownloaded = new AtomicLong();
    /**
     * Written by several workers at once, so a copy-on-write list is used. Once it is non-empty,
     * every worker stops before taking another file.
     */
    private final List<Throwable> errors = new CopyOnWriteArrayList<>();

    /**
     * Both are assigned in download before any worker starts, and the workers only read them.
     */
    private ConnectionPool connectionPool;
    private ProgressListener listener;

    /**
     * Rejects a cache path that is missing or is not a directory, a base URL without the required
     * ending, and an empty name list. The list itself is stored without copying, and download
     * copies it later.
     */
    public MirrorDownloader(@NonNull File cacheDir, @NonNull String baseUrl, @NonNull List<@NonNull String> fileNames,
            @NonNull ToLongFunction<@NonNull String> sizeFunction) {
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            throw new IllegalArgumentException(missingDirMessage() + cacheDir);
        }
        if (!baseUrl.endsWith(pathSeparator())) {
            throw new IllegalArgumentException(badSuffixMessage());
        }
        if (fileNames.isEmpty()) {
            throw new IllegalArgumentException(emptyNamesMessage());
        }
        this.cacheDir = cacheDir;
        this.baseUrl = baseUrl;
        this.fileNames = fileNames;
        this.sizeFunction = sizeFunction;
    }

    /**
     * Runs Math.min(files, 16) workers, so 5 names start 5 threads and 40 names start 16. The pool
     * is closed by try-with-resources only after joinThreads returns, so no worker is still using
     * it. The first recorded error is then thrown with the rest attached as suppressed.
     */
    public void download(@NonNull ProgressListener listener) throws Throwable {
        listener.setTotalBytes(totalSize());
        // Workers remove entries from this copy, so fileNames is never changed.
        List<String> remaining = new ArrayList<>(fileNames);
        this.listener = listener;
        try (ConnectionPool pool = new TimedConnectionPool(15000L)) {
            this.connectionPool = pool;
            List<Thread> threads = new ArrayList<>();
            for (int i = 0; i < Math.min(remaining.size(), 16); i++) {
                Thread thread = new Thread(() -> workerLoop(remaining), workerThreadName() + i);
                thread.start();
                threads.add(thread);
            }
            joinThreads(threads);
        }
        if (!errors.isEmpty()) {
            rethrowWithSuppressed();
        }
    }

    /**
     * Sums sizeFunction over all names; a name listed twice is counted twice.
     */
    private long totalSize() {
        return fileNames.stream()
            .mapToLong(sizeFunction::applyAsLong)
            .sum();
    }

    /**
     * Names are taken from the end of the list under a lock on that list, so no two workers get
     * the same entry. Every Throwable is recorded rather than thrown, so a failing worker ends
     * quietly and the others see the non-empty errors list before their next file.
     */
    private void workerLoop(@NonNull List<@NonNull String> remaining) {
        while (errors.isEmpty()) {
            String fileName;
            synchronized (remaining) {
                if (remaining.isEmpty()) {
                    return;
                }
                fileName = remaining.remove(remaining.size() - 1);
            }
            try {
                downloadWithRetries(fileName);
            } catch (Throwable error) {
                errors.add(error);
            }
        }
    }

    /**
     * Makes up to 60 rounds over the three hosts, which is 180 attempts, and returns on the first
     * success. Only the last failure is kept and thrown. From the second round on, every attempt
     * first sleeps. The wait is 500 ms for all of round 1 and grows by 100 ms after the last
     * host's sleep, so round k waits 500 + 100·(k−1) ms, reaching the 5000 ms cap at round 46.
     * InterruptedException from the sleep is outside the try, so it ends the retries at once.
     */
    private void downloadWithRetries(@NonNull String fileName) throws InterruptedException, IOException {
        logger.info(downloadingMessage(), fileName);
        File output = new File(cacheDir, fileName);
        IOException exception = null;
        long waitMillis = 500;
        long timeStart = System.nanoTime();
        for (int i = 0; i < 60; i++) {
            for (String host : mirrorHosts) {
                if (i > 0) {
                    logger.info(retryWaitMessage(), waitMillis);
                    Thread.sleep(waitMillis);
                    if (Objects.equals(host, mirrorHosts[mirrorHosts.length - 1])) {
                        waitMillis = Math.min(waitMillis + 100, 5000);
                    }
                }
                logger.info(attemptMessage(), i, host);
                // A null host leaves baseUrl unchanged; otherwise the placeholder text becomes
                // pathPrefix() followed by the host.
                String baseWithHost = (host == null ? baseUrl : baseUrl.replace(hostPlaceholder(), pathPrefix() + host));
                // The file name is form-encoded and then given one more replace before it is
                // appended, so it forms a single path segment.
                URL url = new URL(baseWithHost + URLEncoder.encode(fileName, charsetName()).replace(plusSign(), plusEncoded()));
                try {
                    downloadFromUrl(url, fileName, output);
                    logger.info(succeededMessage());
                    return;
                } catch (FileNotFoundException ex) {
                    // FileNotFoundException is reported against the local output path, since
                    // opening the output file is where it can arise here.
                    exception = new IOException(fileFailurePrefix() + output.getAbsolutePath() + writeFailureSuffix(), ex);
                } catch (SocketTimeoutException ex) {
                    exception = new IOException(timeoutPrefix() + url + elapsedLabel() + TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - timeStart) + secondsSuffix(), ex);
                } catch (Throwable ex) {
                    // Every other failure, including non-200 statuses and broken bodies, is
                    // wrapped with the URL and the seconds elapsed since the first attempt, sleeps
                    // included.
                    exception = new IOException(failurePrefix() + url + elapsedLabel() + TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - timeStart) + secondsSuffix(), ex);
                }
            }
        }
        logger.info(finalFailureMessage(), exception.toString());
        throw exception;
    }

    /**
     * Uses one pooled connection for the request and the response. bodyRead records whether the
     * stream was left at a clean boundary; if it was not, the finally block closes the socket
     * before release.
     */
    private void downloadFromUrl(@NonNull URL url, @NonNull String name, @NonNull File output) throws IOException {
        String host = url.getHost();
        // A URL without an explicit port uses its scheme's default, for example 443 for https.
        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        InetSocketAddress remote = new InetSocketAddress(host, port);
        boolean https = url.getProtocol().equals(httpsScheme());
        int readTimeout = 30000;
        int writeTimeout = 30000;
        Connection connection = connectionPool.acquire(remote, https, readTimeout, writeTimeout);
        boolean bodyRead = false;
        try {
            HttpRequest request = new HttpRequest();
            // An empty URL path becomes pathSeparator(), and the query, if present, is appended
            // after queryPrefix().
            String path = url.getPath().isEmpty() ? pathSeparator() : url.getPath();
            String query = url.getQuery() != null ? queryPrefix() + url.getQuery() : emptyString();
            request.setTarget(path + query);
            request.headers().add(hostHeader(), url.getHost());
            request.headers().add(connectionHeader(), connectionValue());
            request.headers().add(userAgentHeader(), userAgentValue());
            HttpCodec.writeRequest(new OutgoingRequest(request, HttpVersion.HTTP_1_1), connection.getOutputStream());
            InputStream input = connection.getInputStream();
            HttpResponse response = HttpCodec.readResponse(input);
            // For any status other than 200 the body is drained so the connection can be reused.
            // If draining fails, the socket is closed instead. Either way bodyRead is true or the
            // socket is already closed, and the status is thrown as an IOException for the retry
            // loop.
            if (response.getStatusCode() != 200) {
                try {
                    HttpCodec.discardBody(response, input);
                    bodyRead = true;
                } catch (IOException exception) {
                    try {
                        connection.getSocket().close();
                    } catch (IOException ex) {
                        logger.warn(closeFailureMessage(), ex);
                    }
                }
                throw new IOException(httpStatusPrefix() + response.getStatusCode());
            }
            // When this response header holds the fixed value, the body is parsed as chunks;
            // otherwise Content-Length decides how many bytes to copy.
            if (checksumValue().equals(response.headers().get(checksumHeader()))) {
                copyChunkedStream(input, output);
            } else {
                String lengthHeader = response.headers().get(contentLengthHeader());
                if (lengthHeader == null) {
                    // With no length header the stream is copied to its end, and progress is
                    // reported once as the file's expected size from sizeFunction, not the bytes
                    // actually received.
                    try (FileOutputStream out = new FileOutputStream(output)) {
                        StreamUtils.copy(input, out);
                        reportProgress(sizeFunction.applyAsLong(name));
                    }
                } else {
                    copyBytes(input, output, Long.parseLong(lengthHeader));
                }
            }
            bodyRead = true;
        } finally {
            // What is left of an unread body would be taken for the next response on this connection.
            if (!bodyRead) {
                connection.getSocket().close();
            }
            connectionPool.release(connection);
        }
    }

    // Each chunk starts with a hexadecimal size line; a zero size ends the body.
    private void copyChunkedStream(@NonNull InputStream input, @NonNull File output) throws IOException {
        long bytesDone = 0L;
        try (FileOutputStream out = new FileOutputStream(output)) {
            byte[] buf = new byte[8192];
            while (true) {
                int chunkSize = Integer.parseInt(StreamUtils.readLine(input), 16);
                // Integer.parseInt accepts a leading minus sign, so a negative size has to be
                // rejected here.
                if (chunkSize < 0) {
                    throw new IOException("Invalid chunk size: " + chunkSize);
                }
                if (chunkSize != 0) {
                    copyChunk(input, out, buf, chunkSize);
                    StreamUtils.skip(input, 2L);
                    bytesDone += chunkSize;
                    reportProgress(chunkSize);
                } else {
                    StreamUtils.skip(input, 2L);
                    break;
                }
            }
        } catch (Throwable e) {
            // A retry downloads the file from its start, so what this attempt counted is taken back.
            bytesDownloaded.addAndGet(-bytesDone);
            throw e;
        }
    }

    /**
     * Copies exactly length bytes, reading at most one buffer at a time. For 20000 bytes with the
     * 8192-byte buffer, that is reads of 8192, 8192 and 3616, or more if the stream returns less.
     * An early end of stream throws EOFException.
     */
    private static void copyChunk(InputStream input, FileOutputStream out, byte[] buf, int length) throws IOException {
        int remaining = length;
        while (remaining > 0) {
            int bytesRead = input.read(buf, 0, Math.min(buf.length, remaining));
            if (bytesRead == -1) {
                throw new EOFException();
            }
            out.write(buf, 0, bytesRead);
            remaining -= bytesRead;
        }
    }

    /**
     * Reads until at least length bytes are written and reports each read as progress. A stream
     * that ends first throws EOFException, and the catch then removes this attempt's bytes from
     * the shared total.
     */
    private void copyBytes(@NonNull InputStream input, @NonNull File output, long length) throws IOException {
        long bytesDone = 0L;
        try (FileOutputStream out = new FileOutputStream(output)) {
            byte[] buf = new byte[8192];
            while (bytesDone < length) {
                int bytesRead = input.read(buf);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
                out.write(buf, 0, bytesRead);
                bytesDone += bytesRead;
                reportProgress(bytesRead);
            }
        } catch (Throwable e) {
            bytesDownloaded.addAndGet(-bytesDone);
            throw e;
        }
    }

    /**
     * Called from several worker threads at once, so the listener gets totals from whichever
     * worker updated last.
     */
    private void reportProgress(long bytes) {
        listener.onProgress(this.bytesDownloaded.addAndGet(bytes));
    }

    /**
     * The first error recorded becomes the thrown one, and the others are attached in the order
     * they were added.
     */
    private void rethrowWithSuppressed() throws Throwable {
        Throwable error = this.errors.get(0);
        for (int i = 1; i < this.errors.size(); i++) {
            error.addSuppressed(this.errors.get(i));
        }
        throw error;
    }

    /**
     * Joins in start order. If the calling thread is interrupted, the interrupt becomes a
     * RuntimeException and the remaining threads are not joined.
     */
    private static void joinThreads(@NonNull List<@NonNull Thread> threads) {
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    // Each long holds eight bytes of the text, XORed with the key, lowest byte first.
    private static byte[] decodeBytes(long[] words, long key) {
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    /**
     * Decodes four words, 32 bytes, and keeps the first 26; new String uses the platform default
     * charset.
     */
    private static String firstMirrorUrl() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{4730067315210083453L, 1079612883363776352L,
                916925780311235429L, 8041143354563123327L}, 8041143354563114256L), 26), 0, 26);
    }

    private static String secondMirrorUrl() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-2596081012895446529L, -7735280863131856158L,
                -7573684475177333017L, -735585933158969859L}, -735585933158948718L), 26), 0, 26);
    }

    private static String thirdMirrorUrl() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-1540155842698223238L, -6485929547280156057L,
                -6359288962012682654L, -4282582377105398408L}, -4282582377105422313L), 26), 0, 26);
    }

    /**
     * No copyOf here, so all 24 decoded bytes become the text.
     */
    private static String badSuffixMessage() {
        return new String(decodeBytes(new long[]{2099595856861238904L, 2248446418414901786L,
                6805323981053024094L}, 8165367448181929786L));
    }

    private static String emptyNamesMessage() {
        return new String(decodeBytes(new long[]{-1662368627877983460L, -1160488823008373646L},
                -7238559059585784750L));
    }

    /**
     * Its text is placed before the rejected directory path in the constructor's exception
     * message.
     */
    private static String missingDirMessage() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-1367147516380400419L, -4680392439291986954L,
                -3647207614093141324L}, -3647207614093141356L), 17), 0, 17);
    }

    private static String finalFailureMessage() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{8721952019233953691L, 7350384926633743343L,
                4470560645492955820L, 2190139553266975412L}, 2190139553266974671L), 26), 0, 26);
    }

    /**
     * Read from the response to choose the fixed-length copy; a missing header falls back to
     * copying until the end of the stream.
     */
    private static String contentLengthHeader() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-5720905226558983060L, -7066353352039809437L},
                -7066379380030121169L), 14), 0, 14);
    }

    /**
     * Names the charset that URLEncoder uses for file names; an unknown name would make every
     * attempt fail inside the retry loop.
     */
    private static String charsetName() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-5526429397980259264L},
                -5526429639115143147L), 5), 0, 5);
    }

    private static String retryWaitMessage() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{1817902567261242599L, 9103013848628630420L},
                9102924595442608308L), 14), 0, 14);
    }

    private static String attemptMessage() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-848519958476346057L, -6467333340165299187L,
                -3148856682006435047L}, -3148856189781780106L), 21), 0, 21);
    }

    private static String succeededMessage() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-8618869904237899536L, -1440324975823201327L},
                -1440324975823208524L), 10), 0, 10);
    }

    /**
     * The worker index is appended to this text to name each thread.
     */
    private static String workerThreadName() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{4958201470009101687L, 1210417126476763219L},
                1220303506059502139L), 15), 0, 15);
    }

    /**
     * Keeps all 32 decoded bytes, unlike most of the helpers, which trim to a length.
     */
    private static String fileFailurePrefix() {
        return new String(decodeBytes(new long[]{-3142895662581814014L, -4236141173624034261L,
                -3949619365377285269L, -9212331806308112080L}, -6898857745595200444L));
    }

    private static String writeFailureSuffix() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{5422643215879070343L, 4704600571763635930L,
                3329067755911721180L}, 3329067493115511465L), 21), 0, 21);
    }

    /**
     * Five words give 40 bytes, trimmed to 33 for the timeout message prefix.
     */
    private static String timeoutPrefix() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{6541469143083816522L, 6469411617698649200L,
                6451661286764679281L, 5299024298038302071L, 3379815053893302585L}, 3379815053893302553L), 33), 0, 33);
    }

    private static String elapsedLabel() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{5075165234537260386L},
                5066243372195710018L), 7), 0, 7);
    }

    private static String failurePrefix() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{5763509498001289796L, 67555382001707631L,
                4968598788917749093L, 2347902809425372264L}, 2347902809956387329L), 28), 0, 28);
    }

    /**
     * Ends both failure messages after the elapsed seconds.
     */
    private static String secondsSuffix() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{828520339364017455L},
                828520339363989007L), 2), 0, 2);
    }

    private static String closeFailureMessage() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{1054249013595121245L, 6549472932239697780L,
                8827444378368649320L}, 8827360388490053403L), 22), 0, 22);
    }

    private static String downloadingMessage() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{8549071140418977856L, 8622529485526761837L,
                1352497726343713828L}, 1352497726343933700L), 19), 0, 19);
    }

    /**
     * Used as the query part when the URL has no query.
     */
    private static String emptyString() {
        return new String();
    }

    /**
     * Serves both as the required ending of baseUrl and as the request target when the URL path is
     * empty.
     */
    private static String pathSeparator() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-1630283959801945469L},
                -1630283959801945428L), 1), 0, 1);
    }

    private static String queryPrefix() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{6590823354767098144L},
                6590823354767098143L), 1), 0, 1);
    }

    /**
     * Its value is set to the URL's host on each request.
     */
    private static String hostHeader() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-5218137976315641127L},
                -5218137976650306159L), 4), 0, 4);
    }

    private static String connectionHeader() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-1897829953216451186L, -8296212348071187294L},
                -8296212348071214387L), 10), 0, 10);
    }

    private static String userAgentHeader() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{5917798624829181804L, 1687201038763888451L},
                1661065264518556717L), 15), 0, 15);
    }

    /**
     * Compared, together with checksumValue(), to choose the chunked copy path.
     */
    private static String checksumHeader() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-4096600540139416718L, -2654324838019226613L,
                -5386140295837490879L}, -5386140295837490906L), 17), 0, 17);
    }

    private static String checksumValue() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{1396080589490989034L},
                1385906426443517833L), 7), 0, 7);
    }

    /**
     * Compared with the URL's protocol to decide whether the pooled connection uses TLS.
     */
    private static String httpsScheme() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-4942080253227669705L},
                -4942080179413445793L), 5), 0, 5);
    }

    private static String connectionValue() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-7645122314515084140L, -248981179325248375L},
                -248981179325224449L), 10), 0, 10);
    }

    private static String userAgentValue() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{645411364585590859L},
                645411509161081915L), 5), 0, 5);
    }

    /**
     * Prefixes the numeric status code in the exception thrown for non-200 responses.
     */
    private static String httpStatusPrefix() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-5394353802096987837L, -2201077374527460826L,
                -3357882397098285770L}, -3366982027792660218L), 23), 0, 23);
    }

    /**
     * This string and plusEncoded() form the replace applied to the encoded file name.
     */
    private static String plusSign() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{8450098631038858845L},
                8450098631038858870L), 1), 0, 1);
    }

    private static String plusEncoded() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{5731553450091222357L},
                5731553450092275568L), 3), 0, 3);
    }

    /**
     * Twenty characters that must appear in baseUrl for a host to be substituted; if they are
     * absent, every host yields the same URL.
     */
    private static String hostPlaceholder() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{-3696304514325148203L, -3340248512649542762L,
                -6647201106660867628L}, -6647201107119824134L), 20), 0, 20);
    }

    /**
     * Two characters placed before each host when it replaces the placeholder.
     */
    private static String pathPrefix() {
        return new String(Arrays.copyOf(decodeBytes(new long[]{3156630808060640655L},
                3156630808060629664L), 2), 0, 2);
    }
}

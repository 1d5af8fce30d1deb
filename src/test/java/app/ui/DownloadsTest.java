/*
 * Exercises MirrorDownloader and the HTTP plumbing against local servers. serve starts a JDK
 * HttpServer on loopback that answers /files/ followed by a name from the files map after a 10 ms
 * pause, recording the peak of concurrent requests and the client ports; one test uses a raw
 * ServerSocket instead, to send bodies ended only by closing. download runs the downloader into
 * the temp folder, then checks each file byte for byte and that progress gave the grand total
 * first and reached it. The class-level timeout of 60 seconds applies to each test.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class DownloadsTest {

    @TempDir
    Path cache;

    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Long> progress = Collections.synchronizedList(new ArrayList<>());
    /**
     * Concurrent sets and counters, since the server handles requests on a cached thread pool.
     */
    private final Set<Integer> clientPorts = ConcurrentHashMap.newKeySet();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicInteger mostInFlight = new AtomicInteger();
    /**
     * Hook run before each answer; one test replaces it to interfere with the first request.
     */
    private Consumer<String> beforeResponse = name -> { };

    private List<String> makeFiles(int count) {
        // Seeded with the count, so the same count always gives the same names, sizes and bytes;
        // each file is 1000 to 50999 bytes.
        Random random = new Random(count);
        for (int i = 0; i < count; i++) {
            byte[] data = new byte[1000 + random.nextInt(50_000)];
            random.nextBytes(data);
            files.put("file " + i + ".bin", data);
        }
        return new ArrayList<>(files.keySet());
    }

    private void download(String baseUrl, List<String> names) throws Throwable {
        new MirrorDownloader(cache.toFile(), baseUrl, names, name -> files.get(name).length).download(new ProgressListener() {
            @Override
            public void setTotalBytes(long totalBytes) {
                // setTotalBytes must come first and only once; the list is synchronized because
                // requests run concurrently.
                assertTrue(progress.isEmpty());
                progress.add(totalBytes);
            }

            @Override
            public void onProgress(long bytesDone) {
                progress.add(bytesDone);
            }
        });
        for (String name : names) {
            // Each file is saved under its own name in the cache folder.
            assertArrayEquals(files.get(name), Files.readAllBytes(cache.resolve(name)), name);
        }
        long total = files.values().stream().mapToLong(data -> data.length).sum();
        assertEquals(total, progress.get(0));
        // Readings from concurrent requests need not arrive in order, so the largest, not the
        // last, must equal the total.
        assertEquals(total, Collections.max(progress.subList(1, progress.size())));
    }

    /** Content-Length framing, or chunked when asked. */
    private String serve(boolean chunked) throws IOException {
        // Port 0 lets the system pick a free port; the cached executor lets requests run at the
        // same time.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/", exchange -> {
            // Raises the recorded peak to the current count of open requests.
            mostInFlight.accumulateAndGet(inFlight.incrementAndGet(), Math::max);
            // Each distinct client port is a distinct TCP connection, so fewer ports than files
            // shows connections were kept alive and reused.
            clientPorts.add(exchange.getRemoteAddress().getPort());
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            beforeResponse.accept(name);
            byte[] data = files.get(name);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of 0 makes HttpServer send a chunked body; otherwise the exact length goes
            // out as Content-Length.
            exchange.sendResponseHeaders(200, chunked ? 0 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
            inFlight.decrementAndGet();
        });
        server.start();
        // The base URL ends with a slash, which the downloader's constructor requires.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @Test
    void downloadsEveryFileSeveralAtOnceOverKeptAliveConnections() throws Throwable {
        List<String> names = makeFiles(40);
        download(serve(false), names);
        // The 10 ms pause keeps each request open long enough for any overlap to show.
        assertTrue(mostInFlight.get() > 1, "several at once");
        assertTrue(clientPorts.size() < names.size(), "connections reused");
    }

    @Test
    void readsChunkedBodies() throws Throwable {
        download(serve(true), makeFiles(5));
    }

    @Test
    void readsBodiesEndedByClosingTheConnection() throws Throwable {
        List<String> names = makeFiles(5);
        // Backlog 50 on loopback, on a port chosen by the system.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String path = in.readLine().split(" ")[1];
                    while (!in.readLine().isEmpty()) {
                        // request headers
                    }
                    OutputStream out = socket.getOutputStream();
                    // No Content-Length, and Connection: close, so the body ends only when the try
                    // block closes the socket.
                    out.write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.write(files.get(URLDecoder.decode(path.substring("/files/".length()), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    // Accept fails once the server socket is closed after the download, which ends
                    // the thread.
                    return;
                }
            }
        });
        thread.start();
        try (server) {
            download("http://127.0.0.1:" + server.getLocalPort() + "/files/", names);
        }
    }

    @Test
    void aConnectionLeftInTheMiddleOfABodyIsNotReused() throws Throwable {
        List<String> names = makeFiles(1);
        File blocker = cache.resolve(names.get(0)).toFile();
        AtomicInteger requests = new AtomicInteger();
        // The first answer cannot be written, as a folder stands in the file's place; the retry can.
        beforeResponse = name -> {
            if (requests.incrementAndGet() == 1) {
                blocker.mkdir();
            } else {
                blocker.delete();
            }
        };
        download(serve(false), names);
        // Exactly one retry after the failed attempt.
        assertEquals(2, requests.get());
    }

    @Test
    void refusesAMissingFolderABaseWithoutSlashAndAnEmptyList() {
        File dir = cache.toFile();
        assertThrows(IllegalArgumentException.class,
                () -> new MirrorDownloader(new File(dir, "absent"), "http://127.0.0.1/", List.of("a"), name -> 1));
        assertThrows(IllegalArgumentException.class,
                () -> new MirrorDownloader(dir, "http://127.0.0.1/files", List.of("a"), name -> 1));
        assertThrows(IllegalArgumentException.class,
                () -> new MirrorDownloader(dir, "http://127.0.0.1/", List.of(), name -> 1));
    }

    @Test
    void poolReusesAReleasedOpenConnectionUntilItHasBeenIdleTooLong() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                TimedConnectionPool pool = new TimedConnectionPool(200)) {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort());
            Connection first = pool.acquire(address, false, 1000, 1000);
            pool.release(first);
            // A released open connection comes back as the very same object, and a second acquire,
            // with the pool now empty, opens a new one.
            assertSame(first, pool.acquire(address, false, 1000, 1000));
            Connection second = pool.acquire(address, false, 1000, 1000);
            assertNotSame(first, second);

            pool.release(first);
            // second is closed before its release, so the pool closes it instead of keeping it;
            // first is kept but then stays idle for more than 200 ms.
            second.getSocket().close();
            pool.release(second);
            Thread.sleep(300);
            Connection third = pool.acquire(address, false, 1000, 1000);
            assertNotSame(first, third);
            assertNotSame(second, third);
            // Acquire's scan closed the stale first connection while purging it.
            assertTrue(first.getSocket().isClosed());
        }
    }

    @Test
    void outcomeGivesItsValueOrThrowsItsError() throws IOException {
        Headers headers = new Headers();
        headers.add("Content-Type", "text/plain");
        HttpResponse response = new HttpResponse(200, headers);
        // Header lookup ignores letter case.
        assertEquals("text/plain", response.headers().get("content-type"));
        Outcome<String> ok = new Outcome<>(Map.of("a", "b"), response, "value");
        assertEquals("value", ok.getOrThrow());
        assertSame(response, ok.getResponse());

        IOException error = new IOException("broken");
        // A failed Outcome has no value, and getOrThrow rethrows the very same exception.
        Outcome<String> failed = new Outcome<>(Map.of(), error);
        assertNull(failed.getValue());
        assertSame(error, assertThrows(IOException.class, failed::getOrThrow));
    }
}

package com.braderio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braderio.download2.DownloadManager;
import com.sun.net.httpserver.HttpExchange;
import com.braderio.download2.DownloadManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Serves files on the loopback address for the download tests. Honours "Range: bytes=N-", can
 * leave out the length, can hold a body half way until released, and can drop the connection
 * half way.
 */
class TestServer implements AutoCloseable {

    /**
     * One response per path. withLength false sends a declared length of 0, which HttpServer
     * treats as a chunked body of unknown length. The volatile fields are written by the test
     * thread and read on the server threads, or the other way round.
     */
    static class Served {
        byte[] body;
        boolean withLength = true;
        String disposition;
        CountDownLatch hold;
        volatile boolean breaks;
        volatile String lastRange;
    }

    private final HttpServer server;
    private final Map<String, Served> files = new ConcurrentHashMap<>();

    /** Also empties the download folder, which outlives a test. */
    TestServer() throws IOException {
        // listFiles gives null when the folder does not exist, which the loop guards against; only
        // direct children are deleted.
        File[] old = new File(DownloadManager.downloadDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Port 0 lets the system choose a free port, which url reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so a held response does not block the
        // requests that follow it.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    Served serve(String path, byte[] body) {
        Served file = new Served();
        file.body = body;
        files.put(path, file);
        return file;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Served file = files.get(exchange.getRequestURI().getPath());
        try {
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            file.lastRange = range;
            // "bytes=300-" yields a start of 300. For a body of 1000 bytes that leaves a length of
            // 700, sent with status 206; with no Range, the body is sent whole with status 200.
            int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            int length = file.body.length - start;
            if (file.disposition != null) {
                exchange.getResponseHeaders().add("Content-Disposition", file.disposition);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, file.withLength ? length : 0);
            OutputStream out = exchange.getResponseBody();
            // && binds before ||. A breaking file always sends half. A held file sends half only
            // to a ranged request that starts at 0, so a 1000-byte body stops at 500 until
            // released, while a resumed request gets the rest at once.
            int half = file.breaks || file.hold != null && range != null && start == 0 ? length / 2 : length;
            out.write(file.body, start, half);
            out.flush();
            if (file.breaks) {
                // This exception is not caught here, and the finally leaves the exchange open, so
                // the client gets only the first half.
                throw new IllegalStateException("connection dropped");
            }
            if (half < length) {
                // The await result is ignored, so after 10 s without a release the rest is sent
                // anyway.
                file.hold.await(10, TimeUnit.SECONDS);
                out.write(file.body, start + half, length - half);
            }
        } catch (IOException | InterruptedException e) {
            // The client went away, as the length probe of a download does.
        } finally {
            if (file == null || !file.breaks) {
                exchange.close();
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper, because callbacks posted there only run when it is
        // idled, then polls again after 20 ms.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}

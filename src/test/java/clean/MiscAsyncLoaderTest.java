/*
 * Robolectric tests of AsyncLoader.loadAndReport against an HttpServer running in the same process
 * on a loopback port. The handler records each request body and can be held back by the gate
 * latch. It then replies with the current status and reply text. The test thread reads outcomes
 * from a queue filled by the loader's callback, and load stats from the recorded Analytics events.
 * load() waits for the callback result and then up to about two seconds for a new stat, so the
 * stat checks do not race the report.
 */
package clean;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.alex.analytics.Analytics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** J19: AsyncLoader against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class MiscAsyncLoaderTest {
    private HttpServer server;
    private LoadConfig config;
    /**
     * The server thread writes these and the test thread reads them, hence the concurrent list,
     * volatile fields and blocking queue.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private volatile String reply = "{\"code\":7}";
    /**
     * A zero-count latch lets requests through at once; a test replaces it with a count of 1 to
     * hold the server.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, and the config is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            try { gate.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        config = new LoadConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/load");
        // Clears the recorded analytics so each test's stat indexes start from zero.
        Analytics.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The load stats reported so far. */
    private List<Bundle> stats() {
        List<Bundle> stats = new ArrayList<>();
        for (int i = 0; i < Analytics.getEvents().size(); i++) {
            if (Analytics.getEvents().get(i).getEventName() == LoadStatsReporter.EVENT_LOAD) {
                stats.add(Analytics.getParams().get(i));
            }
        }
        return stats;
    }

    private int load(Bundle data) throws Exception {
        int reported = stats().size();
        AsyncLoader.loadAndReport(data, config, results::add);
        Integer result = results.poll(10, TimeUnit.SECONDS);
        // Up to 100 sleeps of 20 ms, about two seconds, waiting for the stat count to grow; it
        // returns even if the count never grows.
        for (int i = 0; i < 100 && stats().size() == reported; i++) Thread.sleep(20);
        return result;
    }

    @Test
    public void loadSendsTheRequestAndReportsTheCode() throws Exception {
        Bundle data = new Bundle();
        data.putString("city", "a b");
        assertEquals(7, load(data));
        String body = bodies.get(0);
        // The body is form-encoded: the space in "a b" becomes +, and the caller's data comes
        // before type=0.
        assertTrue(body, body.startsWith("city=a+b&type=0&"));
        assertTrue(body, body.contains("&packageName=cn.bianli.cleaner&"));
        // The reply's code 7 is both the callback result and the stat's result_code_l.
        assertEquals(7L, stats().get(0).getLong("result_code_l"));
    }

    @Test
    public void loadWhileOneRunsIsDropped() throws Exception {
        // Holding the server keeps the first load running while the second one is started.
        gate = new CountDownLatch(1);
        AsyncLoader.loadAndReport(new Bundle(), config, results::add);
        // Waits until the first request has reached the server before starting the second.
        for (int i = 0; i < 100 && bodies.isEmpty(); i++) Thread.sleep(20);
        AsyncLoader.loadAndReport(new Bundle(), config, results::add);
        gate.countDown();
        assertEquals(Integer.valueOf(7), results.poll(10, TimeUnit.SECONDS));
        // Only one result arrives and the server saw only one body, so the second call was dropped
        // rather than queued.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
        assertEquals(1, bodies.size());
    }

    @Test
    public void replyBecomesTheResultCode() throws Exception {
        // Traced mapping: JSON without a code gives 0, a body that is not JSON gives -2, an HTTP
        // 503 gives 503 whatever the body, and a stopped server gives -1.
        reply = "{}";
        assertEquals(0, load(new Bundle()));
        reply = "busy";
        assertEquals(-2, load(new Bundle()));
        status = 503;
        assertEquals(503, load(new Bundle()));
        server.stop(0);
        assertEquals(-1, load(new Bundle()));
    }
}

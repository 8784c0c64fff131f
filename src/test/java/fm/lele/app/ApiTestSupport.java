package fm.lele.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * Starts the API stand-in on a free port, points ApiClient's base URL setting at it, and runs the
 * paused main looper until an answer has been handled.
 */
public final class ApiTestSupport {

    private ApiTestSupport() {
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("lele.api.url", server.url());
        return server;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the API answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

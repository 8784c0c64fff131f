package fm.lele.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import fm.lele.app.api.TokenHandler;
import fm.lele.app.api.SmsCodeResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.User;
import server.ApiServer;

/**
 * Starts the API stand-in on a free port, points ApiClient's base URL setting at it, signs users
 * up through ApiClient, and runs the paused main looper until an answer has been handled.
 */
public final class ApiTestSupport {

    private ApiTestSupport() {
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("lele.api.url", server.url());
        return server;
    }

    /**
     * Lets the requests still on their way get their answers before the server stops, so that none
     * fails later into the next test's looper.
     */
    public static void stopServer(ApiServer server) throws Exception {
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(ApiClient.getInstance())).getThreadPool();
        waitFor(() -> pool.getActiveCount() == 0);
        server.stop();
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

    /**
     * Runs the main looper for half a second, so that answers still on their way (lists load
     * twice on first display, each answer parsed on a thread of its own) land before the next step.
     */
    public static void settle() throws Exception {
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /**
     * Signs a new user up with the SMS code the stand-in sent, and returns the user's token.
     */
    public static String newUser(ApiServer server, String phone) throws Exception {
        final AtomicReference<String> sent = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("number", phone);
        ApiClient.getInstance().sendCode(params, null, new SmsCodeResponseHandler() {
            @Override
            public void onMessage(String message) {
                sent.set(message);
            }
        });
        waitFor(() -> sent.get() != null);
        final AtomicReference<User> user = new AtomicReference<>();
        params.put("code", server.lastCode(phone));
        ApiClient.getInstance().signIn(params, new TokenHandler() {
            @Override
            public void handleResult(User result) {
                user.set(result);
            }
        });
        waitFor(() -> user.get() != null);
        return user.get().getToken();
    }

    /**
     * Signs a new user up and stores the token and phone as the app does after sign-in.
     */
    public static String signedIn(ApiServer server, String phone) throws Exception {
        String token = newUser(server, phone);
        AppPreferences.setToken(BaseApplication.getInstance().getPreferences(), token);
        AppPreferences.setPhone(BaseApplication.getInstance().getPreferences(), phone);
        return token;
    }
}

/*
 * Checks server-side rules through ApiClient and the app's own response handlers: a wrong SMS code
 * is refused before the right one signs in, repeating a vote is refused while the opposite vote is
 * accepted, and only an issue's author may delete it. Each helper builds RequestParams, makes one
 * asynchronous call, and blocks in waitFor until its anonymous handler fills a Result. The test
 * then reads value or error from that Result. A server is started before and stopped after every
 * test, so no user or issue carries over between tests.
 */
package fm.lele.app.api;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.User;
import fm.lele.app.model.Vote;
import server.ApiServer;

/**
 * The rules that many jobs share, through ApiClient and the app's own handlers against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    /**
     * Replaced in start for each test; lastCode reads the SMS code that this instance stored.
     */
    private ApiServer server;
    /**
     * Shared singleton; every helper sends its request through it to the server that startServer
     * brings up.
     */
    private final ApiClient api = ApiClient.getInstance();

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheRightOneSignsIn() throws Exception {
        // The code must be requested first, so the server holds one for lastCode to return below.
        requestCode("13800000001");
        // The server reports error code -4 for the refused code; the handler's handleError fills
        // error and leaves value null.
        assertEquals(-4, signIn("13800000001", "wrong").error.getCode());
        Result<User> ok = signIn("13800000001", server.lastCode("13800000001"));
        assertNull(ok.error);
        assertNotNull(ok.value.getToken());
    }

    @Test
    public void secondIdenticalVoteIsRefused() throws Exception {
        String token = ApiTestSupport.newUser(server, "13800000002");
        String issueId = publish(token, "路口的灯坏了", null);

        // The first up vote succeeds, the identical second one is refused with -1, and switching
        // to down is still accepted, so only repeating the same direction is refused.
        assertNull(vote(token, issueId, true).error);
        Result<Vote> again = vote(token, issueId, true);
        assertEquals(-1, again.error.getCode());
        assertNull(vote(token, issueId, false).error);
    }

    @Test
    public void onlyTheAuthorMayDeleteAnIssue() throws Exception {
        String author = ApiTestSupport.newUser(server, "13800000003");
        String other = ApiTestSupport.newUser(server, "13800000004");
        String issueId = publish(author, "丢了一只猫", null);

        assertEquals(-1, delete(other, issueId).error.getCode());
        assertEquals("删除成功", delete(author, issueId).value);
    }

    /**
     * A box that one handler callback fills. On a finished call, either value or error is set, and
     * done is set alongside it so waitFor can stop polling.
     */
    static class Result<T> {
        T value;
        ApiException error;
        boolean done;
    }

    private void requestCode(String phone) throws Exception {
        final Result<String> r = new Result<>();
        RequestParams params = new RequestParams();
        params.put("number", phone);
        // Only onMessage is overridden, so this helper returns only once a message arrives.
        api.sendCode(params, null, new SmsCodeResponseHandler() {
            @Override
            public void onMessage(String message) {
                r.value = message;
                r.done = true;
            }
        });
        waitFor(() -> r.done);
    }

    private Result<User> signIn(String phone, String code) throws Exception {
        final Result<User> r = new Result<>();
        RequestParams params = new RequestParams();
        params.put("number", phone);
        params.put("code", code);
        api.signIn(params, new TokenHandler() {
            @Override
            public void handleResult(User user) {
                r.value = user;
                r.done = true;
            }

            @Override
            public void handleError(ApiException ex) {
                r.error = ex;
                r.done = true;
            }
        });
        waitFor(() -> r.done);
        return r;
    }

    private Result<Vote> vote(String token, String issueId, boolean up) throws Exception {
        final Result<Vote> r = new Result<>();
        RequestParams params = new RequestParams();
        // Only an up vote adds the "up" key; a down vote sends the request with no "up" key at
        // all.
        if (up) {
            params.put("up", true);
        }
        api.vote(params, token, issueId, new VoteResponseHandler() {
            @Override
            public void onVoteLoaded(Vote vote) {
                r.value = vote;
                r.done = true;
            }

            @Override
            public void onError(ApiException e) {
                r.error = e;
                r.done = true;
            }
        });
        waitFor(() -> r.done);
        return r;
    }

    private Result<String> delete(String token, String issueId) throws Exception {
        final Result<String> r = new Result<>();
        // Both callbacks are overridden, so the refusal to a non-author ends the wait as an error
        // rather than hanging.
        api.deleteIssue(token, issueId, new DeleteResponseHandler() {
            @Override
            public void onMessage(String message) {
                r.value = message;
                r.done = true;
            }

            @Override
            public void onError(ApiException e) {
                r.error = e;
                r.done = true;
            }
        });
        waitFor(() -> r.done);
        return r;
    }
}

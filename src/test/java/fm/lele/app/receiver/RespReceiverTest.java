/*
 * Tests how RespReceiver handles push broadcasts other than notes. Each test builds an Intent with
 * the push library's action and extras plus the app's package as category, sends it through the
 * application, and idles the main looper. It then checks what the receiver left behind: a log
 * line, stored preferences, NOTELIST_ACTION broadcasts, started activities, or a stored topic.
 * Tests that talk to the server use a local ApiServer started and stopped around each test.
 */
package fm.lele.app.receiver;

import static fm.lele.app.ApiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.jpush.android.api.JPushInterface;
import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.activity.TopicIssueActivity;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.TopicStore;
import fm.lele.app.model.Issue;
import fm.lele.app.model.Topic;
import server.ApiServer;

/**
 * The pushes RespReceiver handles besides notes, sent as the push service delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class RespReceiverTest {

    /**
     * The action RespReceiver broadcasts for badge counts; badges() filters sent broadcasts by it.
     */
    private static final String NOTELIST_ACTION = "fm.lele.app.activity.NOTELIST_ACTION";

    private ApiServer server;
    private final SharedPreferences prefs = BaseApplication.getInstance().getPreferences();
    /**
     * The shadow records every broadcast and started activity during a test, which the assertions
     * read back.
     */
    private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void registrationIdIsSentAsThePushEndpoint() throws Exception {
        // Signing in first gives the receiver a session to send the registration id with.
        ApiTestSupport.signedIn(server, "13500000002");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .addCategory("fm.lele.app")
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-0001"));

        // EndpointReceiverCallback only logs the answer: that log is all the app keeps of it
        waitFor(() -> logged("device id register ok"));
    }

    @Test
    public void badgePushStoresTheCountAndBroadcastsItUnlessZero() {
        // The first push stores 3 and broadcasts it once. The second push stores 0, but the
        // broadcast list still has one entry, so a zero count is stored without a broadcast.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"_c\":\"badge\",\"badge\":3}");
        assertEquals(3, AppPreferences.getUnreadCount(prefs));
        assertEquals(1, badges().size());
        assertEquals(3, badges().get(0).getIntExtra("badge", 0));

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"_c\":\"badge\",\"badge\":0}");
        assertEquals(0, AppPreferences.getUnreadCount(prefs));
        assertEquals(1, badges().size());
    }

    @Test
    public void openedIssueNotificationOpensTheIssue() {
        // The payload's _c field selects the issue branch, and its issue and reply values come
        // through as the issue_id and reply_id extras.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"_c\":\"issue\",\"issue\":\"i7\",\"reply\":\"r9\"}");

        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("i7", started.getStringExtra("issue_id"));
        assertEquals("r9", started.getStringExtra("reply_id"));
    }

    @Test
    public void openedTopicNotificationStoresTheTopicAndOpensIt() throws Exception {
        String token = ApiTestSupport.signedIn(server, "13500000001");
        // The database is reopened after sign-in so the topic the receiver stores is visible
        // through getDatabase() below.
        BaseApplication.getInstance().reopenDatabase();
        String topicId = publishTopic(token, "#停水# 三号楼明天停水");

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"_c\":\"topic\",\"topic\":\"" + topicId + "\"}");
        // Unlike the issue case, the topic activity starts only after an asynchronous step, hence
        // the wait instead of a direct read.
        waitFor(() -> shadowApp.peekNextStartedActivity() != null);

        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(TopicIssueActivity.class.getName(), started.getComponent().getClassName());
        // The subject is the text between the two # marks at the start of the published body, and
        // the topic is also saved in TopicStore.
        assertEquals("停水", ((Topic) started.getSerializableExtra("topic")).getSubject());
        assertNotNull(new TopicStore(BaseApplication.getInstance().getDatabase()).findById(topicId));
    }

    private static void push(String action, String extra) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .addCategory("fm.lele.app")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Idling runs the work the broadcast queued on the main thread, so callers can assert
        // right after push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches whole messages only, and only those logged under the RespReceiver tag.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RespReceiver")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The shadow keeps all broadcasts sent during the test, so the result is cumulative. That is
     * why the second badge push can be checked by the size staying at 1.
     */
    private List<Intent> badges() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowApp.getBroadcastIntents()) {
            if (NOTELIST_ACTION.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    private String publishTopic(String token, String body) throws Exception {
        // The callback hands the published issue to the waiting test through this reference.
        final AtomicReference<Issue> issue = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("body", body);
        // Fixed coordinates fill the location fields sent with the publish request.
        params.put("geo.lat", "31.23");
        params.put("geo.lng", "121.47");
        ApiClient.getInstance().publishIssue(params, token, new FaultsResponseHandler() {
            @Override
            public void onIssuePublished(Issue faults) {
                issue.set(faults);
            }
        });
        waitFor(() -> issue.get() != null);
        // Returns the id of the topic attached to the published issue, which the opened-topic push
        // then names.
        return issue.get().getTopic().getTopicId();
    }
}

package fm.lele.app;

import static fm.lele.app.ApiTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.concurrent.atomic.AtomicReference;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.api.PinHandler;
import fm.lele.app.api.PinsHandler;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.api.ReplyHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Pin;
import fm.lele.app.model.Poi;
import fm.lele.app.model.Reply;
import fm.lele.app.model.Vote;

/**
 * Seeds the stand-in through ApiClient (issues, replies, votes, places, pins) and finds the rows of an
 * issue list as the user sees them, for the tests of the discover tab and the screens it opens.
 */
public final class DiscoverSupport {

    public static final double LAT = 31.23;
    public static final double LNG = 121.47;

    private DiscoverSupport() {
    }

    /** Publishes an issue at LAT, LNG, or at the place poiId when it is given; returns its id. */
    public static String publish(String token, String body, String poiId) throws Exception {
        final AtomicReference<Issue> issue = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("body", body);
        params.put("geo.lat", String.valueOf(LAT));
        params.put("geo.lng", String.valueOf(LNG));
        if (poiId != null) {
            params.put("poi", poiId);
        }
        ApiClient.getInstance().publishIssue(params, token, new FaultsResponseHandler() {
            @Override
            public void onIssuePublished(Issue faults) {
                issue.set(faults);
            }
        });
        waitFor(() -> issue.get() != null);
        return issue.get().getId();
    }

    /** Replies to the issue as the user of token; returns the reply's id. */
    public static String reply(String token, String issueId, String body) throws Exception {
        final AtomicReference<Reply> sent = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("body", body);
        ApiClient.getInstance().sendReply(params, token, issueId, new ReplyHandler() {
            @Override
            public void handleResult(Reply reply) {
                sent.set(reply);
            }
        });
        waitFor(() -> sent.get() != null);
        // replies a few milliseconds apart, so that newest first is one order
        Thread.sleep(5);
        return sent.get().getId();
    }

    /** Votes up on the issue as the user of token. */
    public static void voteUp(String token, String issueId) throws Exception {
        final AtomicReference<Vote> vote = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("up", true);
        ApiClient.getInstance().vote(params, token, issueId, new VoteResponseHandler() {
            @Override
            public void onVoteLoaded(Vote v) {
                vote.set(v);
            }
        });
        waitFor(() -> vote.get() != null);
    }

    /** Deletes the issue as its author. */
    public static void deleteIssue(String token, String issueId) throws Exception {
        final AtomicReference<String> done = new AtomicReference<>();
        ApiClient.getInstance().deleteIssue(token, issueId, new DeleteResponseHandler() {
            @Override
            public void onMessage(String message) {
                done.set(String.valueOf(message));
            }
        });
        waitFor(() -> done.get() != null);
    }

    /** Creates a place with the caption at lat, lng; returns its id. */
    public static String createPoi(String token, String caption, double lat, double lng) throws Exception {
        final AtomicReference<Poi> poi = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("caption", caption);
        params.put("kind", "k1");
        params.put("geo.lat", String.valueOf(lat));
        params.put("geo.lng", String.valueOf(lng));
        ApiClient.getInstance().createPoi(params, token, new PoiHandler() {
            @Override
            public void onPoi(Poi p) {
                poi.set(p);
            }
        });
        waitFor(() -> poi.get() != null);
        return poi.get().getId();
    }

    /** Saves a place as a pin under the name. */
    public static void savePin(String token, String name, double lat, double lng) throws Exception {
        final AtomicReference<Pin> pin = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("geo.lat", String.valueOf(lat));
        params.put("geo.lng", String.valueOf(lng));
        ApiClient.getInstance().savePin(params, token, new PinHandler() {
            @Override
            public void onPin(Pin p) {
                pin.set(p);
            }
        });
        waitFor(() -> pin.get() != null);
    }

    /** The user's pins as the discover tab's request gets them. */
    public static IssueImageList pins(String token) throws Exception {
        final AtomicReference<IssueImageList> got = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("token", token);
        ApiClient.getInstance().getPins(params, new PinsHandler() {
            @Override
            public void onPins(IssueImageList items) {
                got.set(items);
            }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** The shown row of an issue list whose text holds text, or null; lays the list out first. */
    public static View row(ListView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.text);
            if (t != null && t.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The vote count the row of text shows, or null while there is no such row. */
    public static String votes(ListView list, String text) {
        View row = row(list, text);
        return row == null ? null : ((TextView) row.findViewById(R.id.vote_count)).getText().toString();
    }

    /** Taps the up or down button of the row of text, then waits until the row shows expected. */
    public static void tapVote(ListView list, String text, boolean up, String expected) throws Exception {
        ApiTestSupport.settle();
        row(list, text).findViewById(up ? R.id.up : R.id.down).performClick();
        waitFor(() -> expected.equals(votes(list, text)));
    }

    /** Long-presses the row of text, as the user does to open its copy dialog. */
    public static void longPress(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
    }
}

package fm.lele.app;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import fm.lele.app.api.BuildResponseHandler;
import fm.lele.app.api.ContentHandler;
import fm.lele.app.api.NoticeReadHandler;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.DeviceRegisterResponseHandler;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.api.FeaturesResponseHandler;
import fm.lele.app.api.FreeHandler;
import fm.lele.app.api.TokenHandler;
import fm.lele.app.api.IssueListHandler;
import fm.lele.app.api.IssueResponseHandler;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.api.ItemHandler;
import fm.lele.app.api.ItemsHandler;
import fm.lele.app.api.JsonResponseHandler;
import fm.lele.app.api.PoisHandler;
import fm.lele.app.api.NoteHandler;
import fm.lele.app.api.NotesHandler;
import fm.lele.app.api.PinHandler;
import fm.lele.app.api.PinsHandler;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.api.ReplyCountHandler;
import fm.lele.app.api.ReplyHandler;
import fm.lele.app.api.ReportHandler;
import fm.lele.app.api.SmsCodeResponseHandler;
import fm.lele.app.api.ThreadHandler;
import fm.lele.app.api.TipHandler;
import fm.lele.app.api.TopicHandler;
import fm.lele.app.api.UserResponseHandler;

/**
 * The app's one client of its HTTP API. Each method sends its parameters, plus the token when one
 * is given, to one path under the base URL and hands the JSON answer to the handler. The base URL
 * is the system property "lele.api.url", read at each request.
 */
public class ApiClient {

    private static ApiClient instance;

    private static final String MY_LISTS = "my_lists";

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private static String baseUrl() {
        return System.getProperty("lele.api.url", "http://127.0.0.1:8765");
    }

    private static RequestParams withToken(RequestParams params, String token) {
        if (params == null) {
            params = new RequestParams();
        }
        if (token != null) {
            params.put("token", token);
        }
        return params;
    }

    private void get(String path, RequestParams params, ResponseHandlerInterface handler) {
        client.get(baseUrl() + path, params, handler);
    }

    private void post(String path, RequestParams params, ResponseHandlerInterface handler) {
        client.post(baseUrl() + path, params, handler);
    }

    private void delete(String path, RequestParams params, ResponseHandlerInterface handler) {
        client.delete(AsyncHttpClient.getUrlWithQueryString(true, baseUrl() + path, params), handler);
    }

    // ---- device, sign-in and account

    /**
     * Asks a token for a new install; params carry geo.lat and geo.lng.
     */
    public void getToken(RequestParams params, TokenHandler handler) {
        post("/tokens", params, handler);
    }

    /**
     * Tells whether the number (country, number) is still free, that is not registered.
     */
    public void checkNumber(RequestParams params, FreeHandler handler) {
        get("/numbers", params, handler);
    }

    /**
     * The sign-up screen's first step: the same number check as checkNumber.
     */
    public void sendSmsCode(RequestParams params, FreeHandler handler) {
        checkNumber(params, handler);
    }

    public void sendCode(RequestParams params, String token, SmsCodeResponseHandler handler) {
        post("/codes", withToken(params, token), handler);
    }

    public void requestRegisterCode(RequestParams params, String token, SmsCodeResponseHandler handler) {
        sendCode(params, token, handler);
    }

    /**
     * Signs in with country, number and the SMS code; the answer carries the user's token.
     */
    public void signIn(RequestParams params, TokenHandler handler) {
        post("/sessions", params, handler);
    }

    public void signUp(RequestParams params, TokenHandler handler) {
        signIn(params, handler);
    }

    /**
     * Binds the number (country, number, code) to the user of the token.
     */
    public void bindNumber(RequestParams params, String token, SmsCodeResponseHandler handler) {
        post("/users/me/number", withToken(params, token), handler);
    }

    public void signIn(RequestParams params, String token, SmsCodeResponseHandler handler) {
        bindNumber(params, token, handler);
    }

    public void getUser(RequestParams params, UserResponseHandler handler) {
        get("/users/me", params, handler);
    }

    public void getFeatures(RequestParams params, FeaturesResponseHandler handler) {
        get("/users/me/features", params, handler);
    }

    /**
     * Keeps the push endpoint (gateway, endpoint) of the token's user.
     */
    public void registerDevice(RequestParams params, String token, DeviceRegisterResponseHandler handler) {
        post("/users/me/endpoint", withToken(params, token), handler);
    }

    public void putUserEndpoint(RequestParams params, String token, DeviceRegisterResponseHandler handler) {
        registerDevice(params, token, handler);
    }

    /**
     * Fetches the newest build the server holds.
     */
    public void checkBuild(RequestParams params, BuildResponseHandler handler) {
        get("/builds/latest", params, handler);
    }

    public void checkUpdate(RequestParams params, BuildResponseHandler handler) {
        checkBuild(params, handler);
    }

    /**
     * Counts the unread replies to the user's issues.
     */
    public void getReplyCount(RequestParams params, ReplyCountHandler handler) {
        get("/notices/count", params, handler);
    }

    /**
     * Marks a notice read; its id is a reply's id, or an issue's id for all its replies.
     */
    public void markNoticeRead(RequestParams params, String token, String noticeId, NoticeReadHandler handler) {
        post("/notices/" + noticeId + "/read", withToken(params, token), handler);
    }

    /**
     * Fetches the unread replies to the user's issues, with those issues, and marks them read.
     */
    public void fetchReplies(RequestParams params, String token, IssueListHandler handler) {
        get("/replies/received", withToken(params, token), handler);
    }

    // ---- issues

    /**
     * New issues near lat, lng, nearest first.
     */
    public void getNearbyIssues(RequestParams params, IssuesResponseHandler handler) {
        get("/issues/nearby", params, handler);
    }

    public void getIssues(RequestParams params, IssuesResponseHandler handler) {
        getNearbyIssues(params, handler);
    }

    /**
     * Issues near lat, lng, most votes first.
     */
    public void fetchHotIssues(RequestParams params, IssuesResponseHandler handler) {
        get("/issues/nearby/hot", params, handler);
    }

    public void loadHot(RequestParams params, IssuesResponseHandler handler) {
        fetchHotIssues(params, handler);
    }

    /**
     * All issues, newest first.
     */
    public void getLatestIssues(RequestParams params, IssuesResponseHandler handler) {
        get("/issues", params, handler);
    }

    /**
     * All issues, most votes first.
     */
    public void getHotIssues(RequestParams params, IssuesResponseHandler handler) {
        get("/issues/hot", params, handler);
    }

    // The client keeps, and so can cancel by tag, only requests sent with a context.
    public void getSentIssues(RequestParams params, IssuesResponseHandler handler) {
        handler.setTag(MY_LISTS);
        client.get(BaseApplication.getInstance(), baseUrl() + "/issues/sent", params, handler);
    }

    public void getRepliedIssues(RequestParams params, IssuesResponseHandler handler) {
        handler.setTag(MY_LISTS);
        client.get(BaseApplication.getInstance(), baseUrl() + "/issues/replied", params, handler);
    }

    /**
     * Issues whose text holds "#subject#" of the topic, most votes first.
     */
    public void getTopicIssues(RequestParams params, String topicId, IssuesResponseHandler handler) {
        get("/topics/" + topicId + "/issues/hot", params, handler);
    }

    /**
     * The same issues, newest first.
     */
    public void getLatestTopicIssues(RequestParams params, String topicId, IssuesResponseHandler handler) {
        get("/topics/" + topicId + "/issues", params, handler);
    }

    public void getPoiIssues(RequestParams params, String poiId, IssuesResponseHandler handler) {
        get("/pois/" + poiId + "/issues", params, handler);
    }

    /**
     * One issue with its replies and the sender's votes.
     */
    public void getIssue(RequestParams params, String issueId, IssueResponseHandler handler) {
        get("/issues/" + issueId, params, handler);
    }

    public void fetchIssue(RequestParams params, String issueId, IssueResponseHandler handler) {
        getIssue(params, issueId, handler);
    }

    /**
     * Uploads one image, sent as a file part under any name; the answer's "id" names it.
     */
    public void uploadImage(RequestParams params, String token, JsonResponseHandler handler) {
        post("/octet", withToken(params, token), handler);
    }

    /**
     * Publishes an issue: body (its text), image[] (ids from uploadImage), poi (an id), geo.lat
     * and geo.lng.
     */
    public void publishIssue(RequestParams params, String token, FaultsResponseHandler handler) {
        post("/issues", withToken(params, token), handler);
    }

    public void deleteIssue(String token, String issueId, DeleteResponseHandler handler) {
        delete("/issues/" + issueId, withToken(null, token), handler);
    }

    public void reportIssue(RequestParams params, String token, String issueId, ReportHandler handler) {
        post("/issues/" + issueId + "/reports", withToken(params, token), handler);
    }

    /**
     * Replies to an issue with body.
     */
    public void sendReply(RequestParams params, String token, String issueId, ReplyHandler handler) {
        post("/issues/" + issueId + "/replies", withToken(params, token), handler);
    }

    public void deleteReply(String token, String replyId, DeleteResponseHandler handler) {
        delete("/replies/" + replyId, withToken(null, token), handler);
    }

    public void reportReply(RequestParams params, String token, String replyId, ReportHandler handler) {
        post("/replies/" + replyId + "/reports", withToken(params, token), handler);
    }

    // ---- votes on an issue or a reply: "up" true votes up, no "up" votes down

    private void castVote(RequestParams params, String token, String id, ResponseHandlerInterface handler) {
        post("/votes/" + id, withToken(params, token), handler);
    }

    private void withdrawVote(RequestParams params, String token, String id, ResponseHandlerInterface handler) {
        delete("/votes/" + id, withToken(params, token), handler);
    }

    public void vote(RequestParams params, String token, String id, JsonResponseHandler handler) {
        castVote(params, token, id, handler);
    }

    public void voteIssue(RequestParams params, String token, String id, JsonResponseHandler handler) {
        castVote(params, token, id, handler);
    }

    public void postIssueVote(RequestParams params, String token, String id, JsonResponseHandler handler) {
        castVote(params, token, id, handler);
    }

    public void cancelVote(RequestParams params, String token, String id, JsonResponseHandler handler) {
        withdrawVote(params, token, id, handler);
    }

    public void cancelIssueVote(RequestParams params, String token, String id, DeleteResponseHandler handler) {
        withdrawVote(params, token, id, handler);
    }

    public void removeVote(RequestParams params, String token, String id, DeleteResponseHandler handler) {
        withdrawVote(params, token, id, handler);
    }

    public void deleteIssueVote(RequestParams params, String token, String id, DeleteResponseHandler handler) {
        withdrawVote(params, token, id, handler);
    }

    // ---- topics

    public void getPinned(RequestParams params, ContentHandler handler) {
        get("/topics/pinned", params, handler);
    }

    public void getTopic(RequestParams params, String token, String topicId, TopicHandler handler) {
        get("/topics/" + topicId, withToken(params, token), handler);
    }

    // ---- pins (saved places)

    /**
     * Lists the user's pins.
     */
    public void getPins(RequestParams params, PinsHandler handler) {
        get("/pins", params, handler);
    }

    /**
     * Saves a place: name, geo.lat, geo.lng.
     */
    public void savePin(RequestParams params, String token, PinHandler handler) {
        post("/pins", withToken(params, token), handler);
    }

    public void updatePin(RequestParams params, String pinId, String token, PinHandler handler) {
        post("/pins/" + pinId, withToken(params, token), handler);
    }

    public void deletePin(RequestParams params, String pinId, DeleteResponseHandler handler) {
        delete("/pins/" + pinId, params, handler);
    }

    // ---- places (POIs)

    public void getPoiCategories(RequestParams params, ItemsHandler handler) {
        get("/pois/kinds", params, handler);
    }

    public void getPoiKinds(RequestParams params, ItemsHandler handler) {
        getPoiCategories(params, handler);
    }

    /**
     * POIs nearest to location ("lng,lat"), 30 to a page.
     */
    public void getNearbyPois(RequestParams params, PoisHandler handler) {
        get("/pois/nearby", params, handler);
    }

    /**
     * POIs whose name or street holds keyword, nearest to location first, 30 to a page.
     */
    public void searchPois(RequestParams params, PoisHandler handler) {
        get("/pois/search", params, handler);
    }

    /**
     * POIs with the most issues, their distance from lat, lng.
     */
    public void getHotPois(RequestParams params, PoisHandler handler) {
        get("/pois/hot", params, handler);
    }

    public void getPoi(RequestParams params, String poiId, PoiHandler handler) {
        get("/pois/" + poiId, params, handler);
    }

    /**
     * Creates a POI: caption, kind (an id from getPoiCategories), street, tel, landscape (an image
     * id), geo.lat and geo.lng.
     */
    public void createPoi(RequestParams params, String token, PoiHandler handler) {
        post("/pois", withToken(params, token), handler);
    }

    /**
     * Search suggestions for keywords.
     */
    public void getTips(RequestParams params, TipHandler handler) {
        get("/tips", params, handler);
    }

    /**
     * Locates a suggestion by its id, or by keywords.
     */
    public void locateTip(RequestParams params, ItemHandler handler) {
        get("/tips/locate", params, handler);
    }

    // ---- notes (private threads)

    /**
     * Opens the thread between the sender and member[].
     */
    public void postThread(RequestParams params, String token, ThreadHandler handler) {
        post("/threads", withToken(params, token), handler);
    }

    public void createThread(RequestParams params, String token, ThreadHandler handler) {
        postThread(params, token, handler);
    }

    public void getThread(RequestParams params, String threadId, ThreadHandler handler) {
        get("/threads/" + threadId, params, handler);
    }

    public void postThreadNote(RequestParams params, String token, String threadId, NoteHandler handler) {
        post("/threads/" + threadId + "/notes", withToken(params, token), handler);
    }

    /**
     * The notes of the user's threads after cursor (a note id).
     */
    public void getNotes(RequestParams params, NotesHandler handler) {
        get("/notes", params, handler);
    }

    // ---- requests and image URLs

    /**
     * Cancels the pending loads of the my-issues lists, which their screens cancel when they stop.
     */
    public void cancelRequests() {
        client.cancelRequestsByTAG(MY_LISTS, true);
    }

    public void release() {
        cancelRequests();
    }

    /**
     * URL of image id scaled to fill w x h.
     */
    public String fillUrl(String path, int w, int h, String id, String token) {
        return baseUrl() + path + "/" + id + "?mode=fill&w=" + w + "&h=" + h + "&token=" + token;
    }

    /**
     * URL of image id cropped to w x h.
     */
    public String cropUrl(String path, int w, int h, String id, String token) {
        return baseUrl() + path + "/" + id + "?mode=crop&w=" + w + "&h=" + h + "&token=" + token;
    }

    public String resourceUrl(String path, String id, String token) {
        return baseUrl() + path + "/" + id + "?token=" + token;
    }
}

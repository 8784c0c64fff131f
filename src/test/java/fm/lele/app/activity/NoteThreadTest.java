/*
 * Exercises the chat in a note thread and the push that carries notes between two users' phones,
 * both played by one Robolectric app. start() creates two users and a thread between them over
 * ApiClient. onPhoneOf() swaps the stored token and phone and reopens the database, so the same
 * process acts as either phone in turn. Notes are sent through the chat screen or directly with
 * postNote(). pushNote() broadcasts the push library's custom message, after which the current
 * phone's database is expected to hold the note and the thread's members. The assertions read the
 * chat rows, NoteDao, ThreadStore, the cursor preference and posted notifications.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cn.jpush.android.api.JPushInterface;
import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.api.NoteHandler;
import fm.lele.app.api.NotesHandler;
import fm.lele.app.api.ThreadHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.ThreadStore;
import fm.lele.app.data.NoteDao;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;
import fm.lele.app.model.Participant;
import fm.lele.app.model.Threads;
import server.ApiServer;

/**
 * Chat in a note thread (NoteListActivity) and the "note" push (RespReceiver) that brings the other
 * member's notes to this phone.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteThreadTest {

    private static final String PHONE_A = "13600000001";
    private static final String PHONE_B = "13600000002";

    private ApiServer server;
    /**
     * Initialised per test instance; JUnit builds a new instance for each test, but ApiClient and
     * the application are fetched once each.
     */
    private final ApiClient api = ApiClient.getInstance();
    private final BaseApplication app = BaseApplication.getInstance();
    private final SharedPreferences prefs = app.getPreferences();
    private String a;
    private String b;
    private String thread;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        a = ApiTestSupport.newUser(server, PHONE_A);
        b = ApiTestSupport.newUser(server, PHONE_B);
        // The thread is opened by a with b as its member.
        thread = openThread(a, b);
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void twoUsersExchangeNotesInOneThreadAndEachSeesBoth() throws Exception {
        onPhoneOf(a, PHONE_A);
        ActivityController<NoteListActivity> chatA = chat(new Intent().putExtra("thread_id", thread));
        send(chatA.get(), "今晚停水吗");
        waitFor(() -> rows(chatA.get()).equals(Arrays.asList("今晚停水吗")));
        // The server-assigned id of the sent note, which the push to B's phone must carry.
        int first = ((Note) chatA.get().listView.getAdapter().getItem(0)).getNoteId();
        // The chat is stopped before the database is swapped for B's phone.
        chatA.pause().stop();

        onPhoneOf(b, PHONE_B);
        pushNote(first);
        // B's chat is only opened once the pushed note is in B's store, so the row it shows comes
        // from there.
        waitFor(() -> new NoteDao(app.getDatabase()).findByNoteId(first) != null);
        ActivityController<NoteListActivity> chatB = chat(new Intent().putExtra("thread_id", thread));
        assertEquals(Arrays.asList("今晚停水吗"), rows(chatB.get()));
        send(chatB.get(), "不停，明早停");
        waitFor(() -> rows(chatB.get()).equals(Arrays.asList("今晚停水吗", "不停，明早停")));
        int second = ((Note) chatB.get().listView.getAdapter().getItem(1)).getNoteId();
        chatB.pause().stop();

        // back on A's phone, its chat open: B's note arrives live
        onPhoneOf(a, PHONE_A);
        // Restarting the same controller keeps A's chat open, so B's note must be added live
        // rather than loaded by a fresh screen.
        chatA.restart().resume();
        pushNote(second);
        waitFor(() -> rows(chatA.get()).equals(Arrays.asList("今晚停水吗", "不停，明早停")));
        // The send cleared A's input earlier, and the live arrival must not refill it.
        assertEquals("", chatA.get().messageInput.getText().toString());
    }

    @Test
    public void notePushStoresTheNewNotesAndMembersAndAdvancesTheCursor() throws Exception {
        int n1 = postNote(b, thread, "一楼的快递");
        int n2 = postNote(b, thread, "是你的吗");
        int n3 = postNote(b, thread, "放门口了");
        onPhoneOf(a, PHONE_A);
        NoteDao notes = new NoteDao(app.getDatabase());
        ThreadStore members = new ThreadStore(app.getDatabase());

        // Pushing n2 alone stores n2 and n3 but not n1, and the cursor ends on the newest note.
        // For n1, n2, n3 the store holds two notes and the cursor holds n3.
        pushNote(n2);
        // Members need at least two rows, since the check waits for both users to be stored.
        waitFor(() -> notes.findByThreadId(thread).size() == 2 && members.getThreads(thread).size() >= 2);
        assertNull(notes.findByNoteId(n1));
        assertEquals(n3, prefs.getInt("cursor", -1));
        assertEquals(2, notes.countUnread(thread));
        Set<String> ids = new HashSet<>();
        for (Object m : members.getThreads(thread)) {
            ids.add(((Participant) m).getUserId());
        }
        assertEquals(new HashSet<>(Arrays.asList(a, b)), ids);

        // the app is not open: each note is notified, and the notification opens its thread
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // One notification per stored note, because the app is not marked open here.
        assertEquals(2, posted.size());
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The notification's intent opens the thread, and showing it marks both notes read.
        NoteListActivity screen = chat(opened).get();
        assertEquals(Arrays.asList("是你的吗", "放门口了"), rows(screen));
        assertEquals(0, notes.countUnread(thread));
        // on a phone whose store lacks the note, the notification opens an empty chat
        onPhoneOf(b, PHONE_B);
        // B's database holds none of these notes, so the same intent opens a chat with no rows.
        assertEquals(0, rows(chat(opened).get()).size());
    }

    @Test
    public void notePushWhileTheAppIsOpenPostsNoNotification() throws Exception {
        int n1 = postNote(b, thread, "在家吗");
        onPhoneOf(a, PHONE_A);
        // Marks the app as open; the pushed note must then be stored without any notification.
        AppPreferences.setOpen(prefs, true);

        pushNote(n1);
        waitFor(() -> new NoteDao(app.getDatabase()).findByNoteId(n1) != null);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void anEmptyNoteIsNotSent() throws Exception {
        onPhoneOf(a, PHONE_A);
        NoteListActivity screen = chat(new Intent().putExtra("thread_id", thread)).get();

        // The send tap with an empty input.
        screen.findViewById(R.id.send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.listView.getAdapter().getCount());
        final AtomicReference<IssueImageList> fetched = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        RequestParams params = new RequestParams();
        params.put("token", b);
        // Asks the server for b's notes and expects a null result, showing that the empty send
        // never reached the server.
        api.getNotes(params, new NotesHandler() {
            @Override
            public void onNotes(IssueImageList notes) {
                fetched.set(notes);
                done.set(true);
            }
        });
        waitFor(done::get);
        assertNull(fetched.get());
    }

    /** Switches to the user's phone as sign-in leaves it: token, phone and that phone's database. */
    private void onPhoneOf(String token, String phone) {
        AppPreferences.setToken(prefs, token);
        AppPreferences.setPhone(prefs, phone);
        // Each phone number has its own database, so reopening it is what makes the notes stores
        // follow the switch.
        app.reopenDatabase();
    }

    private static ActivityController<NoteListActivity> chat(Intent intent) {
        return Robolectric.buildActivity(NoteListActivity.class, intent).setup();
    }

    private static void send(NoteListActivity screen, String text) {
        screen.messageInput.setText(text);
        screen.findViewById(R.id.send).performClick();
    }

    private static List<String> rows(NoteListActivity screen) {
        ListView list = screen.listView;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds every row, so all adapter items are read, not
            // only those on screen.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text)).getText().toString());
        }
        return out;
    }

    /** Delivers the push service's custom message for a new note. */
    public static void pushNote(int noteId) {
        // The message type and note id travel in the JSON extra; for note 7 the extra reads
        // {"_c":"note","note":7}.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("fm.lele.app")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"_c\":\"note\",\"note\":" + noteId + "}"));
    }

    public static String openThread(String token, String member) throws Exception {
        final AtomicReference<Threads> opened = new AtomicReference<>();
        RequestParams params = new RequestParams();
        // The member goes in the member[] form field; the token is passed to postThread
        // separately.
        params.put("member[]", member);
        ApiClient.getInstance().postThread(params, token, new ThreadHandler() {
            @Override
            public void handleResult(Threads threads) {
                opened.set(threads);
            }
        });
        waitFor(() -> opened.get() != null);
        // The id of the thread the server created, read from its answer.
        return opened.get().getThreadId();
    }

    public static int postNote(String token, String thread, String body) throws Exception {
        final AtomicReference<Note> sent = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("body", body);
        ApiClient.getInstance().postThreadNote(params, token, thread, new NoteHandler() {
            @Override
            public void onNote(Note note) {
                sent.set(note);
            }
        });
        waitFor(() -> sent.get() != null);
        Thread.sleep(5);
        // The id the server gave the note, which tests then push or compare.
        return sent.get().getNoteId();
    }
}

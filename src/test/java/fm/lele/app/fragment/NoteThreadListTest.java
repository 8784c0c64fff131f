package fm.lele.app.fragment;

import static fm.lele.app.ApiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a.ah;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.jpush.android.api.JPushInterface;
import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.activity.NoteListActivity;
import fm.lele.app.api.NoteHandler;
import fm.lele.app.api.ThreadHandler;
import fm.lele.app.data.NoteDao;
import fm.lele.app.model.Note;
import fm.lele.app.model.Threads;
import server.ApiServer;

/**
 * The list of note threads (TabNoteFragment), which no tab shows: hosted here by a plain
 * FragmentActivity, fed by the "note" pushes RespReceiver handles.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteThreadListTest {

    private ApiServer server;
    private final ApiClient api = ApiClient.getInstance();
    private final BaseApplication app = BaseApplication.getInstance();
    private String withB;
    private String withC;
    private String c;
    private TabNoteFragment fragment;
    private ListView list;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        String b = ApiTestSupport.newUser(server, "13400000002");
        c = ApiTestSupport.newUser(server, "13400000003");
        String a = ApiTestSupport.signedIn(server, "13400000001");
        app.reopenDatabase();
        withB = openThread(a, b);
        withC = openThread(a, c);
        int first = postNote(b, withB, "借个梯子");
        postNote(b, withB, "用完就还");
        int last = postNote(c, withC, "猫找到了");
        push(first);
        waitFor(() -> new NoteDao(app.getDatabase()).findByNoteId(last) != null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TabNoteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        list = (ListView) fragment.getView().findViewById(R.id.list_view);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheLatestNoteOfEachThreadWithItsUnreadCountAndOpensIt() throws Exception {
        assertEquals(Arrays.asList("猫找到了", "用完就还"), texts(R.id.text));
        assertEquals(Arrays.asList("1", "2"), texts(R.id.num));

        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(withB, started.getStringExtra("thread_id"));
    }

    @Test
    public void aNewNoteRefreshesTheList() throws Exception {
        int note = postNote(c, withC, "谢谢大家");
        push(note);

        waitFor(() -> texts(R.id.text).equals(Arrays.asList("谢谢大家", "用完就还")));
        assertEquals(Arrays.asList("2", "2"), texts(R.id.num));
    }

    @Test
    public void aThreadIsDeletedLocallyOnlyWhenConfirmed() {
        longPress(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        longPress(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("用完就还"), texts(R.id.text));
        assertEquals(0, new NoteDao(app.getDatabase()).findByThreadId(withC).size());

        longPress(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, fragment.resultLayout.getVisibility());
        assertEquals("还没有消息", fragment.titleView.getText().toString());
    }

    private AlertDialog longPress(int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Delivers the push service's custom message for a new note. */
    private static void push(int noteId) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("fm.lele.app")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"_c\":\"note\",\"note\":" + noteId + "}"));
    }

    private String openThread(String token, String member) throws Exception {
        final AtomicReference<Threads> opened = new AtomicReference<>();
        ah params = new ah();
        params.a("member[]", member);
        api.postThread(params, token, new ThreadHandler() {
            @Override
            public void handleResult(Threads threads) {
                opened.set(threads);
            }
        });
        waitFor(() -> opened.get() != null);
        return opened.get().getThreadId();
    }

    private int postNote(String token, String thread, String body) throws Exception {
        final AtomicReference<Note> sent = new AtomicReference<>();
        ah params = new ah();
        params.a("body", body);
        api.postThreadNote(params, token, thread, new NoteHandler() {
            @Override
            public void onNote(Note note) {
                sent.set(note);
            }
        });
        waitFor(() -> sent.get() != null);
        Thread.sleep(5);
        return sent.get().getNoteId();
    }
}

/*
 * Checks the note-thread list fragment end to end against a local ApiServer. The setup creates
 * three users, opens two threads and posts three notes, then pushes only the first note and waits
 * until the last one is stored locally. Only after that does it attach a fresh TabNoteFragment, so
 * the list loads from a filled database. Tests then compare each row's note text and count, and
 * follow clicks, long-press dialogs and reload broadcasts. The longPress and texts helpers read
 * the shared list field.
 */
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

import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.activity.NoteThreadTest;
import fm.lele.app.activity.NoteListActivity;
import fm.lele.app.data.NoteDao;
import server.ApiServer;

/**
 * The list of note threads (TabNoteFragment), which no tab shows: hosted here by a plain
 * FragmentActivity, fed by the "note" pushes RespReceiver handles.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteThreadListTest {

    private ApiServer server;
    private final BaseApplication app = BaseApplication.getInstance();
    /**
     * Thread ids from openThread, checked against the thread_id extra and used to delete notes by
     * thread.
     */
    private String withB;
    private String withC;
    /**
     * Kept so aNewNoteRefreshesTheList can post as this user again.
     */
    private String c;
    private TabNoteFragment fragment;
    private ListView list;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        String b = ApiTestSupport.newUser(server, "13400000002");
        c = ApiTestSupport.newUser(server, "13400000003");
        String a = ApiTestSupport.signedIn(server, "13400000001");
        // Reopened after sign-in and before any note is pushed, so the notes land in the database
        // that app.getDatabase() returns in the tests.
        app.reopenDatabase();
        withB = NoteThreadTest.openThread(a, b);
        withC = NoteThreadTest.openThread(a, c);
        // Two notes go to the thread with b and one to the thread with c, so the threads start
        // with counts 2 and 1.
        int first = NoteThreadTest.postNote(b, withB, "借个梯子");
        NoteThreadTest.postNote(b, withB, "用完就还");
        int last = NoteThreadTest.postNote(c, withC, "猫找到了");
        // Only the first note is pushed, yet the wait is for the last one, so one push must end
        // with all three notes stored.
        NoteThreadTest.pushNote(first);
        waitFor(() -> new NoteDao(app.getDatabase()).findByNoteId(last) != null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TabNoteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the add now, so getView() on the next line is not null.
        host.getSupportFragmentManager().executePendingTransactions();
        list = (ListView) fragment.getView().findViewById(R.id.list_view);
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void showsTheLatestNoteOfEachThreadWithItsUnreadCountAndOpensIt() throws Exception {
        // Row 0 is the thread with c because it holds the newest note, and the row for b shows its
        // later note. The counts 1 and 2 match the notes posted per thread.
        assertEquals(Arrays.asList("猫找到了", "用完就还"), texts(R.id.text));
        assertEquals(Arrays.asList("1", "2"), texts(R.id.num));

        // Position 1 is the thread with b, so the started NoteListActivity must carry withB.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(withB, started.getStringExtra("thread_id"));
    }

    @Test
    public void aNewNoteRefreshesTheList() throws Exception {
        int note = NoteThreadTest.postNote(c, withC, "谢谢大家");
        NoteThreadTest.pushNote(note);

        // The new note moves the thread with c to two notes while it stays first, giving 2 and 2.
        waitFor(() -> texts(R.id.text).equals(Arrays.asList("谢谢大家", "用完就还")));
        assertEquals(Arrays.asList("2", "2"), texts(R.id.num));
    }

    @Test
    public void aThreadIsDeletedLocallyOnlyWhenConfirmed() {
        // Cancelling must leave both rows. Confirming then removes row 0, the thread with c, from
        // the list and its notes from NoteDao.
        longPress(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        longPress(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("用完就还"), texts(R.id.text));
        assertEquals(0, new NoteDao(app.getDatabase()).findByThreadId(withC).size());

        // After the last thread is deleted, the list is empty and the fragment shows its
        // empty-result layout and title.
        longPress(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, fragment.resultLayout.getVisibility());
        assertEquals("还没有消息", fragment.titleView.getText().toString());
    }

    @Test
    public void aReloadWithNoNotesLeftEmptiesTheList() {
        // Notes are removed behind the list's back, and only the NOTELIST_ACTION broadcast, sent
        // without extras, makes it reload to zero rows.
        new NoteDao(app.getDatabase()).deleteByThreadId(withB);
        new NoteDao(app.getDatabase()).deleteByThreadId(withC);
        app.sendBroadcast(new Intent("fm.lele.app.activity.NOTELIST_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    private AlertDialog longPress(int position) {
        // Calls the listener directly with a null view, then takes the dialog it raised from
        // ShadowAlertDialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Builds a fresh row view for each position (convertView null) and reads the text of the given
     * child view. Each call therefore reflects the adapter's data at that moment.
     */
    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }
}

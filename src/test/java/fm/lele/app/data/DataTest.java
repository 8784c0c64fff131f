/*
 * Checks local storage under Robolectric's Android runtime. The application's SQLite database must
 * hold the five named tables. ReplyDao must insert, find, order and delete replies, and must
 * refuse a second reply with an existing id. AppPreferences must store and clear the temporary
 * image list, and IssueParser must attach exif sizes to images while rejecting a geo value of the
 * wrong JSON type.
 */
package fm.lele.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fm.lele.app.BaseApplication;
import fm.lele.app.json.IssueParser;
import fm.lele.app.model.ImageItem;
import fm.lele.app.model.Issue;
import fm.lele.app.model.Reply;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void applicationOpensDatabaseWithAllTables() {
        SQLiteDatabase db = BaseApplication.getInstance().getDatabase();
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every schema object; filtering on type = 'table' leaves out indexes
        // and views.
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        // containsAll lets extra tables pass, and the list's text is the failure message, so a
        // failure shows which tables exist.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("t_topic", "t_note", "t_thread", "t_reply", "t_issue")));
    }

    @Test
    public void replyDaoRoundTripRefusesDuplicateAndDeletes() {
        ReplyDao dao = new ReplyDao(BaseApplication.getInstance().getDatabase());
        Reply older = reply("r1", 100L);
        Reply newer = reply("r2", 200L);
        assertTrue(dao.insert(older));
        assertTrue(dao.insert(newer));
        // The same id "r1" with a later time is refused, so the id alone decides a duplicate.
        assertFalse(dao.insert(reply("r1", 300L)));

        assertEquals("body r1", dao.findById("r1").getBody());
        // findAll returns the reply at 200 before the one at 100, so the newest repliedAt comes
        // first.
        assertEquals("r2", ((Reply) dao.findAll().get(0)).getId());

        assertTrue(dao.deleteById("r1"));
        assertNull(dao.findById("r1"));
        // After r1 is deleted, only r2 is left of the two inserted replies.
        assertEquals(1, dao.findAll().size());
    }

    @Test
    public void tempImageListSurvivesPreferencesAndNullClearsIt() {
        SharedPreferences prefs = BaseApplication.getInstance().getPreferences();
        ImageItem item = new ImageItem();
        item.path = "/sdcard/a.jpg";
        AppPreferences.setTempImageList(prefs, Arrays.asList(item));
        assertEquals("/sdcard/a.jpg", ((ImageItem) AppPreferences.getTempImageList(prefs).get(0)).path);

        // Passing null removes the stored list, so the getter returns null rather than an empty
        // list.
        AppPreferences.setTempImageList(prefs, null);
        assertNull(AppPreferences.getTempImageList(prefs));
    }

    @Test
    public void issueParserReadsImagesWithExifAndFailsOnWrongTypes() throws Exception {
        // The exif map is keyed by the image id "m1", which is how width 640 reaches the first
        // image.
        Issue issue = IssueParser.parse(new JSONObject("{\"id\":\"i1\",\"text\":\"t\",\"geo\":{\"lat\":31.2,\"lng\":121.4},"
                + "\"attachment\":{\"images\":[\"m1\"],\"exif\":{\"m1\":{\"width\":640,\"height\":480}}}}"));
        assertEquals("i1", issue.getId());
        assertEquals(640, issue.getImages().get(0).getWidth());
        try {
            // geo given as a string instead of an object must throw JSONException. If parsing
            // succeeds, the AssertionError fails the test.
            IssueParser.parse(new JSONObject("{\"geo\":\"31.2,121.4\"}"));
            throw new AssertionError("a geo string must not parse");
        } catch (JSONException expected) {
        }
    }

    private static Reply reply(String id, long at) {
        Reply r = new Reply();
        r.setId(id);
        r.setIssue("i1");
        r.setUser("u1");
        // The body is derived from the id, so findById("r1") can be checked against "body r1".
        r.setBody("body " + id);
        r.setRepliedAt(at);
        return r;
    }
}

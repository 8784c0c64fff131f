/*
 * Covers the fourth tab of MainActivity, index 3, against the test server. start grants
 * permissions, signs in, sets the first-run preference and opens the main screen through
 * MainScreenTest helpers. It then shows the tab, drops one recorded start and keeps the tab
 * fragment's root view. Each test clicks views inside that root, then checks the resulting toasts,
 * notifications, confirmation dialogs, stored preferences and started screens.
 */
package fm.lele.app.fragment;

import static fm.lele.app.ApiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fm.lele.app.ApiTestSupport;
import fm.lele.app.R;
import fm.lele.app.activity.AboutActivity;
import fm.lele.app.activity.CreditsActivity;
import fm.lele.app.activity.LauncherActivity;
import fm.lele.app.activity.MainActivity;
import fm.lele.app.activity.MainScreenTest;
import fm.lele.app.activity.UserAgreementActivity;
import fm.lele.app.data.AppPreferences;
import server.ApiServer;

/**
 * The Home tab of MainActivity against the API stand-in: update check, agreement, About, credits
 * and leaving the account.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private ApiServer server;
    private MainActivity main;
    private View home;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        MainScreenTest.grantPermissions();
        ApiTestSupport.signedIn(server, "13712345678");
        // Set before openMain so the activity reads it during start-up.
        AppPreferences.setFirst(MainScreenTest.prefs(), true);
        main = MainScreenTest.openMain();
        MainScreenTest.showTab(main, 3);
        // Removes the first recorded start, so open() and the log-out check see only screens
        // opened by later clicks.
        MainScreenTest.next();
        // The fragment is found by its literal tag, not by a string resource.
        home = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    private Activity open(Class<? extends Activity> screen) {
        Intent intent = MainScreenTest.next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric never starts the screen itself, so it is built from the recorded intent to
        // read its views.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static AlertDialog confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes sure the latest dialog is the log-out confirmation.
        assertEquals("确定要退出登录吗？", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the button handler's posted work finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckSaysUpToDateOrAnnouncesTheNewBuild() throws Exception {
        home.findViewById(R.id.version_check).performClick();
        // With the server's default build, the check shows the up-to-date toast and posts no
        // notification.
        waitFor(() -> "当前已经是最新版啦！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MainScreenTest.notifications().isEmpty());

        // setBuild makes build 3 available, and the text given here reappears as the
        // notification's text.
        server.setBuild(3, "新增私信");
        home.findViewById(R.id.version_check).performClick();
        waitFor(() -> !MainScreenTest.notifications().isEmpty());
        assertEquals("新增私信", MainScreenTest.notifications().get(0).extras
                .getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void agreementAboutAndCreditsPagesOpen() throws Exception {
        assertEquals("v1.0", ((TextView) home.findViewById(R.id.version_code)).getText().toString());
        home.findViewById(R.id.user_agreement).performClick();
        String agreement = ((TextView) open(UserAgreementActivity.class).findViewById(R.id.text)).getText().toString();
        assertTrue(agreement.startsWith("乐乐用户协议"));

        home.findViewById(R.id.about).performClick();
        String about = ((TextView) open(AboutActivity.class).findViewById(R.id.text)).getText().toString();
        assertTrue(about.endsWith("版本 1.0"));

        // The action bar's home item opens the credits screen, whose count arrives asynchronously,
        // hence waitFor.
        shadowOf(main).clickMenuItem(android.R.id.home);
        final TextView credits = (TextView) open(CreditsActivity.class).findViewById(R.id.text);
        waitFor(() -> "我的积分：0".equals(credits.getText().toString()));
    }

    @Test
    public void logOutReturnsToTheLauncherWithPreferencesCleared() throws Exception {
        View account = home.findViewById(R.id.bind_layout);
        // The phone is shown masked: 13712345678 keeps its first three and last four digits,
        // giving 137****5678.
        assertEquals("137****5678", ((TextView) home.findViewById(R.id.phone)).getText().toString());
        assertEquals("退出", ((TextView) home.findViewById(R.id.arrow)).getText().toString());

        account.performClick();
        // The negative button keeps the session: the activity stays and the stored phone is
        // unchanged.
        press(confirmDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        assertEquals("13712345678", AppPreferences.getPhone(MainScreenTest.prefs()));

        account.performClick();
        // The positive button finishes MainActivity, clears the token and phone, and starts
        // LauncherActivity.
        press(confirmDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertNull(AppPreferences.getToken(MainScreenTest.prefs()));
        assertNull(AppPreferences.getPhone(MainScreenTest.prefs()));
        assertEquals(LauncherActivity.class.getName(), MainScreenTest.next().getComponent().getClassName());
    }
}

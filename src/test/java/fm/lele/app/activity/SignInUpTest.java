/*
 * Drives the launcher, sign-up, sign-in and location-settings screens against a local ApiServer,
 * reading each sent code with server.lastCode. Permissions are granted in start, and the fix the
 * app sees is steered through the lele.location.lat system property, which stop clears so one
 * test's value does not reach the next. Delayed steps on the launcher and settings screens are
 * reached by advancing the main looper clock with idle, while network replies are awaited with
 * waitFor. Started screens are popped with next, checked with assertStarted, and built with open
 * from the recorded intent.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import server.ApiServer;

/**
 * Launch, sign-up and sign-in through the real screens against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInUpTest {

    /**
     * One number used by every test; each test starts its own server.
     */
    private static final String PHONE = "13800001111";

    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        MainScreenTest.grantPermissions();
    }

    @After
    public void stop() throws Exception {
        // With the property cleared, the launcher sees its default fix, 31.2304 as the first test
        // shows.
        System.clearProperty("lele.location.lat");
        ApiTestSupport.stopServer(server);
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getPreferences();
    }

    private static Intent next() {
        // Pops the next recorded start; tests assert null here to prove nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // Names the expected screen in the failure when nothing was started.
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward, running posts delayed up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is allowed, for screens opened directly.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks send-code and waits until the screen says a code was sent. */
    private static void requestCode(Activity screen) throws Exception {
        final Button send = (Button) screen.findViewById(R.id.send_code);
        send.performClick();
        // The button text changing shows the server has accepted the request, not just that the
        // click happened.
        waitFor(() -> "五分钟内有效".equals(send.getText().toString()));
        assertEquals("短信验证码已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
        // The code field only becomes focusable once a code was sent.
        assertTrue(screen.findViewById(R.id.code).isFocusable());
    }

    private static AlertDialog waitForDialog() throws Exception {
        // Returns the most recent dialog; a previous dialog stays latest until ShadowAlertDialog
        // is reset.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void newUserSignsUpFromTheLauncherAndLandsInMain() throws Exception {
        LauncherActivity launcher = open(LauncherActivity.class, null);
        // Even before sign-up the launcher registers a device token, which the sign-up must keep.
        waitFor(() -> AppPreferences.getToken(prefs()) != null);
        String deviceToken = AppPreferences.getToken(prefs());
        assertEquals("31.2304", AppPreferences.getGeoLat(prefs()));
        // The sign buttons appear only after the launcher's delay of up to three seconds.
        idle(3000);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.sign_layout).getVisibility());

        launcher.findViewById(R.id.sign_up).performClick();
        Intent intent = next();
        assertStarted(SignUpActivity.class, intent);
        SignUpActivity signUp = open(SignUpActivity.class, intent);
        type(signUp, R.id.phone, PHONE);
        requestCode(signUp);
        type(signUp, R.id.code, server.lastCode(PHONE));
        signUp.findViewById(R.id.submit).performClick();
        waitFor(signUp::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, AppPreferences.getPhone(prefs()));
        // Signing up attaches the phone to the launcher's device token instead of issuing a new
        // one.
        assertEquals(deviceToken, AppPreferences.getToken(prefs()));
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        Intent main = next();
        assertStarted(MainActivity.class, main);
        // The launcher finishes once the sign-up screen it started reports RESULT_OK.
        shadowOf(launcher).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(launcher.isFinishing());

        // The new user lands in MainActivity, which opens the first-run intro.
        MainActivity mainActivity = open(MainActivity.class, main);
        assertTrue(MainScreenTest.shownTexts(mainActivity).containsAll(Arrays.asList("附近", "消息", "发现", "我的")));
        // After sign-up, MainActivity opens BeginActivity.
        assertStarted(BeginActivity.class, next());
    }

    @Test
    public void returningUserSignsIn() throws Exception {
        String token = ApiTestSupport.newUser(server, PHONE);
        SignInActivity signIn = open(SignInActivity.class, null);
        type(signIn, R.id.phone, PHONE);
        requestCode(signIn);
        type(signIn, R.id.code, server.lastCode(PHONE));
        signIn.findViewById(R.id.submit).performClick();
        waitFor(signIn::isFinishing);

        // Signing in keeps the token the server gave this user before.
        assertEquals(token, AppPreferences.getToken(prefs()));
        assertEquals(PHONE, AppPreferences.getPhone(prefs()));
        assertTrue(AppPreferences.isFirst(prefs()));
        assertStarted(MainActivity.class, next());
        // A returning user skips the first-run intro.
        open(MainActivity.class, null);
        // Opening MainActivity for the returning user starts nothing.
        assertNull(next());
    }

    @Test
    public void wrongCodeIsRefusedWithItsMessage() throws Exception {
        ApiTestSupport.newUser(server, PHONE);
        SignInActivity signIn = open(SignInActivity.class, null);
        type(signIn, R.id.phone, PHONE);
        requestCode(signIn);
        String code = server.lastCode(PHONE);
        // Chooses a six-digit code that is certain to differ from the one sent.
        type(signIn, R.id.code, code.equals("000000") ? "111111" : "000000");
        signIn.findViewById(R.id.submit).performClick();
        waitFor(() -> "手机号或验证码有误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(signIn.isFinishing());
        // A refused code leaves no phone in the preferences and no screen started.
        assertNull(AppPreferences.getPhone(prefs()));
        assertNull(next());
    }

    @Test
    public void emptyNumberOrCodeIsMarkedOnTheField() {
        // Both screens share the same field checks, so one loop runs them on each.
        for (Activity screen : new Activity[]{open(SignInActivity.class, null), open(SignUpActivity.class, null)}) {
            TextView phone = (TextView) screen.findViewById(R.id.phone);
            TextView code = (TextView) screen.findViewById(R.id.code);
            screen.findViewById(R.id.send_code).performClick();
            assertEquals("手机号不能为空", phone.getError().toString());
            // The error is cleared so that the next assertion proves submit sets it again.
            phone.setError(null);
            screen.findViewById(R.id.submit).performClick();
            assertEquals("手机号不能为空", phone.getError().toString());
            phone.setText(PHONE);
            screen.findViewById(R.id.submit).performClick();
            assertEquals("验证码不能为空", code.getError().toString());
        }
    }

    @Test
    public void unregisteredNumberAtSignInIsOfferedSignUp() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, null);
        type(signIn, R.id.phone, PHONE);
        // An unknown number makes send-code answer with a dialog instead of sending a code.
        signIn.findViewById(R.id.send_code).performClick();
        AlertDialog dialog = waitForDialog();
        assertEquals("您的手机号还没有注册，获取验证码直接注册", title(dialog));
        // The negative button only closes the dialog; the sign-in screen stays.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(signIn.isFinishing());

        // Without the reset, waitForDialog would return the earlier dialog at once.
        ShadowAlertDialog.reset();
        signIn.findViewById(R.id.send_code).performClick();
        // Confirming finishes sign-in and opens sign-up with the number in the number extra.
        press(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(signIn.isFinishing());
        Intent intent = next();
        assertStarted(SignUpActivity.class, intent);
        assertEquals(PHONE, intent.getStringExtra("number"));

        // The code sent on confirming signs the number up on the sign-up screen.
        waitFor(() -> server.lastCode(PHONE) != null);
        SignUpActivity signUp = open(SignUpActivity.class, intent);
        assertEquals(PHONE, ((TextView) signUp.findViewById(R.id.phone)).getText().toString());
        type(signUp, R.id.code, server.lastCode(PHONE));
        signUp.findViewById(R.id.submit).performClick();
        waitFor(signUp::isFinishing);
        assertEquals(PHONE, AppPreferences.getPhone(prefs()));
        assertStarted(MainActivity.class, next());
    }

    @Test
    public void takenNumberAtSignUpIsOfferedSignIn() throws Exception {
        String token = ApiTestSupport.newUser(server, PHONE);
        SignUpActivity signUp = open(SignUpActivity.class, null);
        type(signUp, R.id.phone, PHONE);
        // A registered number at sign-up gets the opposite dialog, leading to sign-in.
        signUp.findViewById(R.id.send_code).performClick();
        AlertDialog dialog = waitForDialog();
        assertEquals("您的手机号已注册，获取验证码直接登录", title(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(signUp.isFinishing());
        Intent intent = next();
        assertStarted(SignInActivity.class, intent);

        // The code is sent as part of confirming, so the test waits for it before typing it in.
        waitFor(() -> server.lastCode(PHONE) != null);
        SignInActivity signIn = open(SignInActivity.class, intent);
        type(signIn, R.id.code, server.lastCode(PHONE));
        signIn.findViewById(R.id.submit).performClick();
        waitFor(signIn::isFinishing);
        assertEquals(token, AppPreferences.getToken(prefs()));
        assertStarted(MainActivity.class, next());
    }

    @Test
    public void launcherWithAStoredPhoneGoesStraightToMain() throws Exception {
        // A stored phone and token let the launcher go straight to MainActivity without showing
        // the sign buttons.
        ApiTestSupport.signedIn(server, PHONE);
        LauncherActivity launcher = open(LauncherActivity.class, null);
        waitFor(launcher::isFinishing);
        assertStarted(MainActivity.class, next());
        assertEquals(View.GONE, launcher.findViewById(R.id.sign_layout).getVisibility());
    }

    @Test
    public void launcherWithoutAFixOffersTheLocationSettings() throws Exception {
        // A latitude of 0 is how the launcher is made to see no fix.
        System.setProperty("lele.location.lat", "0");
        open(LauncherActivity.class, null);
        // After the launcher's three-second wait without a fix, the settings screen opens and no
        // token is registered.
        idle(3000);
        Intent intent = next();
        assertStarted(SetLocationActivity.class, intent);
        assertNull(AppPreferences.getToken(prefs()));

        SetLocationActivity settings = open(SetLocationActivity.class, intent);
        settings.findViewById(R.id.location_source).performClick();
        // Each button opens the matching system settings action.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
        settings.findViewById(R.id.location_wireless).performClick();
        Intent wireless = next();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, wireless.getAction());
        // Returning from the wireless settings with RESULT_CANCELED finishes the settings screen.
        shadowOf(settings).receiveResult(wireless, Activity.RESULT_CANCELED, null);
        assertTrue(settings.isFinishing());

        // A fix that is lost after it was found offers the settings again 3 s later.
        System.setProperty("lele.location.lat", "31.2304");
        // With the fix back, the launcher registers its token.
        idle(10000);
        waitFor(() -> AppPreferences.getToken(prefs()) != null);
        System.setProperty("lele.location.lat", "0");
        // Nothing is started in the first eight seconds after the fix is lost; the settings screen
        // appears within the next three.
        idle(8000);
        assertNull(next());
        idle(3000);
        assertStarted(SetLocationActivity.class, next());
    }
}

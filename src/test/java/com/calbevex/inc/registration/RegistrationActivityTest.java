/*
 * Drives the registration activity under Robolectric through several flows: new sign-up, known
 * sign-in, password reset, confirming an unconfirmed number, country choice, terms and photo
 * permissions. It checks the hand-off to TabsActivity and what ends up in UserRegistry, the local
 * database and MediaHelper. Screens are driven through RegistrationTestHelper, and each
 * verification code is read with CognitoUserPool.lastCode() right after the step that asks for
 * one. Posted work runs only when idle() drains the main looper, so every tap that changes screens
 * is followed by it. Dialogs and toasts are read from Robolectric's records of the latest one
 * shown.
 */
package com.calbevex.inc.registration;

import static com.calbevex.inc.registration.RegistrationTestHelper.chooseCountry;
import static com.calbevex.inc.registration.RegistrationTestHelper.enterCode;
import static com.calbevex.inc.registration.RegistrationTestHelper.enterNumber;
import static com.calbevex.inc.registration.RegistrationTestHelper.idle;
import static com.calbevex.inc.registration.RegistrationTestHelper.openSignIn;
import static com.calbevex.inc.registration.RegistrationTestHelper.signInOnThisDevice;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.R;
import com.calbevex.inc.SplashActivity;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.TabsActivity;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.screens.TermsOfServiceFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.Tokens;
import backend.UserRegistry;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * Holds the generated pictures; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() throws Exception {
        // Runs after every test, whether it passed or failed.
        MainScreenTestHelper.closeAll();
    }

    /**
     * Writes a real 64x48 single-colour JPEG at quality 90, so the activity receives decodable
     * image files; different colours keep the profile and cover files distinct.
     */
    private File picture(String name, int color) throws IOException {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Taps a photo button and picks the source (0 camera, 1 library) from its list.
     */
    private static void choosePhotoSource(RegistrationActivity activity, int button, int source) {
        activity.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        idle();
    }

    /**
     * Feeds RESULT_OK and the given intent back for the next activity started for result, as the
     * picker would; if nothing was started for result, the lookup returns null and this fails with
     * a NullPointerException.
     */
    private static void answerPicker(RegistrationActivity activity, Intent result) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Answers the permission dialog that the activity opened with what the user has granted; the
     * framework hands that to onRequestPermissionsResult.
     */
    private static void answerPermissions(RegistrationActivity activity) {
        // Robolectric records a permission request as a started activity carrying the requested
        // names. The results are built index by index from checkSelfPermission, so only grants
        // made on the application shadow beforehand come back as granted.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = activity.checkSelfPermission(names[i]);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private static List<String> startedActions(Activity activity) {
        List<String> actions = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent from the queue, so this drains it; a
        // later call sees only activities started after the previous drain.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            actions.add(next.getAction());
        }
        return actions;
    }

    private static void assertMainScreenStarted(RegistrationActivity activity) {
        // Besides the TabsActivity intent, the registration activity must be finishing.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Every flow picks United Kingdom, so the typed national number, spaces included, is later
     * looked up in international form with the 44 dialling code, as the byPhone lookup in the
     * first test shows.
     */
    private static RegistrationActivity signInWith(String number) {
        RegistrationActivity activity = openSignIn();
        chooseCountry(activity, "United Kingdom");
        enterNumber(activity, number);
        return activity;
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is an appcompat AlertDialog, so its title is found through the
        // appcompat alertTitle id.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void newNumberRegistersAndSignsIn() throws IOException {
        // Storage and camera are granted up front so neither photo pick stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RegistrationActivity activity = signInWith("7700 900101");
        // A number with no account leads to the terms screen; accepting moves on to the profile
        // screen.
        activity.findViewById(R.id.accept_tos).performClick();
        idle();

        File me = picture("me.jpg", Color.BLUE);
        // The library pick (source 1) is answered with a file data URI, and the camera pick
        // (source 0) with an "accepted_image_path" extra; the activity has to handle both result
        // shapes.
        choosePhotoSource(activity, R.id.choose_profile_photo, 1);
        answerPicker(activity, new Intent().setData(Uri.fromFile(me)));
        choosePhotoSource(activity, R.id.choose_cover_photo, 0);
        answerPicker(activity, new Intent().putExtra("accepted_image_path", picture("cover.jpg", Color.GREEN).getPath()));
        ((EditText) activity.findViewById(R.id.user_name_edit_txt)).setText("Ada Lovelace King");
        activity.findViewById(R.id.btn_done).performClick();
        idle();
        // The code is entered only after Done on the profile screen has started sign-up.
        enterCode(activity, CognitoUserPool.lastCode());

        assertMainScreenStarted(activity);
        UserRegistry.Account account = UserRegistry.shared().byPhone("+447700900101");
        User saved = DatabaseManager.getInstance(activity).getUser(account.id);
        // A three-word name keeps its last two words as the last name.
        assertEquals("Lovelace King", saved.getName().getLast());
        assertEquals(account.id, MediaHelper.getInstance().userId);
        // The media root comes from the backend.media system property, defaulting to target/media,
        // with a "media" subfolder. The profile original must be byte-for-byte the picked file;
        // for the cover only its existence is checked.
        File media = new File(System.getProperty("backend.media", "target/media"), "media");
        File profile = new File(media, saved.getImages().getProfile().getOriginal());
        assertArrayEquals(Files.readAllBytes(me.toPath()), Files.readAllBytes(profile.toPath()));
        assertTrue(new File(media, saved.getImages().getCover().getOriginal()).isFile());
    }

    @Test
    public void knownNumberSignsIn() {
        UserRegistry.Account account = UserRegistry.shared().create("+447700900202", "+447700900202", "pw-202");
        // This makes the account the pool's current user, so typing its number needs no code and
        // goes straight to the main screen.
        signInOnThisDevice(account);
        RegistrationActivity activity = signInWith("7700 900202");

        assertMainScreenStarted(activity);
        // MediaHelper is expected to hold a token whose subject is the account id.
        assertEquals(account.id, Tokens.subject(MediaHelper.getInstance().password));
        assertEquals(account.id, DatabaseManager.getInstance(activity).getUser(account.id).getUserID());
    }

    @Test
    public void forgotPasswordResetsWithACode() {
        UserRegistry.Account account = UserRegistry.shared().create("+447700900303", "+447700900303", "pw-303");
        RegistrationActivity activity = signInWith("7700 900303");
        // An account that is not signed in on this device gets the code screen, whose back button
        // reads "EDIT NUMBER". The correct code then resets the password, so the stored password
        // afterwards differs from the original.
        assertEquals("EDIT NUMBER", ((TextView) activity.findViewById(R.id.btn_back_text)).getText().toString());
        enterCode(activity, CognitoUserPool.lastCode());

        assertMainScreenStarted(activity);
        assertNotEquals("pw-303", account.password);
        assertEquals(account.id, Tokens.subject(MediaHelper.getInstance().password));
    }

    @Test
    public void wrongCodeShowsItsErrorAndResendSendsANewOne() {
        UserRegistry.Account account = UserRegistry.shared().create("+447700900404", "+447700900404", "pw-404");
        RegistrationActivity activity = signInWith("7700 900404");
        String sent = CognitoUserPool.lastCode();
        // The wrong code is the sent one plus one, modulo 1,000,000, padded to six digits. For
        // example, "999999" wraps to "000000", so it never equals the sent code. After the
        // mismatch the password is still unchanged.
        enterCode(activity, String.format(Locale.US, "%06d", (Integer.parseInt(sent) + 1) % 1000000));
        assertEquals("Code mismatch", dialogTitle());
        assertEquals("pw-404", account.password);

        // A resend must clear the code field.
        activity.findViewById(R.id.btn_resend_code).performClick();
        idle();
        // A new code comes with a new code screen.
        assertEquals("", ((TextView) activity.findViewById(R.id.code_input_edit_tv)).getText().toString());
        enterCode(activity, CognitoUserPool.lastCode());
        assertMainScreenStarted(activity);
    }

    @Test
    public void unconfirmedNumberIsConfirmedWithItsCodeThenSignsIn() {
        // Signs the number up directly in the pool without confirming it, so the number exists but
        // is unconfirmed; a failed sign-up throws and stops the test.
        AccountManager.getInstance().userPool.signUpInBackground("+447700900909", "pw-909",
                new CognitoUserAttributes(), null, new SignUpHandler() {
                    @Override
                    public void onSuccess(CognitoUser user, boolean confirmed, CognitoUserCodeDeliveryDetails details) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        throw new AssertionError(e);
                    }
                });
        RegistrationActivity activity = signInWith("7700 900909");
        enterCode(activity, CognitoUserPool.lastCode());
        // This device does not hold the password given at sign-up, so a reset code follows.
        enterCode(activity, CognitoUserPool.lastCode());
        assertMainScreenStarted(activity);
    }

    @Test
    public void choosingACountrySetsTheDiallingCode() {
        RegistrationActivity activity = openSignIn();
        // Choosing Germany must show dialling code 49 and the country's name on the sign-in
        // screen.
        chooseCountry(activity, "Germany");

        assertEquals("49", ((TextView) activity.findViewById(R.id.tv_country_code)).getText().toString());
        assertEquals("Germany", ((TextView) activity.findViewById(R.id.txt_selected_country_name)).getText().toString());
    }

    @Test
    public void decliningTheTermsStaysOnThem() {
        // A new number reaches the terms screen; declining shows a toast and leaves
        // TermsOfServiceFragment in the topview container.
        RegistrationActivity activity = signInWith("7700 900505");
        activity.findViewById(R.id.decline_tos).performClick();
        idle();

        assertEquals("Decline terms text", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.topview) instanceof TermsOfServiceFragment);
    }

    @Test
    public void photoPermissionRunsThePickAfterAGrantAndExplainsARefusal() {
        RegistrationActivity activity = signInWith("7700 900606");
        activity.findViewById(R.id.accept_tos).performClick();
        idle();

        // In the first round nothing is granted, so the returned results are denials: a toast
        // explains the refusal and no chooser starts. Draining the started intents here means the
        // second check sees only the second round.
        choosePhotoSource(activity, R.id.choose_profile_photo, 1);
        answerPermissions(activity);
        assertEquals("Camera permission to use camera", ShadowToast.getTextOfLatestToast());
        assertFalse(startedActions(activity).contains(Intent.ACTION_CHOOSER));

        choosePhotoSource(activity, R.id.choose_profile_photo, 1);
        // Granting storage alone is enough for the library pick to open the chooser once the
        // permission result comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermissions(activity);
        assertTrue(startedActions(activity).contains(Intent.ACTION_CHOOSER));
    }

    @Test
    public void launchRestoresTheSessionOfTheUserLastSignedIn() {
        UserRegistry.Account account = UserRegistry.shared().create("+447700900808", "+447700900808", "pw-808");
        signInOnThisDevice(account);
        // Dropping the in-memory session forces SplashActivity to restore it for the user last
        // signed in; the restored ID token's subject must be that account.
        AccountManager.getInstance().setSession(null);
        SplashActivity splash = MainScreenTestHelper.launch(SplashActivity.class, null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.id, Tokens.subject(AccountManager.getInstance().session.getIdToken().getJWTToken()));
    }

    @Test
    public void signInTakesOnlyAReadableNumber() {
        RegistrationActivity activity = openSignIn();
        chooseCountry(activity, "United Kingdom");
        View done = activity.findViewById(R.id.btn_done);
        // Done stays disabled while the number field is empty. Any text enables it, but text that
        // does not parse as a number gets the "invalid number" dialog instead of the confirmation.
        assertFalse(done.isEnabled());

        ((EditText) activity.findViewById(R.id.edit_text_user_name)).setText("not a number");
        assertTrue(done.isEnabled());
        done.performClick();
        assertEquals("invalid number", dialogTitle());
    }
}

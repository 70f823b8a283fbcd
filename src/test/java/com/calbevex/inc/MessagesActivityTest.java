/*
 * Runs the conversation screen against a live chat setup. Before each test Bob befriends Ann and
 * writes "hi ann", then Ann's store is emptied and her MQTT session started. Most tests open the
 * chat from the messages tab once that message has reached her store. The tests cover sending text
 * and an attached image, the media shelf fed by a provider registered under the media store's
 * authority, camera capture, opening received image, video and PDF rows in their viewers, and a
 * PDF shared into the app. Bob's peer reads what Ann publishes and sends what he writes.
 * Attachments travel as storage keys, with their files under the backend.media directory.
 * PdfRenderer is shadowed by PdfRendererTestHelper throughout.
 */
package com.calbevex.inc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.Utilities.TypeChooserActivity;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.ui.PdfViewerActivity;
import com.calbevex.inc.ui.gallery.GalleryAdapter;
import com.google.gson.JsonParser;
import com.github.barteksc.pdfviewer.PDFView;

import backend.BackendTestHelper;
import backend.UserRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfRendererTestHelper.class)
public class MessagesActivityTest {

    private ChatTestHelper chat;
    private UserRegistry.Account ann;
    private UserRegistry.Account bob;
    /**
     * The friendship's message topic. Its second path segment is the friendship id, which
     * bobsMessageStored looks up.
     */
    private String topic;
    /**
     * Bob's MQTT peer, created for the topic; its next calls read what Ann's app publishes there.
     */
    private ChatTestHelper.Peer bobClient;

    /**
     * Bob has written to Ann; Ann signs in and opens their conversation from the messages tab.
     */
    @Before
    public void start() throws Exception {
        chat = new ChatTestHelper();
        ann = ChatTestHelper.account("ann");
        bob = ChatTestHelper.account("bob");
        String friendJson = BackendTestHelper.friendship(chat.backend, bob, ann);
        // Only the friendshipID field of the backend's JSON is needed, so it is read with a plain
        // JsonParser rather than into a Friend.
        topic = "friendships/" + new JsonParser().parse(friendJson).getAsJsonObject().get("friendshipID").getAsString() + "/messages";
        bobClient = chat.new Peer(bob, topic);
        // Bob writes before Ann's store is emptied and her session begins, so her copy can only
        // arrive once she connects, which is what bobsMessageStored waits for.
        bobClient.send(topic, "{\"content\":[{\"text\":\"hi ann\"}]}");
        bobClient.next();
        MainScreenTestHelper.emptyStore();
        chat.mqtt.startAs(ann);
    }

    @After
    public void stop() throws Exception {
        chat.stop();
    }

    /**
     * Whether the server's offline content has brought Bob's message into Ann's store.
     */
    private boolean bobsMessageStored() {
        // For "friendships/f-9/messages", split gives the id "f-9" at index 1.
        Friend stored = DatabaseManager.currentInstance().getFriend(topic.split("/")[1]);
        // Exactly one message, Bob's greeting, counts; a missing friend or an empty list means not
        // yet.
        return stored != null && stored.getMessages().size() == 1;
    }

    private MessagesActivity openWithBob() throws Exception {
        // The store check is handed to messagesTab, and the conversation is then picked by Bob's
        // display name "bob Tester".
        TabsActivity tabs = ChatTestHelper.messagesTab(this::bobsMessageStored);
        return ChatTestHelper.open(tabs, "bob Tester");
    }

    private static View lastRow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.personal_messages_recycler_view);
        // With no children the index is -1, for which getChildAt returns null, and callers test
        // for that.
        return list.getChildAt(list.getChildCount() - 1);
    }

    /**
     * The text of the last row's view, or null when that row has no such view.
     */
    private static String lastRowText(Activity activity, int id) {
        View view = lastRow(activity) == null ? null : lastRow(activity).findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * The texts of the shown rows that have one, top to bottom.
     */
    private static List<String> rowTexts(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.personal_messages_recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a txt_message_content view are skipped, so the list holds only rows
            // that show text.
            TextView text = list.getChildAt(i).findViewById(R.id.txt_message_content);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void sentTextShowsSentAndReachesTheOtherUser() throws Exception {
        MessagesActivity activity = openWithBob();
        // Two messages go out before either is acknowledged, the first one's text starting the second's.
        ((EditText) activity.findViewById(R.id.edtxt_new_message)).setText("hello");
        activity.findViewById(R.id.btn_send).performClick();
        ((EditText) activity.findViewById(R.id.edtxt_new_message)).setText("hello bob");
        activity.findViewById(R.id.btn_send).performClick();
        // Idling the main looper runs the work the two clicks posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The filter includes the closing quote, so "text":"hello" does not match the second
        // message, whose text continues with " bob".
        assertNotNull(bobClient.next("\"text\":\"hello\""));
        assertNotNull(bobClient.next("\"text\":\"hello bob\""));
        ChatTestHelper.await(() -> "sent".equals(lastRowText(activity, R.id.message_status)));
        // Bob's greeting comes first, followed by Ann's two texts in the order they were sent,
        // each in its own row.
        assertEquals(Arrays.asList("hi ann", "hello", "hello bob"), rowTexts(activity));
    }

    @Test
    public void attachedImageUploadsSendsItsKeyAndShowsOnBothSides() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 image compressed as JPEG at quality 90 gives a real photo file for the
            // picker to return.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // These bytes are compared later with what Bob downloads.
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // Granting both permissions up front lets the shelf open without the permission request
        // that shelfWithoutAccessShowsCellsThatAskForIt exercises.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MessagesActivity activity = openWithBob();

        // The shelf's gallery, its system gallery cell, and the picked photo back from the picker.
        activity.findViewById(R.id.shelf_camera_container_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.system_gallery_item_id).performClick();
        // The gallery cell starts the system picker for a result. Its intent is answered with the
        // photo's file URI as data.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String atBob = bobClient.next("attachments/image/");
        // The key is a 64-character lowercase hex name under attachments/image/ with a .jpg
        // extension, captured as group 1.
        Matcher key = Pattern.compile("\"key\":\"(attachments/image/[0-9a-f]{64}\\.jpg)\"").matcher(atBob);
        assertTrue(atBob, key.find());
        // Bob's app loads it from the media address.
        File atBobsSide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "at-bob.jpg");
        // Downloading from the media address plus the key and comparing the bytes shows the upload
        // kept the file unchanged.
        try (InputStream in = new URL(ServerConfig.mediaUrl + key.group(1)).openStream()) {
            Files.copy(in, atBobsSide.toPath());
        }
        assertArrayEquals(bytes, Files.readAllBytes(atBobsSide.toPath()));
        // Back closes the gallery over the conversation.
        activity.onBackPressed();
        // The sent image counts once it is the last row and its image view holds a drawable.
        ChatTestHelper.await(() -> lastRow(activity) != null && lastRow(activity).findViewById(R.id.img_messaged) != null
                && ((ImageView) lastRow(activity).findViewById(R.id.img_messaged)).getDrawable() != null);
    }

    /**
     * The device's media store: a table of files, queried as the platform's provider does.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) makes an in-memory database, so each provider instance
         * starts with no files.
         */
        final SQLiteDatabase files = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // The table has only path, media type, duration and date-added columns. A query naming
            // any other column fails in SQLite.
            files.execSQL("CREATE TABLE files (_data TEXT, media_type INTEGER, duration INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored. Every query reads the one files table with the caller's
            // projection, selection, arguments and sort order, without grouping.
            return files.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new SQLite row id is appended to whatever URI the caller passed.
            return ContentUris.withAppendedId(uri, files.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The paths of the shelf's cells, left to right; its camera and gallery cells have none.
     */
    private static List<String> shelfPaths(MessagesActivity activity) {
        RecyclerView shelf = activity.findViewById(R.id.recycler_gallery_id);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < shelf.getAdapter().getItemCount(); i++) {
            // Each adapter item's path field is read by reflection; cells without a path yield
            // null.
            paths.add(ReflectionHelpers.getField(((GalleryAdapter) shelf.getAdapter()).getItem(i), "path"));
        }
        return paths;
    }

    @Test
    public void shelfListsTheNewestMediaFirstAfterItsCameraAndGallery() throws Exception {
        // Registering under the authority "media", the one MediaStore URIs use, routes the app's
        // media queries to this provider's table.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (int day = 1; day <= 3; day++) {
            ContentValues photo = new ContentValues();
            photo.put("_data", "/sdcard/DCIM/day" + day + ".jpg");
            photo.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            // date_added values 1, 2 and 3 make day3 the newest.
            photo.put("date_added", day);
            media.insert(MediaStore.Files.getContentUri("external"), photo);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MessagesActivity activity = openWithBob();

        // Two null paths for the camera and gallery cells come first, then the photos newest
        // first: day 3, day 2, day 1.
        assertEquals(Arrays.asList(null, null, "/sdcard/DCIM/day3.jpg", "/sdcard/DCIM/day2.jpg", "/sdcard/DCIM/day1.jpg"), shelfPaths(activity));
    }

    @Test
    public void shelfWithoutAccessShowsCellsThatAskForIt() throws Exception {
        MessagesActivity activity = openWithBob();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // No permissions are granted in this test, so tapping the shelf asks for camera and
        // storage together.
        activity.findViewById(R.id.shelf_camera_container_id).performClick();
        assertArrayEquals(both, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Refused, the shelf opens with a cell for each that turns it on.
        activity.onRequestPermissionsResult(6, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.turn_on_gallery_id).performClick();
        // Each turn-on cell asks again for its own permission alone.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.findViewById(R.id.turn_on_camera_id).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void takenPhotoIsShownFromWhereTheCameraWasAskedToWriteIt() throws Exception {
        MessagesActivity activity = openWithBob();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the capture intent a handler in
        // the test's package manager.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaHelper.startImageAttaching(activity, false);
        // The attaching screen is built from the intent the chat started for a result.
        ImageAttachingActivity attaching = MainScreenTestHelper.launch(ImageAttachingActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent);

        // The camera writes the photo where it was asked to, and its result carries no data.
        ShadowActivity.IntentForResult capture = shadowOf(attaching).getNextStartedActivityForResult();
        // EXTRA_OUTPUT is where the camera was told to write. It must be present so the shown path
        // can be compared with it.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        shadowOf(attaching).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        CameraPhotoFragment shown = (CameraPhotoFragment) attaching.getSupportFragmentManager().findFragmentById(R.id.container_id);
        // The shown fragment's cameraphoto_path argument must equal the output URI's string form.
        assertEquals(output.toString(), shown.getArguments().getString("cameraphoto_path"));
    }

    /**
     * Bob's app has put the file in storage under a key of its kind; he sends the key.
     */
    private String sendAttachment(String folder, String extension, byte[] bytes) throws Exception {
        // The %064x format pads the nano time to 64 hex digits. For example, 255 becomes 62 zeros
        // followed by "ff", which matches the 64-hex-character keys the other tests expect.
        String key = "attachments/" + folder + "/" + String.format("%064x", System.nanoTime()) + extension;
        // The root is the system property backend.media, or target/media when it is unset. Files
        // sit under its media/ folder at the key's path, the same place
        // pdfSharedIntoTheAppGoesToTheChosenChat reads from.
        File stored = new File(System.getProperty("backend.media", "target/media"), "media/" + key);
        // mkdirs creates the attachments/<folder>/ directories the first time.
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), bytes);
        bobClient.send(topic, "{\"content\":[{\"key\":\"" + key + "\"}]}");
        return key;
    }

    /**
     * Taps the row's download mark, then the row, and builds the screen the tap starts.
     */
    private static Activity openRow(MessagesActivity activity, int position, boolean download) {
        RecyclerView list = activity.findViewById(R.id.personal_messages_recycler_view);
        // Scrolling and idling lay the row out, so findViewHolderForAdapterPosition does not
        // return null for a position that was off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (download) {
            // Video and PDF rows are opened with download set. The video check later expects the
            // downloaded file to exist.
            row.findViewById(R.id.video_downloader_image).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent's class decides which screen to build: PdfViewerActivity for PDFs,
        // FullScreenMessageActivity for anything else.
        Class<? extends Activity> screen = intent.getComponent().getClassName().equals(PdfViewerActivity.class.getName())
                ? PdfViewerActivity.class : FullScreenMessageActivity.class;
        return MainScreenTestHelper.launch(screen, intent);
    }

    @Test
    public void receivedImageVideoAndPdfOpenInTheirViewers() throws Exception {
        MessagesActivity activity = openWithBob();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        sendAttachment("image", ".jpg", jpeg.toByteArray());
        // The video key is kept to derive the local file name below.
        String video = sendAttachment("video", ".mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The PDF text declares two page objects, which the viewer's page count is checked
        // against.
        String pdf = sendAttachment("pdf", ".pdf", ("%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n"
                + "2 0 obj << /Type /Page >> endobj\n3 0 obj << /Type /Page >> endobj\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        RecyclerView list = activity.findViewById(R.id.personal_messages_recycler_view);
        // Four items are expected: Bob's greeting at position 0, then the image, video and PDF at
        // 1, 2 and 3 in send order.
        ChatTestHelper.await(() -> list.getAdapter().getItemCount() == 4);

        Activity image = openRow(activity, 1, false);
        ChatTestHelper.await(() -> ((ImageView) image.findViewById(R.id.message_image)).getDrawable() != null);

        Activity player = openRow(activity, 2, true);
        // For a key "attachments/video/abc.mp4", split("/")[2] is "abc.mp4", so the video is
        // expected at ImageUtils.basePath plus that file name.
        String videoFile = ImageUtils.basePath + video.split("/")[2];
        assertEquals(videoFile, shadowOf((VideoView) player.findViewById(R.id.videoView_id)).getVideoURIString());
        assertTrue(new File(videoFile).exists());

        Activity viewer = openRow(activity, 3, true);
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        assertEquals(2, pdfView.getPageCount());
        // The viewer starts on the first page, index 0.
        assertEquals(0, pdfView.getCurrentPage());
        // f_key carries the local path of the downloaded PDF, built the same way as the video's.
        assertEquals(ImageUtils.basePath + pdf.split("/")[2], viewer.getIntent().getStringExtra("f_key"));
    }

    @Test
    public void pdfSharedIntoTheAppGoesToTheChosenChat() throws Exception {
        // No chat screen is opened here, but Bob's greeting must be in Ann's store so the chooser
        // has a chat to offer.
        ChatTestHelper.await(this::bobsMessageStored);
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.pdf");
        byte[] bytes = "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        Files.write(shared.toPath(), bytes);
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // The first activity the app's package manager offers for a PDF send is taken and named
        // explicitly in the intent.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0).get(0);
        share.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        TypeChooserActivity chooser = MainScreenTestHelper.launch(TypeChooserActivity.class, share);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView choices = chooser.findViewById(R.id.my_recycler_view_id);
        assertEquals("bob Tester", ((TextView) choices.getChildAt(0).findViewById(R.id.txt_user_fullname_chooser)).getText().toString());
        choices.getChildAt(0).performClick();
        // The chat is built from the intent the chooser started, and one tap of send then sends
        // the PDF.
        MessagesActivity activity = MainScreenTestHelper.launch(MessagesActivity.class, shadowOf(chooser).getNextStartedActivity());
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Matcher key = Pattern.compile("\"key\":\"(attachments/pdf/[0-9a-f]{64}\\.pdf)\"").matcher(bobClient.next("attachments/pdf/"));
        assertTrue(key.find());
        // The stored file under the backend's media folder must match the shared bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(new File(System.getProperty("backend.media", "target/media"), "media/" + key.group(1)).toPath()));
    }
}

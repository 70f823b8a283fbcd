/*
 * Builds one composite avatar per group from its members' profile pictures, saves it as a JPEG and
 * records it in Realm. Callers fill the shared groups list through the singleton and start a
 * GeneratorThread. The thread decodes each member's cached image, shrinks and rotates it, and lays
 * out one to four pictures as a single picture, two halves, a three-way pie or a 2×2 grid.
 * saveOverlay writes each result under a name taken from the file's SHA-256. Work then moves to
 * the handler, which saves one Realm record per group, empties groups, calls the listener and
 * clears generatorThread.
 */
package com.calbevex.inc.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;

import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.UserImageRealmModel;
import com.calbevex.inc.Utilities.BitmapCropper;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DoneListener;
import com.calbevex.inc.upload.S3Uploader;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Comparator;

public final class GroupAvatarGenerator {


    /**
     * Edge in pixels of one grid cell; the composite canvas is twice this on each side, which is
     * 300×300 at the default of 150.
     */
    double avatarSize = 150d;

    public long lastRefresh = 0;

    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
     */
    private static GroupAvatarGenerator instance = new GroupAvatarGenerator();

    public DoneListener listener;

    public GeneratorThread generatorThread;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * initializes this class; the Realm writes and the listener call run there.
     */
    private Handler handler = new Handler();

    /**
     * Shared by the caller, the worker thread and the handler; the handler's runnable removes each
     * job once its write is queued, then clears the list.
     */
    public ArrayList<GroupImageJob> groups = new ArrayList<>();

    /**
     * One group's input members and its output: the worker sets imagePath after a successful save,
     * and sets hadFailedBitmap when any member picture could not be loaded.
     */
    public final class GroupImageJob{
        public List<UserImageEntry> users;
        public String groupId;
        public String groupName;
        String imagePath;
        boolean hadFailedBitmap;

        public GroupImageJob() {}

        // Public constructor; the argument is ignored.
        public GroupImageJob(byte unused) {
            this();
        }
    }

    /**
     * Per-member input: imagePath is looked up in the image loader's disk cache to find the file,
     * and messagesCount is copied into the Realm record and read by MessagesCountComparator.
     */
    public final class UserImageEntry{
        public String userId;
        public String imagePath;
        public int messagesCount;
    }

    /**
     * Counts messages whose sender equals number; a null or empty list gives 0.
     */
    public static int countMessagesFrom(RealmList<Message> messages, String number) {
        int count = 0;
        if (messages == null)
            return count;
        Iterator<Message> itrMessages = messages.iterator();
        while(itrMessages.hasNext()) {
            Message message = itrMessages.next();
            if (number.equals(message.get_sender())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Maps the EXIF orientation tag to degrees of rotation: 3 gives 180, 6 gives 90 and 8 gives
     * 270, while any other value, a missing tag or a read error gives 0.
     */
    private static int getExifRotation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    private GroupAvatarGenerator() {}

    /**
     * Does the decoding and drawing away from the handler's thread. It iterates groups once, so
     * groups must be filled before the thread starts, and it ends by handing the results back
     * through the handler.
     */
    public final class GeneratorThread extends Thread {

        private Context context;

        public GeneratorThread(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            super.run();
            Iterator<GroupImageJob> GroupIter;
            GroupImageJob group;
            Iterator<UserImageEntry> userIter;
            UserImageEntry user;
            // Each job is handled on its own; a member whose picture fails stays in the list as
            // null, so positions still match group.users.
            for(GroupIter = groups.iterator(); GroupIter.hasNext();){
                group = GroupIter.next();
                List<Bitmap> bitmaps = new ArrayList<>();
                for(userIter = group.users.iterator(); userIter.hasNext();){
                    user = userIter.next();
                    Bitmap bitmap = null;
                    if (user.imagePath != null) {
                        File file = ImageLoader.getInstance().getDiskCache().get(user.imagePath);
                        // Cached files larger than about 10 MB are skipped
                        if (file.length() > 10489036){
                            bitmap = null;
                        } else if ((bitmap = BitmapFactory.decodeFile(file.getAbsolutePath())) != null) {
                            long start = System.currentTimeMillis();
                            // Shrinks only when both sides exceed 300, keeping the aspect ratio
                            // with the smaller factor: a 1200×900 image gives factors 0.25 and
                            // 0.333, so it becomes 300×225. A 1200×200 image is left as is because
                            // its height factor is 1.5.
                            float widthScale = 300.0f / bitmap.getWidth();
                            float heightScale = 300.0f / bitmap.getHeight();
                            if (widthScale < 1.0f && heightScale < 1.0f) {
                                float maxScale = Math.min(widthScale, heightScale);
                                Bitmap temp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * maxScale), (int) (bitmap.getHeight() * maxScale), false);
                                long finish = System.currentTimeMillis();
                                new StringBuilder("minizeBitmap Bitmap took: ").append(finish - start).append(" width: ").append(bitmap.getWidth()).append(" height: ").append(bitmap.getHeight());
                                bitmap = temp;
                            }
                            // Rotation comes after shrinking, so the matrix works on the smaller
                            // bitmap.
                            final int exifRotation = getExifRotation(file);
                            if (exifRotation > 0) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(exifRotation);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            }
                        }
                    }
                    bitmaps.add(bitmap);
                }
                int nullBitmapCount = 0;
                for (int i = 0; i<bitmaps.size(); i++){
                    Bitmap bmp = bitmaps.get(i);
                    if (bmp == null){
                        nullBitmapCount++;
                        new StringBuilder("Bitmap is null poss: ").append(i).append("/").append(bitmaps.size()).append(" userID").append(group.users.get(i).userId).append(" groupID: ").append(group.groupId).append(" groupName: ").append(group.groupName);
                    }
                }
                new StringBuilder().append(nullBitmapCount).append(" bitmaps out of ").append(bitmaps.size()).append(" are null groupID: ").append(group.groupId).append(" groupName:").append(group.groupName);
                group.hadFailedBitmap = nullBitmapCount > 0;
                List<Bitmap> rotatedSlots = bitmaps;
                // With three members the order becomes [2, 0, 1], so after arrangeSlots and the
                // arc loop member 2 fills the bottom slice, member 0 the upper-left slice and
                // member 1 the upper-right slice.
                if (bitmaps.size() == 3){
                    rotatedSlots = new ArrayList<>();
                    rotatedSlots.add(bitmaps.get(2));
                    rotatedSlots.add(bitmaps.get(0));
                    rotatedSlots.add(bitmaps.get(1));
                }
                Bitmap bm = null;
                // A single member's bitmap is saved as is, with no cropping and no 300×300 canvas;
                // if that bitmap is null, nothing is saved.
                if (rotatedSlots.size() == 1) {
                    bm = rotatedSlots.get(0);
                } else {
                    int w;
                    int h;
                    double avatarSize = GroupAvatarGenerator.this.avatarSize;
                    // Crop targets at the default of 150: two members give w=300 and h=150, three
                    // give w=(int)(150×√3)=259 and h=150, and four give 150 and 150. Any other
                    // count leaves both at 0.
                    switch (rotatedSlots.size()) {
                        default:
                            w = 0;
                            h = 0;
                            break;
                        case 4:
                            w = h = (int) avatarSize;
                            break;
                        case 2:
                            w = (int) (2 * avatarSize);
                            h = (int) avatarSize;
                            break;
                        case 3:
                            w = (int) (avatarSize * Math.sqrt(3));
                            h = (int) avatarSize;
                    }
                    int i;
                    for (i = 0; i < rotatedSlots.size(); ++i) {
                        Bitmap original = rotatedSlots.get(i);
                        // Only the three-member case swaps the arguments: slot 0, the bottom
                        // slice, is cropped with (w, h) and the other slots with (h, w), for
                        // example (259, 150) against (150, 259).
                        if (rotatedSlots.size() == 3 && i == 0) {
                            rotatedSlots.set(i, BitmapCropper.centerCrop(original, w, h));
                            continue;
                        }
                        rotatedSlots.set(i, BitmapCropper.centerCrop(original, h, w));
                    }
                    Canvas canvas = null;
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    RectF rectF = new RectF(0.0f, 0.0f, (int) avatarSize * 2, (int) avatarSize * 2);
                    // For two or more members the output is always a 2×avatarSize square, 300×300
                    // at the default.
                    bm = Bitmap.createBitmap((int) avatarSize * 2, (int) avatarSize * 2, Bitmap.Config.ARGB_8888);
                    if (bm != null) {
                        canvas = new Canvas(bm);
                    }
                    if (rotatedSlots.size() == 2) {
                        for (i = 0; i < rotatedSlots.size(); ++i) {
                            if (rotatedSlots.get(i) == null) continue;
                            // Two members sit side by side at x=0 and x=150, each spanning the
                            // full height.
                            canvas.drawBitmap(rotatedSlots.get(i), i * (int) avatarSize, 0.0f, null);
                        }
                    } else if (rotatedSlots.size() == 3) {
                        // Replaces each slice bitmap with a full-canvas bitmap that holds it at
                        // its slice position. The BitmapShader below is anchored at the canvas
                        // origin, so each arc then shows the right pixels.
                        arrangeSlots(rotatedSlots, avatarSize);
                        int offset = 30;
                        // Arcs start at 30, 150 and 270 degrees, measured clockwise from the
                        // positive x axis with y pointing down, and each one sweeps 120 degrees:
                        // slice 0 covers the bottom, slice 1 the upper-left and slice 2 the
                        // upper-right.
                        for (i = 0; i < 3; ++i, offset += 120) {
                            if (rotatedSlots.get(i) == null) continue;
                            Bitmap onePieceMap = rotatedSlots.get(i);
                            paint.setShader(new BitmapShader(onePieceMap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                            canvas.drawArc(rectF, offset, 120.0f, true, paint);
                        }
                    } else {
                        for (i = 0; i < rotatedSlots.size(); ++i) {
                            if (rotatedSlots.get(i) == null) continue;
                            // Four-member grid: i%2 picks the column and i/2 picks the row, giving
                            // positions (0,0), (150,0), (0,150) and (150,150).
                            canvas.drawBitmap(rotatedSlots.get(i), i % 2 * (int) avatarSize, i / 2 * (int) avatarSize, null);
                        }
                    }
                }

                if (bm == null) {
                    new StringBuilder("Failed to generate overlay for Group id: ").append(group.groupId).append(" name: ").append(group.groupName);
                } else{
                    // imagePath stays null when saving fails, and the handler then skips the Realm
                    // write for this group.
                    group.imagePath = GroupAvatarGenerator.saveOverlay(context, bm, group.groupId);
                    rotatedSlots.clear();
                }
            }
            // Posted after every job is drawn, so all Realm work runs on the handler's thread and
            // not on the worker.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Taken before the jobs are removed, so the listener check still sees how many
                    // groups this run processed.
                    int imagesGenerated = groups.size();
                    for(Iterator<GroupImageJob> iter = groups.iterator(); iter.hasNext();){
                        final GroupImageJob group = iter.next();
                        // Each write is queued as its own message and runs after this runnable
                        // returns, so listener.onDone below is called before any of these Realm
                        // writes. The final group reference keeps the job reachable after
                        // iter.remove.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                UserImageRealmModel u;
                                GroupImageRealmModel g = null;
                                // Groups whose overlay failed, or that lack an id, produce no
                                // record.
                                if (group.imagePath != null && group.groupId != null) {
                                    g = new GroupImageRealmModel(new RealmList<UserImageRealmModel>(), group.imagePath, group.groupId);
                                    for (int i = 0; i< group.users.size(); i++){
                                        UserImageEntry user = group.users.get(i);
                                        u = new UserImageRealmModel(user.messagesCount, user.userId, user.imagePath);
                                        g.getUsers().add(u);
                                        g.setHadFailedBitmap(group.hadFailedBitmap);
                                    }
                                }
                                if (g != null){
                                    DatabaseManager db = DatabaseManager.currentInstance();
                                    db.realm.beginTransaction();
                                    // copyToRealmOrUpdate updates an existing object with the same
                                    // primary key instead of inserting a second one.
                                    db.realm.copyToRealmOrUpdate(g);
                                    db.realm.commitTransaction();
                                }
                            }
                        });
                        iter.remove();
                    }
                    groups.clear();
                    new StringBuilder("Job is done generated images count: ").append(imagesGenerated).append(" linstener: ").append(listener);
                    if (listener != null && imagesGenerated > 0) {
                        listener.onDone();
                    }
                    // Cleared last, on the handler's thread, once the results have been handed
                    // off.
                    generatorThread = null;
                }
            });
        }
    }

    public static GroupAvatarGenerator getInstance() {
        return instance;
    }
    // Places each portrait on a full-size canvas so that it lines up with its arc slice.
    private static void arrangeSlots(List<Bitmap> portraits, double avatarGroupSize) {
        // Slot positions on the 300×300 canvas at the default of 150: slot 0 goes at
        // x=(int)((2−√3)/2×150)=20 and y=150, which nearly centres its 259-wide crop; slot 1 goes
        // at (0,0) and slot 2 at (150,0).
        for (int i = 0; i < portraits.size(); ++i) {
            Bitmap originalPortrait = portraits.get(i);
            Bitmap arranged;
            int x = -1;
            int y = -1;
            // A null portrait stays null, so the arc loop skips that slice.
            if (originalPortrait == null) {
                arranged = null;
            } else {
                int avatarSize = (int) (2 * avatarGroupSize);
                arranged = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(arranged);
                switch (i) {
                    case 0: {
                        x = (int) ((2 - Math.sqrt(3)) / 2.0 * avatarGroupSize);
                        y = (int) (avatarGroupSize);
                        break;
                    }
                    case 1: {
                        x = 0;
                        y = 0;
                        break;
                    }
                    case 2: {
                        x = (int) ((avatarGroupSize));
                        y = 0;
                        break;
                    }
                }
                canvas.drawBitmap(originalPortrait, x, y, null);
            }
            portraits.set(i, arranged);
        }
    }
    /**
     * Writes the bitmap as a quality-100 JPEG in a test2 folder under the app's external Pictures
     * directory, renames it to its SHA-256 plus ".JPEG" and returns that path. Identical images
     * therefore get the same file name whatever the group, and any write error returns null.
     */
    private static String saveOverlay(Context context, Bitmap bitmap, String threadName) {
        // Spaces in the group id become underscores in the temporary file name.
        threadName = threadName.replace(" ", "_");
        String fileName = new StringBuilder(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()).append("/test2/").append(threadName).append(".png").toString();
        new File(fileName).getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File file = new File(fileName);
        String sha256 = S3Uploader.computeSha256(file);
        File newFile = new File(file.getParentFile().getAbsolutePath(), sha256 + ".JPEG");
        file.renameTo(newFile);
        return newFile.getAbsolutePath();
    }

    // Orders user entries by descending message count.
    public static final class MessagesCountComparator
        implements Comparator
    {
        /**
         * The generator argument is not used.
         */
        public MessagesCountComparator(GroupAvatarGenerator generator)
        {
        }

        @Override
        public final int compare(Object first, Object second)
        {
            // The order comes from a subtraction: counts of 5 for first and 12 for second return
            // 12−5=7, so the entry with 12 sorts first.
            GroupAvatarGenerator.UserImageEntry firstEntry = (GroupAvatarGenerator.UserImageEntry)first;
            // Positive when the second entry has the larger count, which sorts counts descending.
            return ((GroupAvatarGenerator.UserImageEntry)second).messagesCount - firstEntry.messagesCount;
        }
    }
}

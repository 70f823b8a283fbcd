package com.calbevex.inc.Utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import com.calbevex.inc.Models.AttachmentType;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Name;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers around users, friendships and their pictures, attachment files and activities.
 */
public final class ImageUtils {

    /**
     * The folder of message attachments and their "thumb_" pictures, ending with a separator; null
     * until init runs.
     */
    public static String basePath;

    /**
     * The app's cache folder, ending with a separator; null until init runs.
     */
    public static String cacheDir;

    private static final int THUMB_SIZE = 512;
    private static final int PROFILE_THUMB_SIZE = 256;

    /**
     * Sets basePath and cacheDir from the app's own folders.
     */
    public static void init() {
        Context context = MediaHelper.getInstance().context;
        basePath = mediaDir(context).getPath() + File.separator;
        cacheDir = context.getCacheDir().getPath() + File.separator;
    }

    private static File mediaDir(Context context) {
        File dir = context.getExternalFilesDir("media");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "media");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * An LRU memory cache of an eighth of the app's memory class.
     */
    public static MemoryCache getMemoryCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        return new LruMemoryCache(memoryClass * 1024 * 1024 / 8);
    }

    /**
     * Options for every image shown: cached in memory and on disk, turned by its EXIF data.
     */
    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Seconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatDuration(float seconds) {
        long total = (long) seconds;
        long hours = total / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, total % 3600 / 60, total % 60);
        }
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }

    /**
     * Milliseconds, as the media store gives a video's duration, in the same form.
     */
    public static String formatDuration(long millis) {
        return formatDuration(millis / 1000f);
    }

    /**
     * The number with its country calling code in E.164 form, e.g. "+441632960961", or null when
     * it does not parse for that code.
     */
    public static String formatNumber(String phoneNumber, String countryCode) {
        return formatNumber(phoneNumber, countryCode, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public static String formatNumber(String phoneNumber, String countryCode, PhoneNumberUtil.PhoneNumberFormat format) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            String region = util.getRegionCodeForCountryCode(Integer.parseInt(countryCode.replace("+", "").trim()));
            return util.format(util.parse(phoneNumber, region), format);
        } catch (NumberParseException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Whether typed text is a web address (with or without a scheme) rather than a search.
     */
    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /**
     * The host name of a URL, or null when it has none.
     */
    public static String getDomain(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * The MIME type of a file from its extension, or null when unknown.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /**
     * The kind of attachment a message key or file path names, from its extension; null for text
     * (no key) and for files that cannot be sent.
     */
    public static AttachmentType getAttachmentType(String keyOrPath) {
        if (keyOrPath == null || keyOrPath.lastIndexOf('.') < 0) {
            return null;
        }
        switch (keyOrPath.substring(keyOrPath.lastIndexOf('.') + 1).toLowerCase(Locale.US)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return AttachmentType.PICTURE;
            case "mp4":
            case "3gp":
            case "mkv":
            case "webm":
                return AttachmentType.VIDEO;
            case "pdf":
                return AttachmentType.PDF;
            default:
                return null;
        }
    }

    /**
     * The kind of attachment a picked file is, from its MIME type, or from its name when the
     * provider gives none.
     */
    public static AttachmentType getTypeFromUri(Uri uri) {
        String mime = MediaHelper.getInstance().context.getContentResolver().getType(uri);
        if (mime == null) {
            return getAttachmentType(uri.getPath());
        }
        if (mime.startsWith("image/")) {
            return AttachmentType.PICTURE;
        }
        if (mime.startsWith("video/")) {
            return AttachmentType.VIDEO;
        }
        return mime.equals("application/pdf") ? AttachmentType.PDF : null;
    }

    /**
     * The attachment's name without folders and extension: "attachments/image/ab12.jpg" gives
     * "ab12".
     */
    public static String getFileName(String key) {
        if (key == null) {
            return null;
        }
        String name = key.substring(key.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static String extension(AttachmentType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case PICTURE:
                return ".jpg";
            case VIDEO:
                return ".mp4";
            case PDF:
                return ".pdf";
            default:
                return "";
        }
    }

    /**
     * Where the attachment of that name and kind is kept in the media folder.
     */
    public static String getMediaPath(String fileName, AttachmentType type) {
        return basePath + fileName + extension(type);
    }

    /**
     * The attachment's file in the media folder, or null when there is none yet.
     */
    public static String getLocalFilePath(String fileName, AttachmentType type) {
        if (type == null) {
            return null;
        }
        File file = new File(getMediaPath(fileName, type));
        return file.exists() ? file.getPath() : null;
    }

    /**
     * The attachment's "thumb_" picture, or null when there is none yet.
     */
    public static String getThumbnailPath(String fileName) {
        return getLocalFilePath("thumb_" + fileName, AttachmentType.PICTURE);
    }

    /**
     * Makes the attachment's "thumb_" picture in the media folder from the file at path (or, when
     * path is no file, from the attachment's own copy there) and returns its path; null when no
     * picture can be made.
     */
    public static String copyAttachment(Context context, String path, AttachmentType type, String fileName) {
        File dir = mediaDir(context);
        File thumb = new File(dir, "thumb_" + fileName + ".jpg");
        if (thumb.exists()) {
            return thumb.getPath();
        }
        String source = path != null && new File(path).isFile() ? path : new File(dir, fileName + extension(type)).getPath();
        Bitmap bitmap = null;
        if (type == AttachmentType.PICTURE) {
            bitmap = decodeSampled(source, THUMB_SIZE);
        } else if (type == AttachmentType.VIDEO) {
            bitmap = ThumbnailUtils.createVideoThumbnail(source, MediaStore.Images.Thumbnails.MINI_KIND);
        } else if (type == AttachmentType.PDF) {
            bitmap = renderFirstPage(source);
        }
        if (bitmap == null) {
            return null;
        }
        try {
            saveBitmapToFile(bitmap, thumb.getPath());
            return thumb.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap renderFirstPage(String path) {
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            PdfRenderer.Page page = renderer.openPage(0);
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    // Decodes at the largest power-of-two reduction that keeps both sides at least maxSize.
    private static Bitmap decodeSampled(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Copies the picked file to its attachment path in the media folder (the picked file stays
     * where it is) and returns that path.
     */
    public static String renameAttachment(String path, String newPath) throws IOException {
        File target = new File(newPath);
        if (!target.getCanonicalPath().equals(new File(path).getCanonicalPath())) {
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return target.getPath();
    }

    /**
     * Writes the bitmap as a JPEG file, making its folder first.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Could not write " + path);
            }
        }
    }

    /**
     * Writes a reduced copy of the picked picture to thumbPath (smaller for a profile picture than
     * for a cover) and pairs the picture with it; null when the picture cannot be read or the copy
     * written.
     */
    public static FilePair processImage(String path, String thumbPath, MediaHelper.ImageSource source) {
        Bitmap bitmap = decodeSampled(path, source == MediaHelper.ImageSource.GALLERY ? PROFILE_THUMB_SIZE : THUMB_SIZE);
        if (bitmap == null) {
            return null;
        }
        try {
            saveBitmapToFile(bitmap, thumbPath);
        } catch (IOException e) {
            return null;
        }
        FilePair pair = new FilePair();
        pair.file = new File(path);
        pair.backupFile = new File(thumbPath);
        return pair;
    }

    /**
     * The file path of a path or file:// URI, or null when it names no file.
     */
    public static String resolvePath(String path) {
        String filePath = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        return filePath != null && new File(filePath).isFile() ? filePath : null;
    }

    /**
     * The file path of a picked content or file URI, or null.
     */
    public static String getPathFromUri(Uri uri) {
        try {
            return uri == null ? null : new UriPathResolver(MediaHelper.getInstance().context).resolvePath(uri);
        } catch (java.net.URISyntaxException e) {
            return null;
        }
    }

    /**
     * The media key of the cover a new profile gets when no cover is picked.
     */
    public static String getDefaultCoverPath() {
        return "users/cover/default.jpg";
    }

    /**
     * The user's profile picture key in the media bucket, or null.
     */
    public static String getProfileImagePath(User user) {
        if (user == null || user.getImages() == null || user.getImages().getProfile() == null) {
            return null;
        }
        return user.getImages().getProfile().getOriginal();
    }

    /**
     * The URL of the user's profile picture, or null when the user has none.
     */
    public static String getProfileImageUrl(User user) {
        String path = getProfileImagePath(user);
        return path == null ? null : ServerConfig.mediaUrl + path;
    }

    /**
     * First and last name joined by a space; empty for no user.
     */
    public static String getUserDisplayName(User user) {
        Name name = user == null ? null : user.getName();
        if (name == null) {
            return "";
        }
        return ((name.getFirst() == null ? "" : name.getFirst()) + " " + (name.getLast() == null ? "" : name.getLast())).trim();
    }

    /**
     * The group's name, or the first names of its other members when it has none; empty for no
     * group.
     */
    public static String getGroupName(Group group) {
        if (group == null) {
            return "";
        }
        if (group.getInfo() != null && group.getInfo().getName() != null && !group.getInfo().getName().trim().isEmpty()) {
            return group.getInfo().getName();
        }
        StringBuilder names = new StringBuilder();
        if (group.getActive() != null) {
            for (User user : group.getActive()) {
                if (user != null && user.getName() != null && !MediaHelper.getInstance().userId.equals(user.getUserID())) {
                    names.append(names.length() == 0 ? "" : ", ").append(user.getName().getFirst());
                }
            }
        }
        return names.toString();
    }

    /**
     * The friend's last message date; the epoch for no friend.
     */
    public static Date getFriendLastMessageDate(Friend friend) {
        return new Date(friend == null ? 0 : friend.getLastMessageDate());
    }

    public static Date getGroupLastMessageDate(Group group) {
        return new Date(group.getLastMessageDate());
    }

    /**
     * The user of a friendship who is not the signed-in user.
     */
    public static User getFriendUser(Friend friend) {
        User initiator = friend.getInitiator();
        if (initiator != null && MediaHelper.getInstance().userId.equals(initiator.getUserID())) {
            return friend.getConnectee();
        }
        return initiator;
    }

    /**
     * Whether the signed-in user started the friendship.
     */
    public static boolean isOutgoing(Friend friend) {
        String initiator = friend.getInitiator() != null ? friend.getInitiator().getUserID() : friend.get_initiator();
        return MediaHelper.getInstance().userId.equals(initiator);
    }

    /**
     * Whether the friendship is a standing request that the other user sent.
     */
    public static boolean isIncomingRequest(Friend friend) {
        return friend.isPending() && !friend.isDeleted() && !isOutgoing(friend);
    }

    /**
     * Starts loading the friend user's profile picture into the image cache.
     */
    public static void preloadImages(Friend friend) {
        preload(getProfileImageUrl(getFriendUser(friend)));
    }

    /**
     * Starts loading the group's profile picture into the image cache.
     */
    public static void preloadImages(Group group) {
        if (group.getImages() != null && group.getImages().getProfile() != null && group.getImages().getProfile().getOriginal() != null) {
            preload(ServerConfig.mediaUrl + group.getImages().getProfile().getOriginal());
        }
    }

    // Nothing is loaded before the image loader has been set up.
    private static void preload(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (url != null && imageLoader.isInited()) {
            imageLoader.loadImage(url, null);
        }
    }

    /**
     * The ID of the activity's other party: its initiator, or its user when the signed-in user
     * initiated it.
     */
    public static String getRemoteUserId(Activity activity) {
        if (MediaHelper.getInstance().userId.equals(activity.get_initiator())) {
            return activity.getUserID();
        }
        return activity.get_initiator();
    }

    /**
     * The ID of the user who started the activity.
     */
    public static String getInitiatorId(Activity activity) {
        if (activity.get_initiator() == null && activity.getInitiator() != null) {
            return activity.getInitiator().getUserID();
        }
        return activity.get_initiator();
    }

    // The stored group, or the group ID an incoming activity carries.
    private static String getGroupId(Activity activity) {
        if (activity.getGroup() != null) {
            return activity.getGroup().getGroupID();
        }
        if (activity.realmGet$groupID() != null) {
            return activity.realmGet$groupID();
        }
        return activity.realmGet$group() == null ? null : activity.realmGet$group().realmGet$groupID();
    }

    /**
     * "groups" for a group activity, "users" for one with another user, null for neither.
     */
    public static String getActivityType(Activity activity) {
        if (getGroupId(activity) != null) {
            return "groups";
        }
        return getRemoteUserId(activity) != null ? "users" : null;
    }

    /**
     * What the activity is about, which is also the ID its call is kept under: the group's ID, or
     * the other user's.
     */
    public static String getReferenceId(Activity activity) {
        String groupId = getGroupId(activity);
        return groupId != null ? groupId : getRemoteUserId(activity);
    }

    // The same rule as the activity list: the call initiator when known, else the initiator.
    private static boolean isStartedByMe(Activity activity) {
        String initiator = activity.get_call_initiator() != null ? activity.get_call_initiator() : getInitiatorId(activity);
        return MediaHelper.getInstance().userId.equals(initiator);
    }

    private static boolean isPendingRingback(Activity activity) {
        return "ringback".equals(activity.getType()) && "pending".equals(activity.getStatus());
    }

    /**
     * Whether the activity is a ringback request from the other user that is still pending, which
     * a tap answers with a call.
     */
    public static boolean isCallableActivity(Activity activity) {
        return isPendingRingback(activity) && !isStartedByMe(activity);
    }

    /**
     * Whether the activity is the signed-in user's own pending ringback request, which is handled
     * from the user's detail screen.
     */
    public static boolean requiresDetail(Activity activity) {
        return isPendingRingback(activity) && isStartedByMe(activity);
    }
}

package com.calbevex.inc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.app.MediaHelper;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen on its browser tab, for a signed-in user, and the bookmarks it reads.
 */
public final class BrowserTestHelper {

    private BrowserTestHelper() {
    }

    /**
     * TabsActivity shown with its browser tab selected, for a user without friends (the contacts
     * tab opens first and lists the stored friends). The services it binds stay unbound unless the
     * test binds them first.
     */
    public static TabsActivity openBrowserTab(String userId) {
        MediaHelper.getInstance(RuntimeEnvironment.getApplication()).userId = userId;
        Realm realm = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).realm;
        realm.beginTransaction();
        realm.where(Friend.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        unbindable(HttpBoundService.class);
        TabsActivity activity = MainScreenTestHelper.launch(TabsActivity.class, null);
        activity.findViewById(R.id.tab_browser).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    public static void unbindable(Class<?> service) {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), service));
    }

    public static WebView webView(TabsActivity activity) {
        return (WebView) activity.findViewById(R.id.my_webview);
    }

    /**
     * The browser's arc menu as it is now (its buttons change with the mode).
     */
    public static ViewGroup arcMenu(TabsActivity activity) {
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.menu_layout);
        return (ViewGroup) menu.getChildAt(0);
    }

    /**
     * Stores the bookmarks, in this order, after removing those earlier tests left. Each gets a
     * favicon file, as the browser saves them.
     */
    public static void onlyBookmarks(String... urls) throws IOException {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> old = new ArrayList<>();
        for (BookmarkItem item : db.getBookmarks()) {
            old.add(item.getBookmarkUrl());
        }
        for (String url : old) {
            db.removeBookmark(url);
        }
        for (String url : urls) {
            BookmarkItem item = new BookmarkItem(url);
            item.setTitle(url);
            File icon = new File(RuntimeEnvironment.getApplication().getFilesDir(), "favicon/" + ImageUtils.getDomain(url) + ".png");
            icon.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(icon)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            item.setFavIcon(icon.getAbsolutePath());
            db.saveBookmark(item);
        }
    }
}

/*
 * Runs an in-app web browser around a WebView, with a swipe-hidden toolbar, a floating button that
 * fans out an arc menu, bookmarks, a barcode scanner and browser sharing during an active call.
 * onCreate may wipe history or cookies according to saved preferences; onCreateView binds the
 * views, installs HistoryWebViewClient and TitleChromeClient, and opens either the last
 * user-chosen address or the user's homepage. While the ArcMenu mode is START_MODE, page starts
 * are written into the shared HistoryManager lists, and page titles are passed to flushPending.
 * The pendingUrlSave flag is shared between the input handlers and onPageStarted: it marks the
 * next page start as a user-chosen address. After every collapse the arc menu is rebuilt for the
 * current mode, and the CallManager listener is registered in onResume and cleared in onPause.
 */
package com.calbevex.inc;

import jp.wasabeef.blurry.Blurry;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.Call.ParentCall;
import com.calbevex.inc.Models.ArcMenu;
import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.RealmObjectModels.BrowserHistoryItem;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HistoryAdapter;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.ToggleState;
import com.calbevex.inc.app.HistoryManager;
import com.calbevex.inc.app.MediaHelper;
import com.ogaclejapan.arclayout.ArcLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Receives two kinds of callback: browser events from CallManager (remote navigation and
 * sharing-state changes) and URL picks from the HistoryAdapter suggestion list.
 */
public final class BrowserFragment extends android.support.v4.app.Fragment implements CallManager.BrowserEventListener,
        HistoryAdapter.OnUrlSelectedListener {
    private ImageView reloadImage;
    private ImageView cancelImage;
    private InputMethodManager inputMethodManager;
    private EditText urlEditText;
    private ImageView arcMenuBg;
    private ArcLayout arcLayout;
    private ImageView arcMenuOvalBg;
    private Button shareButton;
    private View actionBar;
    /**
     * Becomes true the first time the bookmark fragment is placed in its container. This class
     * only ever sets it to true, so afterwards the fab and bookmark button forward their presses
     * to bookmarkFragment.toggleMenu.
     */
    boolean bookmarksOpen = false;
    private BookmarkFragment bookmarkFragment;
    private RelativeLayout arcMenuBgContainer;
    /**
     * True while the arc menu is expanded. The fab click sets it, and it is cleared as soon as
     * collapseArcMenu starts, before the collapse animation ends.
     */
    private boolean menuOpen;
    private AutoCompleteTextView urlAutoComplete;
    private RelativeLayout backForwardMenu;
    private RelativeLayout reloadLayout;
    private RelativeLayout cancelLayout;
    TextView menuDescription;
    TextView menuDescriptionTitle;
    /**
     * Reset to false in onPageStarted and set again in onReceivedTitle. showAddBookmarkDialog uses
     * pageTitle only while this is true, and falls back to the URL otherwise.
     */
    boolean hasPageTitle;
    String pageTitle;
    private View transparentOverlay;
    ArcMenu arcMenu;
    ViewGroup blurContainer;
    private ImageView backButton;
    private ImageView forwardButton;
    ImageView bookmarkButton;
    /**
     * Y position of the last ACTION_DOWN on the WebView. The swipe check measures each move
     * against it.
     */
    private float touchStartY;
    private View fab;
    /**
     * Any touch on the page first clears the long-press description and the blur. A drag of more
     * than 100 px from the touch-down point shows or hides the browser chrome. For example, a
     * touch-down at y=400 that moves to y=520 gives +120 and shows the chrome; a move to y=280
     * gives -120 and hides it. Returning false leaves the event to the WebView, so scrolling still
     * works.
     */
    View.OnTouchListener webViewTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            clearMenuDescription();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchStartY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float endY = event.getY();
                    //DOWN
                    if (endY - touchStartY > 100) {
                        // The downward branch does not bring back menuLayout or arcMenuBg. Those
                        // reappear only when the fab expands the menu again.
                        actionBar.setVisibility(View.VISIBLE);
                        arcMenuBgContainer.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.VISIBLE);
                        arcMenuOvalBg.setVisibility(View.VISIBLE);
                        backForwardMenu.setVisibility(View.VISIBLE);
                    } else if (endY - touchStartY < -100) {
                        actionBar.setVisibility(View.GONE);
                        arcMenuBgContainer.setVisibility(View.INVISIBLE);
                        fab.setVisibility(View.GONE);
                        menuLayout.setVisibility(View.GONE);
                        arcMenuBg.setVisibility(View.GONE);
                        arcMenuOvalBg.setVisibility(View.GONE);
                        backForwardMenu.setVisibility(View.GONE);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            return false;
        }
    };
    /**
     * Collapses the arc menu whenever a finger lifts from any menu item, including after a long
     * press. Returning false lets the item's click and long-click listeners still receive the
     * gesture.
     */
    View.OnTouchListener menuTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    collapseArcMenu();
                    break;
            }
            return false;
        }
    };
    private FrameLayout menuLayout;
    /**
     * Expands the arc menu from the fab. When the bookmark fragment has been opened, the press
     * goes to that fragment instead, and a second press while the menu is open collapses it.
     */
    View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.fab: {
                    if (bookmarksOpen) {
                        bookmarkFragment.toggleMenu();
                        return;
                    }
                    if (menuOpen) {
                        collapseArcMenu();
                    } else {
                        menuOpen = true;
                        menuLayout.setVisibility(View.VISIBLE);
                        arcMenuBg.setVisibility(View.VISIBLE);
                        List<Animator> animList = new ArrayList<>();
                        int childCount = arcLayout.getChildCount();
                        // Each item is first moved onto the fab by translating it by the
                        // fab-to-item offset, then animated back to its laid-out place while it
                        // spins 720 degrees. For example, fab x=900 and item x=600 give a start
                        // translationX of 300 that runs down to 0. getX includes the current
                        // translation, so this only works because collapse resets translations to
                        // 0.
                        for (int i = 0; i < childCount; i++) {
                            View child = arcLayout.getChildAt(i);
                            float x = fab.getX() - child.getX();
                            float y = fab.getY() - child.getY();
                            child.setRotation(0.0f);
                            child.setTranslationX(x);
                            child.setTranslationY(y);
                            animList.add(ObjectAnimator.ofPropertyValuesHolder(child,
                                    PropertyValuesHolder.ofFloat("rotation", 0.0f, 720.0f),
                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x, 0.0f),
                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y, 0.0f)));
                        }
                        // All items move together over 400 ms. The overshoot interpolator makes
                        // them pass their slot slightly and settle back.
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.setDuration(400);
                        animSet.setInterpolator(new OvershootInterpolator());
                        animSet.playTogether(animList);
                        animSet.start();
                        return;
                    }
                    return;
                }
                default:
                    return;
            }
        }
    };

    /**
     * Still null the first time setupArcMenu runs from onCreateView, because it is looked up only
     * later in that method. That is why setupArcMenu checks it before use.
     */
    private View searchUrlBar;

    /**
     * Rebuilds the start-mode arc menu from arc_menu and restores the default toolbar colours. It
     * runs once from onCreateView and again whenever a collapse ends in START_MODE. It reads
     * rootView and actionBar, so those must be bound before the first call.
     */
    private void setupArcMenu() {
        menuLayout = (FrameLayout) rootView.findViewById(R.id.menu_layout);
        arcMenuBg = (ImageView) rootView.findViewById(R.id.arc_menu_bg);
        actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
        if (searchUrlBar != null)
            searchUrlBar.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.dark_blue_rect));
        // Inflate the regular arc menu layout
        View[] menuViews = new View[]{getActivity().getLayoutInflater().inflate(R.layout.arc_menu, null)};
        menuLayout.removeAllViews();
        menuLayout.addView(menuViews[0]);
        arcLayout = (ArcLayout) menuViews[0].findViewById(R.id.arc_layout);
        int childCount = arcLayout.getChildCount();
        // Listeners are chosen by child index, so what each slot does depends on the order of the
        // children in the arc_menu layout.
        for (int i = 0; i < childCount; i++) {
            final int index = i;
            arcLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    switch (index) {
                        // Going private clears cookies and the WebView's back/forward list first,
                        // and updateNavigationButtons then hides both arrows. The new colours and
                        // menu appear only when the following collapse rebuilds the menu for
                        // PRIVATE_MODE.
                        case 0:
                            // private
                            clearCookies(getActivity());
                            webView.clearHistory();
                            arcMenu.setMode(ArcMenu.PRIVATE_MODE);
                            updateNavigationButtons();
                            break;
                        case 1:
                            // kid safe
                            arcMenu.setMode(ArcMenu.KID_MODE);
                            break;
                        case 2:
                            //scan barcode
                            scanBarcode();
                            break;
                        case 3:
                            // share-save
                            String url = urlAutoComplete.getText().toString();
                            if (!TextUtils.isEmpty(url.trim())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, url);
                                intent.setType("text/plain");
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), R.string.nothing_to_share, Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                    // Every tap collapses the menu. The collapse's end listener is what applies
                    // the newly chosen mode's layout.
                    collapseArcMenu();
                }

            });
            // A long press shows a title and description for the slot and blurs blurContainer
            // behind them: radius 10, sampling 8, black tint at alpha 180, over 500 ms. Returning
            // true keeps the press from also firing the click. The next WebView touch or collapse
            // removes the overlay again.
            arcLayout.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    switch (index) {
                        case 0: {
                            menuDescription.setText(getResources().getString(R.string.private_browsing));
                            menuDescriptionTitle.setText(getResources().getString(R.string.private_browsing_title));
                            ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                            Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                            break;
                        }
                        case 1: {
                            menuDescription.setText(getResources().getString(R.string.kid_safe_browsing));
                            menuDescriptionTitle.setText(getResources().getString(R.string.kid_safe_browsing_title));
                            ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                            Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                            break;
                        }
                        case 2: {
                            menuDescription.setText(getResources().getString(R.string.bar_code_scanner));
                            menuDescriptionTitle.setText(getResources().getString(R.string.bar_code_scanner_title));
                            ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                            Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                            break;
                        }
                        case 3: {
                            menuDescription.setText(getResources().getString(R.string.share_save));
                            menuDescriptionTitle.setText(getResources().getString(R.string.share_save_title));
                            ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                            Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                        }
                    }
                    return true;
                }
            });
            arcLayout.getChildAt(i).setOnTouchListener(menuTouchListener);
        }
    }

    /**
     * Empties both description labels and removes any Blurry overlay from blurContainer. It is
     * called on every WebView touch and at the end of each collapseArcMenu call.
     */
    private void clearMenuDescription() {
        menuDescription.setText("");
        menuDescriptionTitle.setText("");
        Blurry.delete(blurContainer);
    }

    /**
     * Reflects the WebView's back/forward stack. INVISIBLE rather than GONE keeps the arrows'
     * space in the layout, so the other controls do not shift.
     */
    final void updateNavigationButtons() {
        if (webView.canGoBack()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }

        if (webView.canGoForward()) {
            forwardButton.setVisibility(View.VISIBLE);
        } else {
            forwardButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reverses the expansion: each item spins back from 720 to 0 degrees while it is pushed onto
     * the fab's position. When the whole set ends, the menu is hidden and rebuilt for whatever
     * mode arcMenu now holds. clearMenuDescription at the end runs at once, not after the
     * animation.
     */
    final void collapseArcMenu() {
        menuOpen = false;
        final List<Animator> animList = new ArrayList<>();
        // Items are walked from last to first. Since playTogether starts them all at once, this
        // order does not change the timing.
        for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
            final View childAt = arcLayout.getChildAt(i);
            float x = fab.getX() - childAt.getX();
            float y = fab.getY() - childAt.getY();
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(childAt,
                    PropertyValuesHolder.ofFloat("rotation", 720.0f, 0.0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, x),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, y));
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Resets the offset after each item's animation. getX includes translation, so
                    // without this the next expansion would compute the fab-to-item offset from
                    // the wrong position.
                    childAt.setTranslationX(0f);
                    childAt.setTranslationY(0f);
                }
            });
            animList.add(anim);
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AnticipateInterpolator());
        animSet.playTogether(animList);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // menuLayout becomes INVISIBLE here but arcMenuBg becomes GONE. The fab click sets
                // both back to VISIBLE.
                menuLayout.setVisibility(View.INVISIBLE);
                arcMenuBg.setVisibility(View.GONE);
                // The rebuild replaces arcLayout with freshly inflated views. The ones that were
                // just animated are thrown away, so each mode starts with clean listeners.
                if (arcMenu.getMode() == ArcMenu.START_MODE){
                    setupArcMenu();
                } else if (arcMenu.getMode() == ArcMenu.PRIVATE_MODE) {
                    // Inflate dynamic layout that depends on current arc menu mode
                    View[] menuViews = new View[]{getActivity().getLayoutInflater().inflate(R.layout.arc_menu_private, null)};
                    arcLayout = (ArcLayout) menuViews[0].findViewById(R.id.arc_layout);
                    menuLayout.removeAllViews();
                    menuLayout.addView(menuViews[0]);
                    actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.private_mode_gray));
                    searchUrlBar.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.gray_light_rect));
                    int childCount = arcLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final int index = i;
                        arcLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                switch (index) {
                                    // Leaving private mode clears cookies and the back/forward
                                    // list, returns to START_MODE, and reopens the newest history
                                    // entry marked ismainUrl. For example, main entries at t=100
                                    // and t=300 plus a non-main entry at t=500 reopen the t=300
                                    // entry. An empty history, or entries with no positive date,
                                    // leaves privateLast null and loads nothing. Pages seen in
                                    // private mode are not candidates, because onPageStarted
                                    // records history only in START_MODE.
                                    case 0:
                                        arcMenu.setMode(ArcMenu.START_MODE);
                                        webView.clearHistory();
                                        clearCookies(getActivity());
                                        updateNavigationButtons();
                                        BrowserHistoryItem privateLast = null;
                                        long lastVisitsForItem = 0;

                                        Iterator<BrowserHistoryItem> historyIter = historyManager.history.iterator();
                                        while (historyIter.hasNext()) {
                                            BrowserHistoryItem item = historyIter.next();
                                            long itemTime = item.getDate().getTime();
                                            if (item.ismainUrl) {
                                                if (lastVisitsForItem < itemTime) {
                                                    lastVisitsForItem = itemTime;
                                                    privateLast = item;
                                                }
                                            }
                                        }

                                        if (privateLast != null) {
                                            String url = historyManager.toUrl(privateLast);
                                            webView.loadUrl(url);
                                        }
                                        break;
                                    case 1:
                                        // scan barcode
                                        scanBarcode();
                                        break;
                                }
                                collapseArcMenu();
                            }
                        });
                        arcLayout.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public final boolean onLongClick(View view) {
                                switch (index) {
                                    case 0: {
                                        menuDescription.setText(getResources().getString(R.string.regular_browsing));
                                        menuDescriptionTitle.setText(getResources().getString(R.string.regular_browsing_title));
                                        ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                                        Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                                        break;
                                    }
                                    case 1: {
                                        menuDescription.setText(getResources().getString(R.string.bar_code_scanner));
                                        menuDescriptionTitle.setText(getResources().getString(R.string.bar_code_scanner_title));
                                        ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                                        Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                                        break;
                                    }
                                }
                                return true;
                            }
                        });
                        arcLayout.getChildAt(i).setOnTouchListener(menuTouchListener);
                    }
                } else if (arcMenu.getMode() == ArcMenu.KID_MODE) {
                    // Inflate dynamic layout that depends on current arc menu mode
                    View[] menuViews = new View[]{getActivity().getLayoutInflater().inflate(R.layout.arc_menu_kid_safe, null)};
                    arcLayout = (ArcLayout) menuViews[0].findViewById(R.id.arc_layout);
                    menuLayout.removeAllViews();
                    menuLayout.addView(menuViews[0]);
                    actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.arc_menu_family_green));
                    searchUrlBar.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yellow_light_rect));
                    int childCount = arcLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final int index = i;
                        arcLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                switch (index) {
                                    case 0:
                                        arcMenu.setMode(ArcMenu.START_MODE);
                                        break;
                                    case 1:
                                        // scan barcode
                                        scanBarcode();
                                        break;
                                }
                                collapseArcMenu();
                            }
                        });
                        arcLayout.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public final boolean onLongClick(View view) {
                                switch (index) {
                                    case 0: {
                                        menuDescription.setText(getResources().getString(R.string.regular_browsing));
                                        menuDescriptionTitle.setText(getResources().getString(R.string.regular_browsing_title));
                                        ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                                        Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                                        break;
                                    }
                                    case 1: {
                                        menuDescription.setText(getResources().getString(R.string.bar_code_scanner));
                                        menuDescriptionTitle.setText(getResources().getString(R.string.bar_code_scanner_title));
                                        ViewGroup blurContainer = BrowserFragment.this.blurContainer;
                                        Blurry.with(getActivity()).radius(10).sampling(8).color(Color.argb(180, 0, 0, 0)).animate(500).onto(blurContainer);
                                        break;
                                    }
                                }
                                return true;
                            }
                        });
                        arcLayout.getChildAt(i).setOnTouchListener(menuTouchListener);
                    }
                }
            }
        });
        animSet.start();
        clearMenuDescription();
    }

    /**
     * During an active call the fab is hidden and disabled and the share button takes its place;
     * with no call the reverse happens. Focus moves to the WebView in both cases.
     */
    private void updateCallState(ParentCall call) {
        webView.requestFocus();
        if (call != null) {
            fab.setVisibility(View.GONE);
            fab.setEnabled(false);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
            fab.setVisibility(View.VISIBLE);
            fab.setEnabled(true);
        }
    }

    /**
     * On API level 22 and above, removes all cookies with no completion callback and then flushes
     * the store. Older levels go through CookieSyncManager, which is the only path that uses the
     * context.
     */
    private static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager instance = CookieManager.getInstance();
            instance.removeAllCookie();
            instance.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    /**
     * Receives favicons and titles from the WebView.
     */
    public final class TitleChromeClient extends WebChromeClient {
        @Override
        public final void onReceivedIcon(WebView view, Bitmap icon) {
            String url = view.getUrl();
            String domain = ImageUtils.getDomain(url);
            BookmarkItem item = DatabaseManager.currentInstance().getBookmarkByDomain(domain);
            if (item != null && TextUtils.isEmpty(item.getFavIcon())) {
                String savedImgPath = saveFavicon(icon, domain);
                List<BookmarkItem> itemsByDomain = DatabaseManager.currentInstance().realm.where(BookmarkItem.class).equalTo("domain", domain).findAll();
                for (BookmarkItem bookmarkItem : itemsByDomain) {
                    DatabaseManager dbManager = DatabaseManager.currentInstance();
                    dbManager.realm.beginTransaction();
                    bookmarkItem.setFavIcon(savedImgPath);
                    dbManager.realm.copyToRealmOrUpdate(bookmarkItem);
                    dbManager.realm.commitTransaction();
                }
                DatabaseManager dbManager = DatabaseManager.currentInstance();
                dbManager.realm.beginTransaction();
                dbManager.realm.copyToRealm(itemsByDomain);
                dbManager.realm.commitTransaction();
            }
            super.onReceivedIcon(view, icon);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            hasPageTitle = true;
            pageTitle = title;
            if (arcMenu.getMode() == ArcMenu.START_MODE)
                historyManager.flushPending(title);
        }
    }

    /**
     * Records history, keeps the address bars and navigation buttons in step, and sends in-page
     * navigation back through this fragment. pageStartedFlag is false while a page is loading.
     * skipNextFinish is set when an override arrives during a load, so that the finish of the
     * abandoned page is ignored and only the page that replaces it updates the title and address.
     */
    private final class HistoryWebViewClient extends WebViewClient {
        boolean pageStartedFlag = true;
        boolean skipNextFinish = false;

        private Animation loadingAnimation;
        private ImageView reloadIcon;
        private List<String> blockedUrls;

        /**
         * The block list holds one hard-coded address, and shouldOverrideUrlLoading checks it by
         * substring.
         */
        public HistoryWebViewClient(Animation loadingAnimation, ImageView reloadIcon) {
            this.loadingAnimation = loadingAnimation;
            this.reloadIcon = reloadIcon;

            blockedUrls = new ArrayList<String>();
            blockedUrls.add("http://www.facebook.com/");
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Each finish stops the reload icon's rotation and refreshes the arrows and the
            // bookmark star, whether or not the finish is skipped.
            super.onPageFinished(view, url);
            reloadIcon.clearAnimation();
            updateNavigationButtons();
            updateBookmarkIcon(url);

            // A skipped finish only clears skipNextFinish and leaves pageStartedFlag false. For
            // example: page A starts, a redirect is overridden (skip=true), A finishes (skip is
            // cleared), then the redirect target finishes (flag=true, the title is flushed and
            // urlEditText is updated).
            if (!skipNextFinish)
                pageStartedFlag = true;

            if (pageStartedFlag && !skipNextFinish) {
                if(arcMenu.getMode() == ArcMenu.START_MODE)
                    historyManager.flushPending(view.getTitle());
                urlEditText.setText(url);
            } else {
                skipNextFinish = false;
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStartedFlag = false;
            hasPageTitle = false;

            if(arcMenu.getMode() == ArcMenu.START_MODE) {
                HistoryManager manager = historyManager;
                view.getTitle();
                // Whether the new entry counts as a main URL comes from pendingUrlSave, so only
                // loads begun by user input, or the first load after creation, are marked. A
                // refreshed existing entry keeps its old ismainUrl value.
                boolean isMainUrl = pendingUrlSave;
                // Refresh the date of a known URL, otherwise record a new history entry
                boolean found = false;
                Iterator<BrowserHistoryItem> iterator = manager.history.iterator();
                while (iterator.hasNext()) {
                    BrowserHistoryItem item = iterator.next();
                    // Both sides go through HistoryManager.getFullUrl, so addresses that reduce to
                    // the same full URL share one entry. The first match wins.
                    if (item.getFullUrl().equals(HistoryManager.getFullUrl(url))) {
                        item.setDate(new Date(System.currentTimeMillis()));
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    BrowserHistoryItem item = new BrowserHistoryItem();
                    String hostName = HistoryManager.getHostName(url);
                    String fullUrl = HistoryManager.getFullUrl(url);
                    Date date = new Date(System.currentTimeMillis());
                    boolean secure = HistoryManager.isSecure(url);
                    boolean www = HistoryManager.isWww(url);
                    item.setHostName(hostName);
                    item.ismainUrl = isMainUrl;
                    item.setFullUrl(fullUrl);
                    item.setDate(date);
                    item.setIsTyped(true);
                    item.setIsSecure(secure);
                    item.setIswww(www);
                    manager.pendingItems.add(item);
                    manager.history.add(item);
                }
            }

            // lastHost changes only for user-chosen loads. onCreateView reopens it when the
            // browser view is created again.
            if (pendingUrlSave)
                historyManager.lastHost = url;

            reloadIcon.startAnimation(loadingAnimation);
            // While a call is sharing the browser, each new page is pushed to the remote side,
            // unless it equals the URL the call already reports.
            ParentCall firstActiveCall = CallManager.getInstace().getFirstActiveCall();
            if (firstActiveCall != null && firstActiveCall.isBrowserSharing()) {
                if (!url.equals(firstActiveCall.getBrowserURL()))
                    firstActiveCall.navigateRemoteBrowserTo(url);
            }
            urlAutoComplete.setText(url);
            updateNavigationButtons();
            // Consumed here so that links and redirects after a user-chosen load are not recorded
            // as main URLs or saved as lastHost.
            pendingUrlSave = false;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!pageStartedFlag)
                skipNextFinish = true;
            pageStartedFlag = false;
            for(String blockedUrl : blockedUrls) {
                if(!url.contains(blockedUrl)) {
                    view.loadUrl(url);
                } else {
                    Toast.makeText(getActivity(), R.string.this_page_blocked, Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
    }

    /**
     * The star is selected only when a bookmark exists for this exact URL. The long-click handler
     * reads that selected state to decide whether to offer saving.
     */
    private void updateBookmarkIcon(String url) {
        BookmarkItem bookmarkByUrl = DatabaseManager.currentInstance().getBookmarkByUrl(url);
        if (bookmarkByUrl == null) {
            bookmarkButton.setSelected(false);
        } else {
            bookmarkButton.setSelected(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    String url = intent.getStringExtra("SCAN_RESULT");
                    try {
                        new URL(url);
                        loadAddress(url);
                    } catch (MalformedURLException e) {
                        loadAddress("https://www.google.com/search?q=" + Uri.encode(url));
                    }
                }
                break;
            case 999:
                if (resultCode == Activity.RESULT_OK) {
                    String extras = intent.getStringExtra("result_url");
                    focusWebView();
                    loadAddress(extras);
                }
                break;
        }
    }

    @Override
    public final void onUrlSelected(String url) {
        urlAutoComplete.setText(url);
        urlAutoComplete.setSelection(urlAutoComplete.getText().toString().length());
    }

    WebView webView;

    HistoryManager historyManager;
    private View rootView;

    /**
     * Starts the scanner by its public intent action. The result comes back to onActivityResult
     * under request code 0.
     */
    private void scanBarcode() {
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        rootView = layoutInflater.inflate(R.layout.browse_fragment, viewGroup, false);

        arcMenu = new ArcMenu();
        shareButton = (Button) rootView.findViewById(R.id.btn_share);
        actionBar = rootView.findViewById(R.id.browser_action_bar);
        blurContainer = (ViewGroup) rootView.findViewById(R.id.view_group_blurry_container);
        arcMenuBgContainer = (RelativeLayout) rootView.findViewById(R.id.arc_menu_bg_container);
        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(fabClickListener);
        arcMenuOvalBg = (ImageView) rootView.findViewById(R.id.arc_menu_oval_bg);

        menuDescription = (TextView) rootView.findViewById(R.id.label_arc_menu_description);
        menuDescriptionTitle = (TextView) rootView.findViewById(R.id.label_arc_menu_description_title);

        setupArcMenu();

        rootView.findViewById(R.id.bookmark_list).setOnClickListener(this.menuClickListener);
        this.bookmarkButton = (ImageView) rootView.findViewById(R.id.arc_menu_bookmark_url);
        this.bookmarkButton.setOnClickListener(this.menuClickListener);
        this.bookmarkButton.setOnLongClickListener(this.bookmarkLongClickListener);
        webView = (WebView) rootView.findViewById(R.id.my_webview);
        webView.setOnTouchListener(webViewTouchListener);

        transparentOverlay = rootView.findViewById(R.id.my_webview_transparent);

        urlEditText = (EditText) rootView.findViewById(R.id.edtxt_url);
        searchUrlBar = (View) rootView.findViewById(R.id.search_url);

        reloadLayout = (RelativeLayout) rootView.findViewById(R.id.reload_web_page);
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.cancel_web_page);

        reloadImage = (ImageView) rootView.findViewById(R.id.img_reload);
        cancelImage = (ImageView) rootView.findViewById(R.id.img_cancel);

        backButton = (ImageView) rootView.findViewById(R.id.arc_menu_back);
        backButton.setOnClickListener(this.menuClickListener);

        forwardButton = (ImageView) rootView.findViewById(R.id.arc_menu_forward);
        forwardButton.setOnClickListener(this.menuClickListener);

        backForwardMenu = (RelativeLayout) rootView.findViewById(R.id.back_forward_menu);

        urlAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTextView);
        // Suggestions appear after the first typed character. The adapter shares the history list
        // itself, so entries added in onPageStarted show up in it.
        urlAutoComplete.setThreshold(1);
        this.urlAdapter = new HistoryAdapter(getActivity(), this.historyManager.history);
        this.urlAdapter.listener = this;
        urlAutoComplete.setAdapter(urlAdapter);

        // Runs before anything is loaded, so both arrows start hidden.
        updateNavigationButtons();

        this.inputMethodManager = RingApplication.getInstance().getInputMethodManager();
        Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        webView.setWebViewClient(new HistoryWebViewClient(loadingAnimation, reloadImage));
        webView.setWebChromeClient(new TitleChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                urlAutoComplete.setText("");
            }
        });
        // While the address field has focus, the cancel button replaces reload and a transparent
        // overlay covers the page. Losing focus restores reload, removes the overlay and hides the
        // keyboard.
        urlAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean z) {
                if (z) {
                    cancelLayout.setVisibility(View.VISIBLE);
                    reloadLayout.setVisibility(View.GONE);
                    transparentOverlay.setVisibility(View.VISIBLE);
                } else {
                    cancelLayout.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.VISIBLE);
                    transparentOverlay.setVisibility(View.GONE);
                    RingApplication.getInstance().getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // Tapping the overlay moves focus back to the WebView, which takes the address field down
        // its focus-loss path.
        transparentOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                transparentOverlay.setVisibility(View.GONE);
                webView.requestFocus();
            }
        });
        urlAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BrowserHistoryItem item = (BrowserHistoryItem) adapterView.getItemAtPosition(position);
                String url = historyManager.toUrl(item);
                pendingUrlSave = true;
                webView.requestFocus();
                urlAutoComplete.setSelection(url.length());
                urlAutoComplete.setText(url);
                transparentOverlay.setVisibility(View.GONE);
                RingApplication.getInstance().getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
                webView.loadUrl(url);
            }
        });
        urlAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only action id 2 is handled; any other id returns false and is left to the
                // default handling.
                if (i == 2) {
                    String userEntry = textView.getText().toString();
                    cancelLayout.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.VISIBLE);
                    transparentOverlay.setVisibility(View.GONE);
                    webView.requestFocus();
                    pendingUrlSave = true;
                    RingApplication.getInstance().getInputMethodManager().hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    if (ImageUtils.isUrl(userEntry)) {
                        loadAddress(textView.getText().toString().trim());
                        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    } else {
                        loadAddress("https://www.google.com/search?q=" + Uri.encode(userEntry));
                    }
                    return true;
                }
                return false;
            }
        });
        // One BookmarkFragment is created per view and reused for every later open or toggle.
        bookmarkFragment = new BookmarkFragment();
        // The second address field loads its trimmed text through loadAddress, with no search
        // fallback, and does not set pendingUrlSave.
        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == 2) {
                    loadAddress(textView.getText().toString().trim());
                    inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        updateCallState(CallManager.getInstace().getFirstActiveCall());
        // Toggles browser sharing on the first active call and mirrors the state in the button's
        // selected state. With no call it shows a toast.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ParentCall call = CallManager.getInstace().getFirstActiveCall();
                if (call != null) {
                    if (call.isBrowserSharing()) {
                        call.stopBrowserSharing();
                        shareButton.setSelected(false);
                    } else {
                        shareButton.setSelected(true);
                        call.startBrowserSharing();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.no_active_call, Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.browser_controls_bg);

        ImageView imageView2 = new ImageView(getActivity());
        imageView2.setImageResource(R.drawable.browse_back_disabled);

        ImageView imageView3 = new ImageView(getActivity());
        imageView3.setImageResource(R.drawable.add_facovirite_selected);

        ImageView imageView4 = new ImageView(getActivity());
        imageView4.setImageResource(R.drawable.browse_forward_dissabled);

        if (!TextUtils.isEmpty(urlAutoComplete.getText().toString().trim())) {
            loadAddress(urlAutoComplete.getText().toString().trim());
        }
        // Reload submits the address field's text again, with the same URL-or-search rule used by
        // the keyboard action, rather than reloading the WebView's current page. A blank field
        // does nothing.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(urlAutoComplete.getText().toString().trim())) {
                    String userEntry = urlAutoComplete.getText().toString();
                    if (ImageUtils.isUrl(userEntry)) {
                        loadAddress(urlAutoComplete.getText().toString().trim());
                        pendingUrlSave = true;
                    } else {
                        loadAddress("https://www.google.com/search?q=" + Uri.encode(userEntry));
                        pendingUrlSave = true;
                    }
                }
            }
        });

        // The first page is the last user-chosen address, loaded as stored. Otherwise it is the
        // user's homepage, with "google.com" when none is set. A homepage that is not a URL is
        // searched for instead.
        if (historyManager.lastHost != null) {
            urlAutoComplete.setText(historyManager.lastHost);
            webView.loadUrl(historyManager.lastHost);
        } else {
            MediaHelper mediaHelper = MediaHelper.getInstance();
            User user = DatabaseManager.currentInstance().getUser(mediaHelper.userId);
            String homepage = user != null ? user.getHomepage() : "";
            if (TextUtils.isEmpty(homepage))
                homepage = "google.com";
            urlAutoComplete.setText(homepage);
            if (ImageUtils.isUrl(homepage)) {
                loadAddress(homepage.trim());
            } else {
                loadAddress("https://www.google.com/search?q=" + Uri.encode(homepage));
            }
        }

        return rootView;
    }

    /**
     * Writes the icon to <filesDir>/favicon/<domain>.png, creating the folder if needed and
     * replacing any older file. For example, the domain example.com gives
     * .../favicon/example.com.png. Returns that absolute path, or null if writing throws an
     * IOException. PNG is lossless, so the quality argument of 100 has no effect.
     */
    public final String saveFavicon(Bitmap bitmap, String domain) {

        // Create imageDir
        String STATIC_DIR = getActivity().getFilesDir().getAbsolutePath()
                + "/favicon";
        File imgDir = new File(STATIC_DIR);

        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }

        String fileName = domain + ".png";
        String path = STATIC_DIR + "/" + fileName;
        File imgFile = new File(path);

        if (imgFile.exists()) {
            imgFile.delete();
        }

        try {
            OutputStream out = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Starts true, so the first page after creation counts as user-chosen. The address-bar
     * actions, suggestion picks and reload set it again, and onPageStarted clears it.
     */
    private boolean pendingUrlSave = true;
    private HistoryAdapter urlAdapter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.historyManager = HistoryManager.getInstance();
        MediaHelper mediaHelper = MediaHelper.getInstance((Context) getActivity());
        ToggleState state = new ToggleState();
        SharedPreferences sharedPreferences = mediaHelper.context.getSharedPreferences("browser_history", 0);
        state.enabled = sharedPreferences.getBoolean("history", false);
        state.visible = sharedPreferences.getBoolean("cookie", false);
        if (state.enabled) {
            historyManager.history.clear();
            historyManager.lastHost = null;
        }
        if (state.visible) {
            clearCookies(getActivity());
        }
    }

    public final void loadAddress(String url) {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        if (!URLUtil.isNetworkUrl(url))
            url = "http://" + url;
        webView.loadUrl(url);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ParentCall call = CallManager.getInstace().getFirstActiveCall();
        updateCallState(call);
        updateBookmarkIcon(webView.getUrl());
        if (call != null) {
            if (call.isBrowserSharing()) {
                if (URLUtil.isNetworkUrl(call.getBrowserURL())) {
                    webView.loadUrl(call.getBrowserURL());
                }
                actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                shareButton.setSelected(true);
            } else {
                actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
                shareButton.setSelected(false);
            }
        } else {
            actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
            shareButton.setSelected(false);
        }
        CallManager.getInstace().setmBrowserListener(this);
        if (arcMenu.getMode() == ArcMenu.KID_MODE) {
            actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.arc_menu_family_green));
        } else if (arcMenu.getMode() == ArcMenu.PRIVATE_MODE) {
            actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.private_mode_gray));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CallManager.getInstace().setmBrowserListener(null);
    }

    @Override
    public final void onNavigationChanges(final String str) {
        if (!URLUtil.isNetworkUrl(str)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                webView.loadUrl(str);
            }
        });
    }

    public final void focusWebView() {
        webView.requestFocus();
    }

    @Override
    public final void BrowserSharingStateChange(final boolean sharing) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (sharing) {
                    actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                    shareButton.setSelected(true);
                } else {
                    actionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.toolbar_color));
                    shareButton.setSelected(false);
                }
            }
        });
    }

    /**
     * Handles the back and forward arrows, the bookmark list (opened for a result under request
     * code 999) and the bookmark star. A press on the star first only collapses an open arc menu.
     * Otherwise the first press adds the bookmark fragment to the back stack under "bookmark", and
     * later presses toggle that fragment's menu. Saving a bookmark is done by long press.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.arc_menu_back: {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                    return;
                }
                case R.id.arc_menu_forward: {
                    if (webView.canGoForward()) {
                        webView.goForward();
                        return;
                    }
                    return;
                }
                case R.id.bookmark_list: {
                    Intent bookmarksIntent = new Intent(BrowserFragment.this.getActivity(), BookmarkListActivity.class);
                    startActivityForResult(bookmarksIntent, 999);
                    return;
                }
                case R.id.arc_menu_bookmark_url:
                    if (menuOpen) {
                        collapseArcMenu();
                        return;
                    }
                    if (!bookmarksOpen) {
                        FragmentTransaction beginTransaction = BrowserFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                        beginTransaction.replace(R.id.bookmarks_fragment_container, BrowserFragment.this.bookmarkFragment);
                        beginTransaction.addToBackStack("bookmark");
                        beginTransaction.commit();
                        bookmarksOpen = true;
                        return;
                    }
                    bookmarkFragment.toggleMenu();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * A long press on an already-starred page only shows a notice. Otherwise it opens the add
     * dialog for the WebView's current URL.
     */
    View.OnLongClickListener bookmarkLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (bookmarkButton.isSelected()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Bookmark item")
                        .setMessage("This page already bookmarked")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                return true;
            }

            String url = webView.getUrl();
            showAddBookmarkDialog(getActivity(), url);

            return true;
        }
    };

    /**
     * The name field is filled with the received page title, or with the URL when no title has
     * arrived, and the cursor is put at the end.
     */
    private void showAddBookmarkDialog(final Context context, final String url) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle("Bookmark item");

        final EditText dialogEditTxt = (EditText) dialog.findViewById(R.id.input_bookmark_item_name);
        String editTxtStr = hasPageTitle ? pageTitle : url;
        dialogEditTxt.setText(editTxtStr);
        dialogEditTxt.setSelection(editTxtStr.length());

        Button cancel = (Button) dialog.findViewById(R.id.negative_button);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        Button confirm = (Button) dialog.findViewById(R.id.possitive_button);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new bookmark takes the favicon path of an existing bookmark on the same
                // domain, if that one has an icon. It is saved and the star selected only when the
                // URL is non-empty and not already bookmarked. In any other case the dialog stays
                // open and nothing is stored.
                BookmarkItem domainBookmark = DatabaseManager.currentInstance().getBookmarkByDomain(ImageUtils.getDomain(url));
                BookmarkItem newBookmarkItem = new BookmarkItem(url);
                if (domainBookmark != null && !TextUtils.isEmpty(domainBookmark.getFavIcon())) {
                    newBookmarkItem.setFavIcon(domainBookmark.getFavIcon());
                }

                newBookmarkItem.setTitle(dialogEditTxt.getText().toString());
                if (url.length() != 0 && DatabaseManager.currentInstance().getBookmarkByUrl(url) == null) {
                    bookmarkButton.setSelected(true);
                    DatabaseManager.currentInstance().saveBookmark(newBookmarkItem);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }
}

/*
 * Shows the user's bookmarks as a radial menu opened from a button. Up to six icons are placed on
 * an arc, and any further bookmarks go into a paged view with a circle indicator. onViewCreated
 * builds the icons and the pager, then calls toggleMenu once so the menu opens immediately.
 * Opening plays a reveal of the menu frame followed by each button growing out of the button's
 * position; closing plays the reverse and then calls the host's back action. Tapping an icon
 * passes its URL to the host through StringListener.
 */
package com.calbevex.inc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.Utilities.BookmarksPagerAdapter;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.Utilities.StringListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ogaclejapan.arclayout.ArcLayout;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public final class BookmarkFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Frame that the reveal clips. It is made visible before opening and set invisible after the
     * closing animation.
     */
    ClipRevealFrame menuLayout;
    private View rootLayout;
    private ArcLayout arcLayout;
    private Button fab;
    /**
     * Bookmarks from the seventh one onward, shown in the pager instead of on the arc.
     */
    private List<BookmarkItem> overflowItems;
    private List<BookmarkItem> bookmarks;
    private StringListener listener;

    /**
     * Converts 30 units to pixels using the screen's horizontal dpi rather than its density
     * bucket. For example, xdpi 320 against the default 160 gives 60 px.
     */
    private int getIconSize() {
        Resources r = getActivity().getResources();
        return Math.round(30 * (r.getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Returns a circular clip animation centered at (cx, cy), going from radius start to end. From
     * API 21 the platform reveal is used. Earlier versions enable the frame's own clipping, give
     * it the center and animate its ClipRadius property. Clipping is turned off when the animation
     * ends, so the frame draws unclipped afterwards.
     */
    private Animator createRevealAnimator(final ClipRevealFrame clipView, final int cx, final int cy, float start, float end) {

        Animator reveal;
        if (Build.VERSION.SDK_INT >= 21) {
            reveal = ViewAnimationUtils.createCircularReveal(clipView, cx, cy, start, end);
        } else {
            clipView.setClipOutLines(true);
            clipView.revealCenterX = cx;
            clipView.revealCenterY = cy;
            reveal = ObjectAnimator.ofFloat(clipView, "ClipRadius", start, end);
            reveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clipView.setClipOutLines(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        return reveal;
    }

    /**
     * Makes the frame visible so the reveal can be seen, then plays each step one after another: a
     * 200 ms reveal, the button's expand, and each arc child's expand at 50 ms each. With six
     * icons, opening takes 200 + 7 × 50 = 550 ms.
     */
    private void revealMenu(int cx, int cy, float start, float end) {
        menuLayout.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<>();

        Animator revealAnim = createRevealAnimator(menuLayout, cx, cy, start, end);
        revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnim.setDuration(200);
        animList.add(revealAnim);

        animList.add(createExpandAnimator(fab));

        //expand all the buttons in the arc layout

        int menuItemCount = arcLayout.getChildCount();
        for (int i = 0; i < menuItemCount; i++) {
            Animator animator = createExpandAnimator(arcLayout.getChildAt(i));
            animList.add(animator);
        }

        AnimatorSet animations = new AnimatorSet();
        animations.playSequentially(animList);
        animations.start();

    }

    /**
     * Moves the view onto the button's position and shrinks it to zero at once, then animates
     * scale back to 1 and translation back to 0, so it appears to grow out of the button. For the
     * button itself both deltas are 0, so it only scales.
     */
    private Animator createExpandAnimator(View view) {
        float startDeltaX = fab.getX() - view.getX();
        float startDeltaY = fab.getY() - view.getY();

        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setTranslationX(startDeltaX);
        view.setTranslationY(startDeltaY);

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationX", startDeltaX, 0f),
                PropertyValuesHolder.ofFloat("translationY", startDeltaY, 0f)
        );

        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(50);
        return anim;
    }

    /**
     * Mirror of the expand: the view shrinks while moving onto the button's position. Translation
     * is reset when the animation ends but scale stays at 0, so the view stays hidden until the
     * next expand rescales it.
     */
    private Animator createCollapseAnimator(final View view) {
        final float endDeltaX = fab.getX() - view.getX();
        final float endDeltaY = fab.getY() - view.getY();

        Animator anim =
                ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
                        PropertyValuesHolder.ofFloat("translationX", 0f, endDeltaX),
                        PropertyValuesHolder.ofFloat("translationY", 0f, endDeltaY));
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
            }
        });
        anim.setDuration(50);
        return anim;
    }

    /**
     * The reveal is centered on the button's middle in its parent's coordinates. The small radius
     * is half the button's width, and the large radius reaches the farthest corner of the root
     * layout. For example, a 1080×1920 root with the center at (900, 1700) gives hypot(900, 1700)
     * ≈ 1923. fab.isSelected() marks the menu as open.
     */
    public void toggleMenu() {
        int cx = (fab.getLeft() + fab.getRight()) / 2;
        int cy = (fab.getTop() + fab.getBottom()) / 2;
        float buttonRadius = fab.getWidth() / 2f;
        float revealRadius = (float) Math.hypot(Math.max(cx, rootLayout.getWidth() - cx), Math.max(cy, rootLayout.getHeight() - cy));

        if (fab.isSelected()) {
            //close fab(collapse)
            //make all the button to collapse...

            List<Animator> animList = new ArrayList<>();

            int menuItemCount = arcLayout.getChildCount();
            // Icons collapse in the reverse of their opening order, last icon first, then the
            // button, and finally the frame shrinks back to the button's radius.
            for (int i = menuItemCount - 1; i >= 0; i--) {
                Animator animator = createCollapseAnimator(arcLayout.getChildAt(i));
                animList.add(animator);
            }

            animList.add(createCollapseAnimator(fab));

            Animator revealAnim = createRevealAnimator(menuLayout, cx, cy, revealRadius, buttonRadius);
            revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            revealAnim.setDuration(200);
            revealAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    menuLayout.setVisibility(View.INVISIBLE);
                    //once all the animations have played, close the fragment.
                    getActivity().onBackPressed();
                }
            });

            animList.add(revealAnim);

            AnimatorSet animationSet = new AnimatorSet();
            animationSet.playSequentially(animList);
            animationSet.start();

        } else {
            revealMenu(cx, cy, buttonRadius, revealRadius);
        }
        // The selected state flips as soon as the animations start, not when they finish.
        fab.setSelected(!fab.isSelected());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to StringListener, so a host that does not implement it fails
        // here with a ClassCastException.
        listener = (StringListener) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.root_layout);
        menuLayout = (ClipRevealFrame) view.findViewById(R.id.menu_layout);
        arcLayout = (ArcLayout) view.findViewById(R.id.arc_layout);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        overflowItems = new ArrayList<>();
        bookmarks = DatabaseManager.currentInstance().getBookmarks();
        // bookmarks beyond the first six go to the pager
        if(bookmarks.size() > 6) {
            for (int i = 6; i < bookmarks.size(); i++) {
                BookmarkItem bookmark =  bookmarks.get(i);
                overflowItems.add(bookmark);
            }
        }

        BookmarksPagerAdapter pagerAdapter = new BookmarksPagerAdapter(getChildFragmentManager());
        pagerAdapter.setBookmarks(overflowItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        CircleIndicator indicatorNum = (CircleIndicator) view.findViewById(R.id.indicator);
        indicatorNum.setViewPager(viewPager);

        int itemSize = 0;
        // At most six bookmarks get arc icons. For example, 9 bookmarks give 6 icons and 3 pager
        // items; with 6 or fewer, the pager gets an empty list.
        if(bookmarks.size() <= 6){
            itemSize = bookmarks.size();
        } else {
            itemSize = 6;
        }

        for (int k = 0; k < itemSize; k++) {
            final ImageView imageView = new ImageView(getActivity());
            ArcLayout.LayoutParams params = new ArcLayout.LayoutParams(getIconSize(), getIconSize());

            // Copied into a final variable so the click listener can capture this index.
            final int finalK = k;

            // A stored favicon path is cut to the part after "favicon/" and read from the same
            // folder under the app's files directory. A bookmark with no favicon gets the server's
            // default bookmark icon through ImageLoader.
            String icon = bookmarks.get(k).getFavIcon();
            if (icon != null) {
                int num = icon.indexOf("favicon/");
                num += 8;
                icon = icon.substring(num);

                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(getActivity().getFilesDir() + "/favicon/" + icon);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = BitmapFactory.decodeStream(fis);

                imageView.setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().displayImage(ServerConfig.bookmarkIconUrl, imageView);
            }
            imageView.setLayoutParams(params);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onValue(bookmarks.get(finalK).getBookmarkUrl());
                }
            });

            arcLayout.addView(imageView);
        }

        // The button is looked up, and toggleMenu is called, only after the icons are added,
        // because the expand animators read the button's position and every arc child.
        fab = (Button) view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        toggleMenu();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                toggleMenu();
                break;
            default:
                break;
        }
    }
}

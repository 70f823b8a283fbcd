/*
 * Shows a detail screen for one user or one group stored in the local Realm database. It displays
 * the profile and cover images, the name, the location or member count, a favorite toggle, and
 * buttons for ringback and friendship actions. onCreate reads the target kind and id from the
 * intent and finishes if no record exists. onResume and onPause attach and detach a Realm change
 * listener and a status callback, and both of these call refreshViews to repaint from the
 * database. onStart binds HttpBoundService and registers on the EventBus. Server actions from
 * clicks go through that service, and their results arrive as EventBus events that hide the
 * progress bar, show a toast or close the screen.
 */
package com.calbevex.inc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.Tuples;
import com.calbevex.inc.Utilities.UserUtils;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.status.CallbackRegistry;
import com.calbevex.inc.status.StatusCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Inherits pendingRecipient and callAction from PermissionActivity. The call button sets them when
 * starting a call returns false.
 */
public class UserDetailActivity extends PermissionActivity implements View.OnClickListener {
    private static final String CLASS_NAME = UserDetailActivity.class.getCanonicalName();

    private View progressBar;
    private ImageView coverImage;
    /**
     * Hold the last URL passed to the image loader. refreshViews runs on every change
     * notification, so it reloads an image only when its URL differs from the cached one.
     */
    private String lastImageUrl,lastCoverUrl;
    private TextView nameText;
    private ImageView ringBackImage;
    private ImageView favoriteImage;
    /**
     * Read once in onCreate from "OBJECT_ISGROUP_EXTRA". Bundle.getBoolean yields false when the
     * key is missing, so the screen is then treated as a user. Every branch picks between the
     * Group and User lookups with this flag.
     */
    private boolean isGroup;
    private TextView addressText;
    private CircleImageView profileImage;
    private TextView favoriteText;
    private StatusCallback refreshCallback;
    private RealmChangeListener changeListener;
    /**
     * The Realm object found in onCreate, used only to attach and detach changeListener.
     * refreshViews fetches a fresh copy by targetId on each pass instead.
     */
    private RealmObject target;
    private String targetId;
    private LinearLayout photoLayout;
    /**
     * Live query of activities whose userID or _initiator is the target. Changes to it repaint the
     * ringback state through changeListener.
     */
    private RealmResults<Activity> activityResults;

    private View userContainer;
    private View friendContainer;

    private View topButton;
    private View leftButton;
    private View rightButton;
    private TextView topButtonText;
    private TextView leftButtonText;
    private TextView rightButtonText;

    private HttpBoundService httpService;
    /**
     * True only between onServiceConnected and either a disconnect or onStop. The server-calling
     * click handlers check it before touching httpService.
     */
    private boolean serviceBound = false;
    /**
     * Records whether bindService succeeded, so onStop unbinds only a binding that exists.
     */
    private boolean bindRequested = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder to get the service object itself,
            // which the click handlers use to build authorized calls.
            HttpBoundService.LocalBinder localBinder = (HttpBoundService.LocalBinder) service;
            httpService = localBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here. httpService keeps its old reference, but every
            // handler that uses it checks serviceBound first.
            serviceBound = false;
        }
    };

    /**
     * Sets the label, the icon and the selected state together so they never disagree.
     * refreshViews calls it with the stored flag, the friend favorite click calls it
     * optimistically, and the result events call it with the final state.
     */
    private void updateFavoriteState(boolean favorited) {
        if(favorited){
            favoriteText.setText(getString(R.string.unfavorite));
        }else{
            favoriteText.setText(getString(R.string.Favorite));
        }
        if (favorited) {
            favoriteImage.setImageResource(R.drawable.profile_favorite_icon);
        } else {
            favoriteImage.setImageResource(R.drawable.profile_un_favorite_icon);
        }
        favoriteImage.setSelected(favorited);
    }

    /**
     * Acts only for a user who exists in the database, so it does nothing for groups. A pending
     * activity is checked first and cancels the request. Otherwise a pending initiated entry only
     * shows a toast, and with neither a new request is made. If both are pending, the cancel
     * branch wins.
     */
    private void requestRingBack() {
        if (!isGroup && DatabaseManager.currentInstance().getUser(targetId) != null) {
            if(DatabaseManager.currentInstance().hasPendingActivity(targetId)){
                CallManager.getInstace().cancelRingBackRequest(targetId);
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.canceling_ringback_request));
                Toast.makeText(this, sb, Toast.LENGTH_SHORT).show();
            }else if (DatabaseManager.currentInstance().hasPendingInitiated(targetId)) {
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.you_already_have_incoming_ringback_requested));
                Toast.makeText(this, sb, Toast.LENGTH_SHORT).show();
            } else {
                CallManager.getInstace().makeRingBackRequest(targetId);
            }
        }
    }

    /**
     * Rereads the group or user by targetId on every call. If the record is gone, every view keeps
     * its current content.
     */
    private void refreshViews() {
        if (isGroup) {
            Group target = DatabaseManager.currentInstance().getGroup(targetId);
            if (target != null) {
                // Reset on each group pass, so a group's cover URL always reaches the loader
                // again, while the profile image still uses the lastImageUrl cache.
                lastCoverUrl = null;
                String imageUrl = UserUtils.getImageUrl(target);
                String coverImageUrl = UserUtils.getGroupCoverUrl(target);
                if (imageUrl != null && !imageUrl.equals(lastImageUrl)) {
                    // A URL starting with "/" is set directly as a local file Uri. Any other value
                    // goes through ImageLoader with the profile placeholder.
                    if (imageUrl.startsWith("/")) {
                        profileImage.setImageURI(Uri.parse(imageUrl));
                    } else {
                        ImageLoader.getInstance().displayImage(imageUrl, profileImage, UserUtils.getProfilePlaceholder());
                    }
                    lastImageUrl = imageUrl;
                }

                if (coverImageUrl != null && !coverImageUrl.equals(lastCoverUrl)) {
                    ImageLoader.getInstance().displayImage(coverImageUrl, coverImage, UserUtils.getCoverPlaceholder());
                    lastCoverUrl = coverImageUrl;
                } else if (coverImageUrl == null) {
                    coverImage.setImageResource(R.drawable.cover_1);
                    lastCoverUrl = null;
                }

                nameText.setText(ImageUtils.getGroupName(target));

                updateFavoriteState(target.isFavorited());
                // The photo layout's background must be a GradientDrawable, or this cast throws.
                // Its 5-pixel stroke serves as the presence ring, and groups always get gray.
                GradientDrawable background = (GradientDrawable) photoLayout.getBackground();
                // A null active list counts as zero members. For example, three active entries
                // produce "3 Members".
                int memberCount = target.getActive() == null ? 0 : target.getActive().size();
                String baseStr = memberCount + (" Members");
                addressText.setText(baseStr);
                // Groups cannot receive ringbacks, which matches requestRingBack ignoring groups.
                ringBackImage.setEnabled(false);
                ringBackImage.setSelected(false);

                background.setStroke(5, Color.GRAY);
            }
        } else {
            User target = DatabaseManager.currentInstance().getUser(targetId);
            if (target != null) {
                String imageUrl = ImageUtils.getProfileImageUrl(target);
                String coverImageUrl = UserUtils.getUserCoverUrl(target);
                if (imageUrl != null && !imageUrl.equals(lastImageUrl)) {
                    ImageLoader.getInstance().displayImage(imageUrl, profileImage, UserUtils.getProfilePlaceholder());
                    lastImageUrl = imageUrl;
                }

                if (coverImageUrl != null && !coverImageUrl.equals(lastCoverUrl)) {
                    ImageLoader.getInstance().displayImage(coverImageUrl, coverImage, UserUtils.getCoverPlaceholder());
                    lastCoverUrl = coverImageUrl;
                }

                StringBuilder sb = new StringBuilder();
                // getName() is dereferenced without a check, so every user record must carry a
                // name. First "Ana", middle "B" and last "Cruz" give "Ana B Cruz". An empty middle
                // initial gives "Ana Cruz" with no double space.
                sb.append(target.getName().getFirst()).append(" ");
                sb.append(TextUtils.isEmpty(target.getName().getMiddleInitial()) ? "" : target.getName().getMiddleInitial() + " ");
                sb.append(target.getName().getLast());
                nameText.setText(sb.toString());
                // Only the two-letter country code is shown. The field is emptied when there is no
                // location.
                if (target.getLoc() != null) {
                    addressText.setText(target.getLoc().getIso2());
                } else {
                    addressText.setText("");
                }

                GradientDrawable background = (GradientDrawable) photoLayout.getBackground();
                // The ring color follows the status string. "online" uses save_change_dark, any
                // other non-empty status uses colorAccent, and a null or empty status uses gray.
                if (!TextUtils.isEmpty(target.getStatus())) {
                    if (target.getStatus().equals("online")) {
                        background.setStroke(5, ContextCompat.getColor(this, R.color.save_change_dark));
                    } else {
                        background.setStroke(5, ContextCompat.getColor(this, R.color.colorAccent));
                    }
                } else {
                    background.setStroke(5, Color.GRAY);
                }



                Friend friend = DatabaseManager.currentInstance().getFriendByUserId(targetId);

                // With no Friend record the user shows as not favorited. A user's favorite flag
                // lives on the friendship, not on the User.
                updateFavoriteState(friend != null && friend.isFavorited());

                // An active friend gets the friend container with the ringback icon. Anyone else
                // gets the user container with request buttons.
                if (friend != null &&
                        DatabaseManager.isActiveFriend(friend)) {

                    friendContainer.setVisibility(View.VISIBLE);
                    userContainer.setVisibility(View.GONE);

                    // Pending initiated is checked before pending activity, in the same order used
                    // for the button labels below. Initiated shows as selected but disabled.
                    // Activity shows as selected and enabled, so a tap cancels it. With neither,
                    // the icon is unselected and enabled.
                    if (DatabaseManager.currentInstance().hasPendingInitiated(targetId)) {
                        ringBackImage.setSelected(true);
                        ringBackImage.setEnabled(false);
                    } else if(DatabaseManager.currentInstance().hasPendingActivity(targetId)){
                        ringBackImage.setSelected(true);
                        ringBackImage.setEnabled(true);
                    }else{
                        ringBackImage.setSelected(false);
                        ringBackImage.setEnabled(true);
                    }

                } else {

                    friendContainer.setVisibility(View.GONE);
                    userContainer.setVisibility(View.VISIBLE);

                    // Same lookup as friend above. The condition is true only for a live pending
                    // request started by someone other than the current user.
                    Friend myFriend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                    // A pending request that the other user started
                    boolean showTopPanel = myFriend != null && myFriend.isPending() && !myFriend.isDeleted() && myFriend.getInitiator() != null && !myFriend.getInitiator().getUserID().equals(MediaHelper.getInstance().userId);
                    // With an incoming request, the top button handles ringback, left declines and
                    // right accepts. Otherwise the top button is hidden and left takes over the
                    // ringback labels.
                    if (showTopPanel) {
                        topButton.setVisibility(View.VISIBLE);
                        if (DatabaseManager.currentInstance().hasPendingInitiated(targetId)) {

                            topButtonText.setText(R.string.ringback_requested);
                            topButton.setSelected(true);
                            topButton.setEnabled(false);
                        } else if (DatabaseManager.currentInstance().hasPendingActivity(targetId)) {
                            topButtonText.setText(R.string.cancel_ringback);
                            topButton.setSelected(true);
                            topButton.setEnabled(true);
                        } else {
                            topButtonText.setText(R.string.send_ringback);
                            topButton.setSelected(false);
                            topButton.setEnabled(true);
                        }
                        leftButton.setSelected(false);
                        leftButton.setEnabled(true);
                        leftButtonText.setText(R.string.decline_request);
                        rightButton.setSelected(false);
                        rightButton.setEnabled(true);
                        rightButtonText.setText(R.string.accept_request);
                    } else {
                        topButton.setVisibility(View.GONE);
                        if (DatabaseManager.currentInstance().hasPendingInitiated(targetId)) {
                            leftButtonText.setText(R.string.ringback_requested);
                            leftButton.setSelected(true);
                            leftButton.setEnabled(false);
                        }else if (DatabaseManager.currentInstance().hasPendingActivity(targetId)) {
                            leftButtonText.setText(R.string.cancel_ringback);
                            leftButton.setSelected(true);
                            leftButton.setEnabled(true);
                        } else {
                            leftButtonText.setText(R.string.send_ringback);
                            leftButton.setSelected(false);
                            leftButton.setEnabled(true);
                        }

                        // When the top panel is hidden, a pending, undeleted friendship was
                        // started by the current user or has no initiator, so right offers to
                        // cancel the invite. With no pending friendship it offers a new invite.
                        if (friend != null && friend.isPending() && !friend.isDeleted()) {
                            rightButton.setSelected(true);
                            rightButtonText.setText(R.string.cancel_invite);
                        } else {
                            rightButton.setSelected(false);
                            rightButtonText.setText(R.string.invite_to_connect);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A single listener serves every button wired in onCreate, dispatching on the view id.
        switch (view.getId()) {
            // Mute only swaps the icon and flips the selected state. No other state is changed
            // here.
            case R.id.img_mute:
                ImageView imageView = (ImageView) view;
                if (view.isSelected()) {
                    imageView.setImageResource(R.drawable.profile_un_mute_icon);
                } else {
                    imageView.setImageResource(R.drawable.profile_mute_icon);
                }
                view.setSelected(!view.isSelected());
                break;
            case R.id.img_call:
                MediaHelper.getInstance();
                // A new call starts only when CallManager reports no active call, and only for
                // users. If startCall returns false, the target and call type are stored in the
                // inherited fields.
                if (CallManager.getInstace().getFirstActiveCall() == null) {
                    if (!isGroup) {
                        boolean isUserPermanent = MediaHelper.startCall(this, targetId);
                        if (!isUserPermanent) {
                            pendingRecipient = targetId;
                            callAction = PermissionActivity.CallType.OUTGOING_USERCALL;
                        }
                    }
                } else {
                   DialogUtils.showSimpleAlert(this,"You already have an active call","ok");
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.img_message:
                // For a user, friend is dereferenced without a check, so a Friend record must
                // exist and its friendship id is passed as "FRIENDSHIP_ID". A group passes its own
                // id as "GROUP_ID".
                Intent intent = new Intent(this, MessagesActivity.class);
                if (!isGroup) {
                    Friend friend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                    intent.putExtra("FRIENDSHIP_ID", friend.getFriendshipID());
                    startActivity(intent);
                } else {
                    intent.putExtra("GROUP_ID", targetId);
                    startActivity(intent);
                }
                break;
            case R.id.img_favorite:
                // Favorite taps are ignored until the service is bound.
                if (!serviceBound) {
                    break;
                }
                if (isGroup) {
                    Group target = DatabaseManager.currentInstance().getGroup(targetId);
                    progressBar.setVisibility(View.VISIBLE);
                    // The group request direction follows the stored flag. The icon is not flipped
                    // here, and the progress bar stays up until a change notification or a result
                    // event hides it.
                    if (target.isFavorited()) {
                        httpService.new AuthorizedCall<>(httpService.groups.unfavoriteGroup(targetId),
                                httpService.new UnfavoriteGroupCallback(targetId)).execute();
                    } else {
                        httpService.new AuthorizedCall<>(httpService.groups.favoriteGroup(targetId),
                                httpService.new FavoriteGroupCallback(targetId)).execute();
                    }
                } else {
                    Friend friend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                    // Only active friends can be favorited. The icon flips before the request is
                    // sent, and the result events confirm or revert it.
                    if (friend != null && DatabaseManager.isActiveFriend(friend)) {
                        progressBar.setVisibility(View.VISIBLE);
                        if (friend.isFavorited()) {
                            updateFavoriteState(false);
                            String friendshipId = friend.getFriendshipID();
                            httpService.new AuthorizedCall<>(httpService.friendships.unfavorite(friendshipId),
                                    httpService.new UnfavoriteFriendCallback(friendshipId)).execute();
                        } else {
                            updateFavoriteState(true);
                            String friendshipId = friend.getFriendshipID();
                            httpService.new AuthorizedCall<>(httpService.friendships.favorite(friendshipId),
                                    httpService.new FavoriteFriendCallback(friendshipId)).execute();
                        }
                    }
                }
                break;

            case R.id.img_ring_back:
                requestRingBack();
                break;

            // The top button appears only in the incoming request panel, where it carries the
            // ringback labels.
            case R.id.user_top_btn:
                requestRingBack();

                break;

            case R.id.user_left_btn:
                Friend leftFriend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                // Repeats the showTopPanel test from refreshViews, so the action matches the label
                // shown. Without an incoming request, left means ringback. With one, it means
                // decline.
                boolean showTopPanel = leftFriend != null && leftFriend.isPending() && !leftFriend.isDeleted() && leftFriend.getInitiator() != null && !leftFriend.getInitiator().getUserID().equals(MediaHelper.getInstance().userId);
                if (!showTopPanel) {
                    requestRingBack();
                } else {
                    Friend pendingFriend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                    // A decline is sent only while bound and only if the friendship has not
                    // already become active.
                    if (serviceBound && pendingFriend != null && !DatabaseManager.isActiveFriend(pendingFriend)) {
                        progressBar.setVisibility(View.VISIBLE);
                        String friendshipId = pendingFriend.getFriendshipID();
                        httpService.new AuthorizedCall<>(httpService.friendships.declineRequest(friendshipId),
                                httpService.new DeclineRequestCallback(friendshipId)).execute();
                    }
                }
                break;

            case R.id.user_right_btn:
                Friend rightFriend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                // A pending, undeleted friendship means accept when another user started it. When
                // the current user started it or the initiator is null, it means delete, which
                // cancels the invite.
                boolean showRightBtn = rightFriend != null && !rightFriend.isDeleted() && rightFriend.isPending();
                if (showRightBtn) {
                    if (rightFriend.getInitiator() != null && !rightFriend.getInitiator().getUserID().equals(MediaHelper.getInstance().userId)) {
                        Friend pendingFriend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                        if (serviceBound && pendingFriend != null && !DatabaseManager.isActiveFriend(pendingFriend)) {
                            progressBar.setVisibility(View.VISIBLE);
                            String friendshipId = pendingFriend.getFriendshipID();
                            httpService.new AuthorizedCall<>(httpService.friendships.acceptRequest(friendshipId),
                                    httpService.new AcceptRequestCallback(friendshipId)).execute();
                        }
                    } else {
                        Friend pendingFriend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                        if (serviceBound && pendingFriend != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            httpService.deleteFriendship(pendingFriend.getFriendshipID());
                        }
                    }
                } else {
                    // With no pending friendship, an active friend is deleted and anyone else gets
                    // a new friendship request. Both paths require the service to be bound.
                    if (serviceBound) {
                        Friend pendingFriend = DatabaseManager.currentInstance().getFriendByUserId(targetId);
                        progressBar.setVisibility(View.VISIBLE);
                        if (pendingFriend != null && DatabaseManager.isActiveFriend(pendingFriend)) {
                            httpService.deleteFriendship(pendingFriend.getFriendshipID());
                        } else {
                            httpService.new AuthorizedCall<>(httpService.friendships.sendFriendshipRequest(targetId),
                                    httpService.new SendFriendshipRequestCallback()).execute();
                        }
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);

        progressBar = findViewById(R.id.my_progress_bar);

        nameText = (TextView) findViewById(R.id.txt_user_name);
        addressText = (TextView) findViewById(R.id.txt_address);
        profileImage = (CircleImageView) findViewById(R.id.img_profile);
        favoriteText=(TextView)findViewById(R.id.txt_fav_unfav);
        photoLayout= (LinearLayout) findViewById(R.id.edit_photo_layout);
        ringBackImage = (ImageView) findViewById(R.id.img_ring_back);
        coverImage = (ImageView) findViewById(R.id.user_detail_cover_image);
        favoriteImage = (ImageView) findViewById(R.id.img_favorite);
        friendContainer = findViewById(R.id.container_friend);
        userContainer = findViewById(R.id.container_user);
        leftButton = findViewById(R.id.user_left_btn);
        leftButtonText = (TextView) findViewById(R.id.user_left_btn_text);
        rightButton = findViewById(R.id.user_right_btn);
        rightButtonText = (TextView) findViewById(R.id.user_right_btn_text);
        topButton = findViewById(R.id.user_top_btn);
        topButtonText = (TextView) findViewById(R.id.user_beep_back);

        // Without extras, target stays null and the screen closes below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isGroup = extras.getBoolean("OBJECT_ISGROUP_EXTRA");
            targetId = extras.getString("OBJECT_ID_EXTRA");

            if (isGroup) {
                target = DatabaseManager.currentInstance().getGroup(targetId);
            } else {
                target = DatabaseManager.currentInstance().getUser(targetId);
            }
        }

        // Returning early skips the query and listener setup. The null checks in onResume and
        // onPause cover the fields left unset here.
        if (target == null) {
            finish();
            return;
        }

        // Realm's or() joins the two equalTo clauses, matching activities where the target is
        // either userID or _initiator.
        activityResults = DatabaseManager.currentInstance().realm.where(Activity.class).equalTo("userID", targetId).or().equalTo("_initiator", targetId).findAll();
        leftButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        favoriteImage.setOnClickListener(this);
        ringBackImage.setOnClickListener(this);
        findViewById(R.id.img_message).setOnClickListener(this);
        findViewById(R.id.img_mute).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Groups have no calls, so their call section is hidden and never gets a listener.
        if (!isGroup) {
            findViewById(R.id.img_call).setOnClickListener(this);
        } else {
            findViewById(R.id.call_layout).setVisibility(View.GONE);
        }

        // Registered with CallbackRegistry under targetId only for users, so status updates for
        // that user repaint the screen.
        refreshCallback = new StatusCallback() {
            @Override
            public void onUpdate() {
                refreshViews();
            }
        };

        // Shared by target and activityResults. Any change to either hides the progress bar and
        // repaints from the database.
        changeListener = new RealmChangeListener() {
            @Override
            public void onChange() {
                progressBar.setVisibility(View.GONE);
                refreshViews();
            }
        };

    }

    @Subscribe
    public void onMessageEvent(Tuples.NamedIndex event) {
        progressBar.setVisibility(View.GONE);
        if (event.index >= 200 && event.index < 300) {
            updateFavoriteState(true);
            Toast.makeText(this,R.string.friend_favorited_successfully,Toast.LENGTH_SHORT).show();
        } else {
            updateFavoriteState(false);
            Toast.makeText(this,R.string.friendship_not_found,Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onMessageEvent(Tuples.TaggedIndex event) {
        progressBar.setVisibility(View.GONE);
        if (event.index >= 200 && event.index < 300) {
            updateFavoriteState(false);
            Toast.makeText(this,R.string.friend_unfavorited_successfully,Toast.LENGTH_SHORT).show();
        } else {
            updateFavoriteState(true);
            Toast.makeText(this,R.string.bad_friendship_id,Toast.LENGTH_SHORT).show();

        }
    }

    @Subscribe
    public void onMessageEvent(Tuples.FriendPosition event) {

    }

    /**
     * Closes the screen when this event arrives.
     */
    @Subscribe
    public void onMessageEvent(Tuples.LabeledValue event) {
        finish();
    }

    /**
     * Closes the screen as well.
     */
    @Subscribe
    public void onMessageEvent(Tuples.Marker event) {
        finish();
    }

    @Subscribe
    public void onMessageEvent(Tuples.IndexedText event) {
        progressBar.setVisibility(View.GONE);
        if (event.index >= 200 && event.index < 300) {
            Toast.makeText(this,R.string.group_favorited_successfully,Toast.LENGTH_SHORT).show();
        } else if (event.index == 400) {
            Toast.makeText(this,R.string.group_not_found,Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onMessageEvent(Tuples.IndexedLabel event) {
        progressBar.setVisibility(View.GONE);
        if (event.index >= 200 && event.index < 300) {
        } else if (event.index == 400) {
            Toast.makeText(this,R.string.bad_group_id,Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isGroup) {
            CallbackRegistry.getInstance().unregister(targetId, refreshCallback);
        }
        if (target != null) {
            target.removeChangeListener(changeListener);
        }
        if (activityResults != null) {
            activityResults.removeChangeListener(changeListener);
        }
    }

    @Override
    protected void onResume() {
        // The screen is repainted before the listeners are attached, so it is current even if no
        // change arrives while resumed.
        super.onResume();
        if (!isGroup) {
            CallbackRegistry.getInstance().register(targetId, refreshCallback);
        }
        refreshViews();
        if (target != null) {
            target.addChangeListener(changeListener);
        }
        if (activityResults != null) {
            activityResults.addChangeListener(changeListener);
        }
    }

    @Override
    protected void onStart() {
        // Binding and EventBus registration happen on every start and are undone in onStop. Each
        // pair stays balanced, and EventBus throws if a subscriber registers twice.
        Intent intent = new Intent(this, HttpBoundService.class);
        bindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Once unregistered, result events posted while the screen is stopped are not delivered to
        // it.
        EventBus.getDefault().unregister(this);
        if (bindRequested) {
            unbindService(serviceConnection);
            bindRequested = false;
            // Cleared by hand because onServiceDisconnected is not called on a normal unbind.
            serviceBound = false;
        }
        super.onStop();
    }
}

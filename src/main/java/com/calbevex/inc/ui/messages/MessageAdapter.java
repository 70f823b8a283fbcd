/*
 * Binds a list of MessageItem objects to RecyclerView rows. Each row gets one of four layouts,
 * chosen from the item's MessageType, and shows sender avatar and presence ring, text, a delivery
 * status label, or an attachment preview. File rows find a thumbnail on the device or on the media
 * server. They also hook the row's holder to UploadManager for pending uploads and to
 * UploadStateManager for active downloads, and the holder's photoUrl field records which key
 * currently drives the shared progress bar. Tapping a file's overlay registers a download state
 * with code 3 and starts an S3 download whose progress reaches the row through UploadViewUpdater.
 */
package com.calbevex.inc.ui.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbevex.inc.Models.AttachmentType;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.Messages.MessageItem;
import com.calbevex.inc.Messages.types.MessageStatus;
import com.calbevex.inc.Messages.types.MessageType;
import com.calbevex.inc.upload.ImageLoadListener;
import com.calbevex.inc.upload.ImageUploadListener;
import com.calbevex.inc.upload.MessageUploadState;
import com.calbevex.inc.upload.S3Uploader;
import com.calbevex.inc.upload.UploadManager;
import com.calbevex.inc.upload.UploadStateManager;
import com.calbevex.inc.upload.UploadTask;
import com.calbevex.inc.upload.UploadViewUpdater;
import com.calbevex.inc.ui.message.GroupMessageViewHolder;
import com.calbevex.inc.ui.message.MessageViewHolder;
import com.calbevex.inc.ui.message.PlainMessageViewHolder;
import com.calbevex.inc.ui.message.StatusMessageViewHolder;
import com.calbevex.inc.ui.message.UserMessageViewHolder;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.calbevex.inc.ui.listener.OnItemLongClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows appear only after setMessages supplies a list; click and long-click callbacks are public
 * fields read at click time.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MessageAdapter.class.getCanonicalName();

    private String chatId;
    /**
     * True when the constructor got a non-empty chatId; status labels are shown only when this is
     * false.
     */
    private boolean hasChatId;

    /**
     * setMessages replaces this with the caller's own list object, so later changes to that list
     * show up here after a notify call.
     */
    private List<MessageItem> messages = new ArrayList<>();
    public Context context;

    private int accentColor;
    private int onlineColor;
    private int awayColor;

    private int statusColor;
    private int failedColor;
    /**
     * Fixed size given to every file bubble when its holder is created, so binds never resize it.
     */
    private int mediaWidth;
    private int mediaHeight;

    public MessageAdapter(Context context, String chatId) {
        this.context = context;
        this.chatId = chatId;
        this.hasChatId = !TextUtils.isEmpty(chatId);
        accentColor = context.getResources().getColor(R.color.colorAccent);
        onlineColor = context.getResources().getColor(R.color.save_change_dark);
        awayColor = context.getResources().getColor(R.color.orange);
        failedColor = Color.parseColor("#d0021b");
        statusColor = context.getResources().getColor(R.color.message_status_color);
        int[] screenSize = ImageUtils.getScreenSize();
        // Takes 82% of the shorter screen side, multiplying before dividing to keep integer
        // precision; e.g. 1080x1920 gives 88560/100 = 885 px wide, and the next line gives
        // (int)(885*0.61) = 539 px high.
        mediaWidth = Math.min(screenSize[0], screenSize[1])*82/100;
        mediaHeight = (int)(mediaWidth*0.61f);
    }

    /**
     * Rings the avatar with a presence colour: online gives onlineColor, "away" gives awayColor,
     * and a null user, null status, offline or any other status keeps accentColor.
     */
    private void bindSender(GradientDrawable borderBackground, CircleImageView profileImage, TextView userName, User user) {
        int color = accentColor;
        if (user != null) {
            String status = user.getStatus();
            // The unbraced nested if/else-if binds to this outer if, so the offline string skips
            // both colour checks.
            if (status != null && !status.contentEquals(context.getResources().getString(R.string.offline)))
                if (status.contentEquals(context.getResources().getString(R.string.online)))
                    color = onlineColor;
                else if (status.contentEquals("away"))
                    color = awayColor;
        }
        String avatarUrl = ImageUtils.getProfileImageUrl(user);
        String displayName = ImageUtils.getUserDisplayName(user);
        borderBackground.setStroke(3, color);
        // With no avatar URL the default image is set explicitly, so a recycled view never keeps
        // another user's picture.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, profileImage, ImageUtils.getDisplayOptions());
        } else {
            profileImage.setImageResource(R.drawable.user_default_image);
        }
        userName.setText(displayName);
    }

    /**
     * Maps status to a lowercase label; statuses not listed give an empty label, and a null status
     * throws in the enum switch. Only FAILED changes colour here, so callers follow with
     * applyStatusColor to reset recycled views.
     */
    private void bindStatus(MessageStatus status, TextView statusText) {
        String text = "";
        switch (status) {
            case FAILED:
                statusText.setTextColor(failedColor);
                text = "failed";
                break;
            case SENDING:
                text = "sending";
                break;
            case SENT:
                text = "sent";
                break;
            case DELIVERED:
                text = "delivered";
                break;
        }
        statusText.setText(text);
    }

    /**
     * True only when a state exists for the key and its code is 3 or 4; the thumbnail click
     * handler writes 3 when it starts a download.
     */
    public static boolean isTransferActive(String key) {
        UploadStateManager stateManager = UploadStateManager.getInstance(RingApplication.getInstance());
        MessageUploadState state = stateManager.getState(key);
        if (state == null)
            return false;
        switch (state.state) {
            case 3:
            case 4:
                return true;
        }
        return false;
    }

    /**
     * Sets the colour for every status, undoing a red label left on a recycled view.
     */
    private void applyStatusColor(MessageStatus status, TextView statusText) {
        switch (status) {
            case FAILED:
                statusText.setTextColor(failedColor);
                break;
            default:
                statusText.setTextColor(statusColor);
                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        MessageItem m =  getMessage(position);
        return m.type.code;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder;
        View v;
        // A code outside the enum's range throws ArrayIndexOutOfBoundsException here.
        MessageType type = MessageType.values()[viewType];
        switch (type) {
            case TEXT_INCOMING:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.incoming_message_item, parent, false);
                viewholder = new UserMessageViewHolder(v);
                break;
            case TEXT_OUTGOING:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.outgoing_message_item, parent, false);
                viewholder = new PlainMessageViewHolder(v);
                break;
            case FILE_INCOMING:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.incoming_file_bubble, parent, false);
                // Incoming files use GroupMessageViewHolder and outgoing files use
                // StatusMessageViewHolder; onBindViewHolder casts to these same classes.
                viewholder = new GroupMessageViewHolder(v);
                ((MessageViewHolder)viewholder).bubbleBackground.getLayoutParams().width = mediaWidth;
                ((MessageViewHolder)viewholder).bubbleBackground.getLayoutParams().height = mediaHeight;
                break;
            case FILE_OUTGOING:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.outgoing_file_bubble, parent, false);
                viewholder = new StatusMessageViewHolder(v);
                ((MessageViewHolder)viewholder).bubbleBackground.getLayoutParams().width = mediaWidth;
                ((MessageViewHolder)viewholder).bubbleBackground.getLayoutParams().height = mediaHeight;
                break;
            // Unlisted types get the outgoing text layout; onBindViewHolder has no case for them,
            // so such rows only get the click listeners.
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.outgoing_message_item, parent, false);
                viewholder = new PlainMessageViewHolder(v);
                break;
        }
        return viewholder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MessageItem item = getMessage(position);
        final Message message = item.message;
        final MessageContent content = item.content;
        final MessageType messageType = item.type;
        switch (messageType) {
            case TEXT_INCOMING:
                UserMessageViewHolder m_holder = (UserMessageViewHolder) holder;
                // The sender is looked up by id on every bind, so presence colour and name reflect
                // the database at bind time.
                User user = DatabaseManager.currentInstance().getUser(message.get_sender());
                bindSender(m_holder.borderBackground, m_holder.profileImage, m_holder.userName, user);
                m_holder.messageText.setText(content.getText());
                break;
            case TEXT_OUTGOING:
                PlainMessageViewHolder pl_holder = (PlainMessageViewHolder) holder;
                int statusVisibility;
                // The status label is shown only on the last row and only when there is no chatId;
                // e.g. with 5 messages only position 4 shows it.
                if (!hasChatId && position == (messages.size() - 1)) {
                    statusVisibility = View.VISIBLE;
                    bindStatus(item.status, pl_holder.statusText);
                    applyStatusColor(item.status, pl_holder.statusText);
                } else {
                    statusVisibility = View.GONE;
                }
                pl_holder.statusText.setVisibility(statusVisibility);
                pl_holder.messageText.setText(content.getText());
                break;

            case FILE_INCOMING:
                GroupMessageViewHolder s_holder = (GroupMessageViewHolder) holder;
                // user is the variable declared in the TEXT_INCOMING case; switch cases share one
                // scope, so it is only assigned here.
                user = DatabaseManager.currentInstance().getUser(message.get_sender());
                bindSender(s_holder.borderBackground, s_holder.profileImage, s_holder.userName, user);
                // falls through: incoming files share the file binding below
            case FILE_OUTGOING:
                final MessageViewHolder img_holder = (MessageViewHolder) holder;
                img_holder.thumbnailUrl = item.uploadKey;
                final String remoteUrl = content.getKey();
                final AttachmentType type = ImageUtils.getAttachmentType(remoteUrl);
                String fileName = ImageUtils.getFileName(remoteUrl);
                // Thumbnails are looked up under "thumb_" plus the file name in the picture
                // location; null is treated as no thumbnail.
                String tmbPath = ImageUtils.getLocalFilePath("thumb_"+fileName, AttachmentType.PICTURE);
                final String path = ImageUtils.getLocalFilePath(fileName, type);
                // When the attachment is already on the device, the download overlay is hidden.
                final boolean isLocal = path != null;
                img_holder.videoThumbnail.setVisibility(isLocal ? View.GONE : View.VISIBLE);
                String imageURL = null;

                // Local file: use an existing thumbnail, or make one with copyAttachment, or fall
                // back to "". Remote picture: use the local thumbnail, else ServerConfig.mediaUrl
                // + key. Remote non-picture: stays null and becomes "" below.
                if (isLocal) {
                    if (tmbPath != null) {
                        imageURL = "file://"+tmbPath;
                    } else {
                        tmbPath = ImageUtils.copyAttachment(context, path, type, fileName);
                        if (tmbPath != null) {
                            imageURL = "file://"+tmbPath;
                        } else
                            imageURL = "";
                    }
                } else {
                    if (type == AttachmentType.PICTURE) {
                        if (tmbPath != null) {
                            imageURL = "file://"+tmbPath;
                        } else {
                            imageURL = ServerConfig.mediaUrl + remoteUrl;
                        }
                    }
                }


                UploadManager manager = UploadManager.getInstance(RingApplication.getInstance());
                // If the holder was tracking a different upload key, or this item already has a
                // content id, its upload callback is detached so another upload's progress cannot
                // paint this row.
                if (!TextUtils.isEmpty(img_holder.photoUrl)) {
                    if (!img_holder.photoUrl.equals(item.uploadKey) || (content.getContentID() != null)) {
                        manager.setCallback(img_holder.photoUrl, null);
                        img_holder.photoUrl = null;
                        img_holder.uploadProgress.setVisibility(View.GONE);
                    }
                }
                // Later branches in this bind can set the error icon back to GONE, so the last
                // branch that touches it decides what is shown.
                if (manager.isFailed(item.uploadKey)) {
                    img_holder.uploadProgress.setVisibility(View.GONE);
                    img_holder.errorImage.setVisibility(View.VISIBLE);
                }

                // a pending upload whose task has not failed for good
                boolean loadFile =
                                TextUtils.isEmpty(item.content.getContentID()) && !TextUtils.isEmpty(item.uploadKey) &&
                                        (manager.getTask(item.uploadKey) == null
                                        || manager.getTask(item.uploadKey).state != 2);
                // The true branch runs only when there is no content id, there is an upload key,
                // and the task is missing or its state is not 2.
                if (loadFile) {
                    // Detaches the old key's callback before attaching the new one, so a recycled
                    // holder does not get updates from two uploads.
                    if ((img_holder.photoUrl != null) && !img_holder.photoUrl.equals(item.uploadKey)) {
                        manager.setCallback(img_holder.photoUrl, null);
                    }
                    ImageUploadListener listener = new ImageUploadListener(img_holder);
                    manager.setCallback(item.uploadKey, listener);
                    img_holder.photoUrl = item.uploadKey;
                    img_holder.uploadProgress.setVisibility(View.VISIBLE);
                    UploadTask task = manager.getTask(img_holder.photoUrl);
                    // A missing task starts the bar at 0.
                    img_holder.uploadProgress.setProgress(task == null ? 0 : task.progress);

                } else {
                    img_holder.uploadProgress.setVisibility(View.GONE);
                    img_holder.errorImage.setVisibility(View.GONE);
                }


                UploadStateManager dowStateManager = UploadStateManager.getInstance(RingApplication.getInstance());
                String key = content.getContentID();
                String k = content.getKey();
                // loadFile is reused for the download check, keyed by content id rather than
                // upload key.
                loadFile = isTransferActive(key);
                // This runs after the upload block and shares its views. When no download is
                // active and the item has a content ID, the else branch hides the progress bar
                // and error icon.
                if (loadFile) {
                    // A holder still bound to another key loses that key's listener and its
                    // progress bar before being bound to this download.
                    if ((img_holder.photoUrl != null) && !img_holder.photoUrl.equals(content.getContentID())) {
                        img_holder.uploadProgress.setVisibility(View.GONE);
                        dowStateManager.setListener(img_holder.photoUrl, null);
                    }


                    if (dowStateManager.getState(content.getContentID()) != null) {

                        UploadViewUpdater listener = new UploadViewUpdater();
                        // The holder and the UploadViewUpdater point at each other, so the updater
                        // can reach the views and the holder can reach its current updater.
                        img_holder.photoUrl = content.getContentID();
                        img_holder.message = listener;
                        img_holder.message.holder = img_holder;
                        dowStateManager.setListener(content.getContentID(), listener);
                        img_holder.uploadProgress.setVisibility(View.VISIBLE);
                        MessageUploadState downloadState = dowStateManager.states.get(content.getContentID());
                        // Progress is read straight from the states map and shows 0 if the entry
                        // is gone.
                        img_holder.uploadProgress.setProgress(downloadState == null ? 0 : downloadState.progress);

                    }
                } else if (!TextUtils.isEmpty(key)) {
                    img_holder.uploadProgress.setVisibility(View.GONE);
                    img_holder.errorImage.setVisibility(View.GONE);

                }

                // Holds a drawable resource id for the play button; -1 means the icon is left
                // unchanged.
                int pbColor = -1;
                int videoPlayButtonVisibility = View.GONE;
                if (type != null) {
                    switch (type) {
                        case VIDEO:
                            videoPlayButtonVisibility = View.VISIBLE;
                            pbColor = android.R.drawable.ic_media_play;
                            break;
                        case PDF:
                            pbColor = R.drawable.pdf;
                            videoPlayButtonVisibility = View.VISIBLE;
                            break;
                        // Pictures never show the download overlay, even when remote, because they
                        // load straight from the media URL.
                        case PICTURE:
                            img_holder.videoThumbnail.setVisibility(View.GONE);
                            break;
                    }
                }
                if (pbColor != -1)
                    img_holder.playButton.setImageResource(pbColor);
                // Visibility is changed only when it differs from the current value.
                if (img_holder.playButton.getVisibility() != videoPlayButtonVisibility)
                    img_holder.playButton.setVisibility(videoPlayButtonVisibility);

                // ImageLoader always gets a string; "" is used when nothing was resolved.
                if (imageURL == null)
                    imageURL = "";
                // The load listener gets the holder so it can update that row when loading ends.
                ImageLoadListener imageLoadListener = new ImageLoadListener();
                imageLoadListener.holder = img_holder;
                ImageLoader.getInstance().displayImage(imageURL, img_holder.messageImage, ImageUtils.getDisplayOptions(), imageLoadListener);

                // Only outgoing file holders have statusText; the rule is the same as for text
                // rows: last row, no chatId.
                if (holder instanceof StatusMessageViewHolder) {
                    int fileStatusVisibility;
                    if (!hasChatId && position == (messages.size() - 1)) {
                        fileStatusVisibility = View.VISIBLE;
                        bindStatus(item.status, ((StatusMessageViewHolder)img_holder).statusText);
                        applyStatusColor(item.status, ((StatusMessageViewHolder)img_holder).statusText);
                    } else {
                        fileStatusVisibility = View.GONE;
                    }
                    ((StatusMessageViewHolder)img_holder).statusText.setVisibility(fileStatusVisibility);
                }
                ((MessageViewHolder) holder).messageText.setText(content.getText());
                // starts downloading the attachment into the download directory
                img_holder.videoThumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null remote key makes the tap do nothing.
                        String localKey = item.content.getKey();
                        if (localKey != null) {
                            String thumbPath = ImageUtils.getThumbnailPath(ImageUtils.getFileName(localKey));
                            String key = item.content.getContentID();
                            UploadStateManager stateManager = UploadStateManager.getInstance(RingApplication.getInstance());
                            // Starts when no transfer is active for the content id, or when a
                            // thumbnail path exists.
                            if (!MessageAdapter.isTransferActive(key) || thumbPath != null) {
                                long sentDate = item.message.getSentDate().getTime();
                                // The item's remote and upload keys and the holder's photoUrl are
                                // set to the content id, so later binds find this row's download
                                // through isTransferActive.
                                item.remoteKey = key;
                                img_holder.photoUrl = key;
                                item.uploadKey = key;
                                MessageUploadState uploadState = new MessageUploadState();
                                // Code 3 is one of the two codes isTransferActive counts as
                                // active.
                                uploadState.state = 3;
                                uploadState.path = localKey;
                                uploadState.uid = key;
                                UploadViewUpdater listener = new UploadViewUpdater();
                                listener.holder = img_holder;
                                // The state is stored before the listener is set, so the
                                // listener's key already has a state.
                                stateManager.states.put(key, uploadState);
                                stateManager.setListener(key, listener);
                                    // Takes the third '/'-separated segment of the key. For
                                    // example, "a/b/c.jpg" gives "c.jpg".
                                    String name = localKey.split("/")[2];
                                    // A name that could leave basePath is refused; the state and
                                    // listener added above are removed, so the row stays inactive
                                    // and no download starts.
                                    if (!isPlainFileName(name)) {
                                        stateManager.setListener(key, null);
                                        stateManager.states.remove(key);
                                        return;
                                    }
                                    String newName = sentDate + "_" + name;
                                    String fileName2 = ImageUtils.getFileName(localKey);
                                    // The file is written to basePath plus the plain segment name.
                                    File file = new File(ImageUtils.basePath + name);
                                    Context context = stateManager.context;
                                    // The transfer listener is keyed by content id, the same key
                                    // the row's UploadViewUpdater is registered under.
                                    UploadStateManager.StateTransferListener downloadListener = stateManager.new StateTransferListener(key);
                                    // The download's absolute target path is recorded in the state
                                    // before the transfer starts.
                                    UploadStateManager.getInstance(context).getState(key).localPath = file.getAbsolutePath();
                                    (S3Uploader.transferUtility = S3Uploader.getTransferUtility(context))
                                            .download(S3Uploader.getBucket(false), localKey, file)
                                            .setTransferListener(downloadListener);
                                // The bar is reset to 0 so a recycled value is not shown before
                                // the first progress update.
                                img_holder.uploadProgress.setProgress(0);
                                img_holder.uploadProgress.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                break;
        }
        // The position is read at click time, so a row that has moved reports its current index;
        // NO_POSITION is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onSelect(pos);
                }
            }
        });
        // Returns false when there is no listener or position, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemLongClickListener != null) {
                    return itemLongClickListener.onItemLongClick(v, pos);
                } else
                    return false;
            }
        });
    }

    /**
     * Accepts only a single path segment: null, "", ".", "..", and names with '/' or '\\' fail.
     * E.g. "c.jpg" passes and ".." fails.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Rebinds every row, since the whole list is replaced.
     */
    public final void setMessages(ArrayList<MessageItem> msgs) {
        messages = msgs;
        notifyDataSetChanged();
    }


    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return messages != null ? messages.size() : 0;
    }

    /**
     * Set by callers; when it is null, taps are ignored.
     */
    public OnIndexSelectedListener itemClickListener;

    /**
     * Set by callers; when it is null, long presses are not consumed.
     */
    public OnItemLongClickListener itemLongClickListener;

    /**
     * No bounds check; List.get throws for a position outside the list.
     */
    public final MessageItem getMessage(int position) {
        return messages.get(position);
    }

}

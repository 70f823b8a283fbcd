/*
 * Tracks message attachment uploads and turns S3 transfer events into chat messages and view
 * callbacks. Each UploadTransferListener looks up its UploadTask by key, stores progress and a
 * state code of 1 done or 2 failed or canceled, and on completion sends a message carrying the
 * task's messageKey. The EventBus handlers then report cancel or completion to the task's
 * TransferCallback, so setCallback must be called for a view to hear anything.
 */
package com.calbevex.inc.upload;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.calbevex.inc.Messages.MessageDispatcher;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.PositionListener;
import com.calbevex.inc.Utilities.Tuples;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Process-wide store of message attachment uploads, keyed by uploadId in tasksByKey, with a
 * separate ordered list in tasks.
 */
public class UploadManager {

    public static UploadManager     instance;

    public HashMap<String, UploadTask> tasksByKey = new HashMap();
    public ArrayList<UploadTask> tasks = new ArrayList<>();
    public Context                  context;
    public HttpBoundService         service;
    public PositionListener  listener;

    private UploadManager(Context context) {
        // Registering here subscribes the single instance to both onMessageEvent handlers from its
        // creation.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        this.context = context;
    }

    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }

    public final boolean isFailed(String key) {
        UploadTask task = getTask(key);
        // State 2 is set on error, cancel and network-disconnect pause, so all three count as
        // failed.
        return task != null && (task.state == 2);
    }

    public final UploadTask getTask(String key) {
        return tasksByKey.get(key);
    }

    /**
     * The stored task whose attachment goes up under this S3 key, or null.
     */
    public final UploadTask getTaskByMessageKey(String messageKey) {
        // Linear scan over all tasks; when two tasks share a messageKey, whichever the HashMap
        // yields first is returned.
        for (UploadTask task : tasksByKey.values()) {
            if (messageKey.equals(task.messageKey)) {
                return task;
            }
        }
        return null;
    }

    public final void setCallback(String key, TransferCallback callback) {
        // No-op when no task is stored under key, so the callback must be set after the task is
        // added.
        UploadTask task = tasksByKey.get(key);
        if (task != null) {
            task.callback = callback;
        }
    }



    public final void removeTask(int position) {
         if (tasks != null && tasks.size() > 0) {
             // Only the ordered list changes; the task stays in tasksByKey, and the listener is
             // told the removed index.
             tasks.remove(position);
             if (listener != null) {
                 listener.onPositionChanged(position);
             }
         }
     }

    @org.greenrobot.eventbus.Subscribe
    public void onMessageEvent(Tuples.MessageRecord messageRecord) {
        // Index 200 to 299 is handled as a cancel found by the message's first content key; any
        // other index is handled as a completion found by using label as the task key.
        if (messageRecord.index >= 200 && messageRecord.index < 300) {
            Message message = messageRecord.message;
            if (message != null) {
                RealmList contents = message.getContent();
                MessageContent content = (MessageContent) contents.get(0);
                if (content != null) {
                    String key = content.getKey();
                    if (key != null) {

                        UploadTask task = getTaskByMessageKey(key);
                        if (task != null && task.callback != null) {
                            task.callback.onUploadCanceled(task.uploadId);
                        }
                    }
                }
            }
        } else {
            UploadTask task = getTask(messageRecord.label);
            if(task != null && task.callback != null){
                task.callback.onUploadComplete(task.uploadId);
            }
        }
    }



    @org.greenrobot.eventbus.Subscribe
    public void onMessageEvent(Tuples.MessageEntry messageEntry) {
        // Same handling as the MessageRecord handler, for MessageEntry events.
        if (messageEntry.index >= 200 && messageEntry.index < 300) {
            Message message = messageEntry.message;
            if (message != null) {
                RealmList contents = message.getContent();
                MessageContent content = (MessageContent) contents.get(0);
                if (content != null) {
                    String key = content.getKey();
                    if (key != null) {

                        UploadTask task = getTaskByMessageKey(key);
                        if (task != null && task.callback != null) {
                            task.callback.onUploadCanceled(task.uploadId);
                        }
                    }
                }
            }
        } else {
            UploadTask task = getTask(messageEntry.label);
            if(task != null && task.callback != null){
                task.callback.onUploadComplete(task.uploadId);
            }
        }
    }


    public final class UploadTransferListener implements TransferListener {

        /**
         * Key into tasksByKey; each handler assumes the task is still stored under it.
         */
        String key;
        public UploadTransferListener(String key){
            this.key = key;

        }
        @Override
        public void onError(int id, Exception ex) {
            new StringBuilder("onFailed:: ").append(ex.getLocalizedMessage()).append(" key ").append(key);
            UploadTask task = getTask(key);
            // Failure is recorded before notifying, so isFailed already returns true inside
            // onUploadFailed.
            task.state = 2;
            if(task.callback != null) {
                task.callback.onUploadFailed(task.uploadId);
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            String s1 = String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current);
            int i = 0;
            if(total != 0L) {
                // One is taken off: 50 of 100 bytes gives 49, all 100 gives 99, and 0 bytes gives
                // -1, which the next check turns into 0; with total 0 the value stays 0.
                i = (int)((100L * current) / total) - 1;
            }
            if(i == -1) {
                i = 0;
            }
            UploadTask task = getTask(key);
            task.progress = i;
            if(task.callback != null) {
                task.callback.onUploadProgress(task.uploadId, task.progress);
            }
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            UploadTask task = getTask(key);

            if (state == TransferState.COMPLETED) {

                // No callback fires here; onUploadComplete is only reached through the
                // onMessageEvent handlers.
                task.state = 1;
                Message message = new Message();
                message.setSentDate(new Date());
                RealmList contents = new RealmList<>();
                MessageContent content = new MessageContent();
                content.setKey(task.messageKey);
                contents.add(content);
                message.setContent(contents);
                // isUpdate selects sendToGroup, otherwise sendToFriend, both addressed to
                // conversationId.
                if(task.isUpdate){
                    MessageDispatcher.getInstance().sendToGroup(task.conversationId, message, message.getSentDate());
                }else{
                    MessageDispatcher.getInstance().sendToFriend(task.conversationId, message, message.getSentDate());
                }
            }else if(state == TransferState.CANCELED){
                task.state = 2;
                if(task.callback != null) {
                    task.callback.onUploadCanceled(task.uploadId);
                }
            }else if(state == TransferState.PENDING_NETWORK_DISCONNECT){
                task.state = 2;
                if(task.callback != null) {
                    task.callback.onUploadFailed(task.uploadId);
                }
            }
        }
    }



}

/*
 * Shows pending message attachments in a horizontal, reversed RecyclerView and keeps it in step
 * with upload changes through PositionListener callbacks. onPositionSelected reports an insertion
 * and onPositionChanged a removal. After a removal, if the shared UploadManager holds no tasks,
 * the optional AttachmentsEmptyListener is told. onCreateView sets up the adapter and the store,
 * so callbacks must not arrive before it runs. The host activity must be a MessagesActivity.
 */
package com.calbevex.inc;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.Utilities.AttachmentAdapter;
import com.calbevex.inc.Utilities.PositionListener;
import com.calbevex.inc.upload.UploadManager;

public class MessageAttachmentFragment extends Fragment implements PositionListener {

    private RecyclerView attachmentsRecycler;
    private AttachmentAdapter adapter;
    private UploadManager attachmentStore;


    /**
     * Layout manager whose onLayoutChildren pass drops an IndexOutOfBoundsException instead of letting it
     * propagate.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Activity activity, int horizontal, boolean reverseLayout) {
            super(activity, horizontal, reverseLayout);
        }

        @Override
        public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // an out-of-range index during layout is ignored
            }
        }
    }

    public interface AttachmentsEmptyListener {
        void onAttachmentsEmpty();
    }

    /**
     * May stay null; the empty check then simply skips notification.
     */
    AttachmentsEmptyListener listener;

    @Override
    public final void onPositionSelected(int position) {
        // The adapter's data must already contain the new item at this position when this is
        // called.
        adapter.notifyItemInserted(position);
    }

    @Override
    public final void onPositionChanged(int position) {
        adapter.notifyItemRemoved(position);
        // Checked after the removal is reported, so removing the last of, say, one task leaves
        // size 0 and fires the listener.
        if (attachmentStore.tasks.size() == 0 && listener != null) {
            listener.onAttachmentsEmpty();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.message_attachment_fragment, container, false);

        WrapContentLinearLayoutManager layoutManager = new MessageAttachmentFragment.
                WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // With reverse layout, item 0 is laid out at the end of the row instead of the start.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        adapter = new AttachmentAdapter(getActivity());
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        adapter.changeListener = (MessagesActivity) getActivity();
        attachmentsRecycler = (RecyclerView) layout.findViewById(R.id.recycler_attaching_id);
        attachmentsRecycler.setLayoutManager(layoutManager);
        attachmentsRecycler.setAdapter(adapter);

        // Fetched here, so onPositionChanged called before onCreateView would find attachmentStore
        // null.
        attachmentStore = UploadManager.getInstance(getActivity());

        return layout;
    }
}

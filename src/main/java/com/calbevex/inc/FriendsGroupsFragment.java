/*
 * onCreateView only finds the views and makes this fragment the click listener of both tabs.
 * onResume builds a FriendGroupChooserAdapter with the "pdf" path and replays onClick for the
 * remembered tab, which styles the two tabs and loads the matching items. showFriends carries the
 * chosen tab from one resume to the next.
 */
package com.calbevex.inc;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevex.inc.Utilities.FriendGroupChooserAdapter;

/**
 * Lists friends or groups, switched by two tabs, for the path in the "pdf" entry of getArguments().
 */
public final class FriendsGroupsFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    View friendsTab, groupsTab;
    private TextView friendsText, groupsText;
    private FriendGroupChooserAdapter adapter;
    /**
     * Starts true, so the first resume shows friends; each tab click updates it.
     */
    private boolean showFriends = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.friend_fragment, container, false);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view_id);
        this.friendsTab = rootView.findViewById(R.id.friends);
        this.friendsTab.setOnClickListener(this);
        this.groupsTab = rootView.findViewById(R.id.groups);
        this.groupsTab.setOnClickListener(this);
        this.friendsText = (TextView) rootView.findViewById(R.id.txt_friends);
        this.groupsText = (TextView) rootView.findViewById(R.id.txt_groups);

        return rootView;
    }

    /**
     * A new adapter showing the selected tab is built on every onResume(). adapter stays null until this runs, and
     * onClick relies on it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The fragment must be created with an arguments bundle, or getArguments() is null here.
        String pdfFilePath = this.getArguments().getString("pdf");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new FriendGroupChooserAdapter(getActivity(), this.getContext(), pdfFilePath);
        // Runs before setAdapter, so the new adapter is filled and the tabs are styled before the
        // RecyclerView attaches it.
        onClick(showFriends ? friendsTab : groupsTab);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Matched by view id, so only the two tab views do anything; the friends tab passes true to
     * loadItems and the groups tab passes false.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.friends:
                this.friendsTab.setBackgroundResource(R.drawable.left_rounded_corner_rect);
                this.groupsTab.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);
                this.friendsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                this.groupsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_stroke));
                this.adapter.loadItems(true);
                this.showFriends = true;
                break;
            case R.id.groups:
                this.friendsTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                this.groupsTab.setBackgroundResource(R.drawable.right_rounded_corner_rect);
                this.friendsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_stroke));
                this.groupsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                this.adapter.loadItems(false);
                this.showFriends = false;
                break;
        }
    }
}

package com.calbevex.inc.Utilities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.calbevex.inc.FriendsGroupsFragment;
import com.calbevex.inc.R;

/**
 * Hosts the friends/groups fragment so the user can pick where to share the given PDF.
 */

public class TypeChooserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_chooser);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry "pdf_file_path", or the shared stream of a PDF shared into
        // the app, as either a Uri or a String. A String is parsed, and any other type fails the cast.
        Object extrasUri = extras.containsKey("pdf_file_path") ? extras.get("pdf_file_path") : extras.get(Intent.EXTRA_STREAM);
        Uri pdfURL = extrasUri instanceof Uri ? (Uri) extrasUri : Uri.parse((String) extrasUri);

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        FriendsGroupsFragment lFriendsGroupsFragment = new FriendsGroupsFragment();

        Bundle lBundle = new Bundle();

        // The fragment receives the path as a string under "pdf", not as a Uri.
        lBundle.putString("pdf", pdfURL.toString());
        lFriendsGroupsFragment.setArguments(lBundle);

        // Replace rather than add, so the container holds only one FriendsGroupsFragment.
        transaction.replace(R.id.friendgroupfragment_container_id, lFriendsGroupsFragment);
        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}

package com.calbevex.inc.Utilities;

import android.util.Log;
import android.widget.Toast;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;

/**
 * Callback for sending a friend request. The friend is stored locally only when the body is
 * present and the code is 2xx.
 */
public final class HttpBoundService$11 implements Callback<Friend> {
  final HttpBoundService service;

  public HttpBoundService$11(final HttpBoundService httpBoundService) {
    this.service = httpBoundService;
  }

  @Override
  public final void onResponse(final Response<Friend> result) {
    Friend friend = result.body();
    Log.d(this.service.logTag, "postFriendshipRequest() response = " + result.toString());
    // Toasts depend on a body being present. An empty 422 or 400 response shows nothing.
    if (friend != null) {
      if (result.raw().code() >= 200 && result.raw().code() < 300) {
        UserUtils.storeUsers(friend);
        DatabaseManager instance = DatabaseManager.getInstance(this.service.getApplicationContext());
        instance.realm.beginTransaction();
        instance.realm.copyToRealmOrUpdate(friend);
        instance.realm.commitTransaction();
        Toast.makeText(this.service, R.string.friend_request_sent_successfully, Toast.LENGTH_SHORT).show();
      } else if (result.raw().code() == 422) {
        Toast.makeText(this.service, R.string.user_is_already_a_friend, Toast.LENGTH_SHORT).show();
      } else if (result.raw().code() == 400) {
        Toast.makeText(this.service, R.string.bad_user_id, Toast.LENGTH_SHORT).show();
      }
      Log.d(this.service.logTag, "postFriendshipAccept response.code():" + result.raw().code());
    }
    else {
      // An empty Friend is used so the event never carries null; the real response code is still
      // sent.
      friend = new Friend();
    }
    EventBus.getDefault().post(new Tuples().new FriendRequestSent(friend, result.raw().code()));
  }

  /**
   * No event is posted on network failure, so subscribers waiting for FriendRequestSent get
   * nothing.
   */
  @Override
  public final void onFailure(final Throwable t) {
    Log.d(this.service.logTag, "onFailure:" + t.getLocalizedMessage());
  }
}

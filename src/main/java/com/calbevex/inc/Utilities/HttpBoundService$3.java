package com.calbevex.inc.Utilities;

import android.util.Log;
import android.widget.Toast;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Friend;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;

public final class HttpBoundService$3 implements Callback<EmptyResponse> {
  final HttpBoundService service;
  final String friendshipId;

  public HttpBoundService$3(final HttpBoundService httpBoundService, final String string) {
    this.service = httpBoundService;
    this.friendshipId = string;
  }

  @Override
  public final void onResponse(final Response<EmptyResponse> result) {
    Log.d(this.service.logTag, "postFriendshipAccept response.code():" + result.raw().code());
    // Posted before the local update below, so a subscriber that reads the database at once may
    // still see the friend as pending.
    EventBus.getDefault().post(new Tuples().new FriendshipAccepted(result.raw().code(), this.friendshipId));
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      Toast.makeText(this.service, R.string.friendship_accepted, Toast.LENGTH_SHORT).show();
      DatabaseManager currentInstance = DatabaseManager.currentInstance();
      String id = this.friendshipId;
      // The result of getFriend is used without a null check, so the friend must already be stored
      // locally. Both flags change inside one transaction.
      currentInstance.realm.beginTransaction();
      Friend friend = currentInstance.getFriend(id);
      friend.setIsPending(false);
      friend.setIsDeleted(false);
      currentInstance.realm.copyToRealmOrUpdate(friend);
      currentInstance.realm.commitTransaction();
    }
    else {
      Toast.makeText(this.service, R.string.bad_friendship_id, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * No event and no toast on network failure.
   */
  @Override
  public final void onFailure(final Throwable t) {
  }
}

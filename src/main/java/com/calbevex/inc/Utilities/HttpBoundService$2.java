package com.calbevex.inc.Utilities;

import android.util.Log;
import android.widget.Toast;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.EmptyResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;

/**
 * Callback for declining a friendship. The local friend row is deleted only on a 2xx.
 */
public final class HttpBoundService$2 implements Callback<EmptyResponse> {
  final HttpBoundService service;
  final String friendshipId;

  public HttpBoundService$2(final HttpBoundService httpBoundService, final String string) {
    this.service = httpBoundService;
    this.friendshipId = string;
  }

  @Override
  public final void onResponse(final Response<EmptyResponse> result) {
    Log.d(this.service.logTag, "postFriendshipDecline response.code():" + result.raw().code());
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      DatabaseManager.getInstance(this.service.getApplicationContext()).deleteFriend(this.friendshipId);
      Toast.makeText(this.service, R.string.friendship_declined, Toast.LENGTH_SHORT).show();
    }
    else {
      Toast.makeText(this.service, R.string.cannot_decline_this_friendship, Toast.LENGTH_SHORT).show();
    }
    // Posted for every response code. onFailure posts nothing, so subscribers get no event when
    // the request fails before a response arrives.
    EventBus.getDefault().post(new Tuples().new FriendshipDeclined(result.raw().code()));
  }

  @Override
  public final void onFailure(final Throwable t) {
    Log.d(this.service.logTag, "onFailure: " + t.toString());
  }
}

package com.calbevex.inc.Utilities;

import android.util.Log;

import com.calbevex.inc.RealmObjectModels.Friend;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;

/**
 * Callback for favoriting a friend. The local flag is set only on a 2xx, and the event is posted
 * for every code.
 */
public final class HttpBoundService$12 implements Callback<Friend> {
  final HttpBoundService service;
  final String friendId;

  public HttpBoundService$12(final HttpBoundService httpBoundService, final String string) {
    this.service = httpBoundService;
    this.friendId = string;
  }

  @Override
  public final void onResponse(final Response<Friend> result) {
    Log.d(this.service.logTag, "postFriendFavoriteRequest() response = " + result.toString());
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      DatabaseManager.currentInstance().setFriendFavorited(this.friendId, true);
    }
    EventBus.getDefault().post(new Tuples().new FriendFavorited(result.raw().code(), this.friendId));
  }

  /**
   * Network failure posts no event.
   */
  @Override
  public final void onFailure(final Throwable t) {
  }
}

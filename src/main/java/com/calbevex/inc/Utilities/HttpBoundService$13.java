package com.calbevex.inc.Utilities;

import com.calbevex.inc.RealmObjectModels.Friend;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;

/**
 * Callback for unfavoriting a friend. The local flag is cleared only on a 2xx, and the event is
 * posted for every code.
 */
public final class HttpBoundService$13 implements Callback<Friend> {
  final HttpBoundService service;
  final String friendId;

  public HttpBoundService$13(final HttpBoundService httpBoundService, final String string) {
    this.service = httpBoundService;
    this.friendId = string;
  }

  @Override
  public final void onResponse(final Response<Friend> result) {
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      DatabaseManager.currentInstance().setFriendFavorited(this.friendId, false);
    }
    EventBus.getDefault().post(new Tuples().new FriendUnfavorited(result.raw().code(), this.friendId));
  }

  /**
   * Network failure posts no event.
   */
  @Override
  public final void onFailure(final Throwable t) {
  }
}

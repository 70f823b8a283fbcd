package com.calbevex.inc.Utilities;

import android.util.Log;

import com.calbevex.inc.RealmObjectModels.Group;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.Response;

/**
 * Callback for favoriting a group. The local flag is set only on a 2xx, and the event carries
 * groupId so subscribers can match it.
 */
public final class HttpBoundService$9 implements Callback<Group> {
  final HttpBoundService service;
  final String groupId;

  public HttpBoundService$9(final HttpBoundService httpBoundService, final String string) {
    this.service = httpBoundService;
    this.groupId = string;
  }

  @Override
  public final void onResponse(final Response<Group> result) {
    Log.d(this.service.logTag, "postGroupFavoriteRequest response code " + result.raw().code());
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      DatabaseManager.currentInstance().setGroupFavorited(this.groupId, true);
    }
    EventBus.getDefault().post(new Tuples().new GroupFavorited(result.raw().code(), this.groupId));
  }

  @Override
  public final void onFailure(final Throwable t) {
    // Network failures are reported as 404, with the same groupId.
    EventBus.getDefault().post(new Tuples().new GroupFavorited(HttpURLConnection.HTTP_NOT_FOUND, this.groupId));
  }
}

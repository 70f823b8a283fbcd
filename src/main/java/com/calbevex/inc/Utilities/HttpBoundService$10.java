package com.calbevex.inc.Utilities;

import android.util.Log;

import com.calbevex.inc.RealmObjectModels.Group;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.Response;

/**
 * Callback for unfavoriting a group. The local flag is cleared only on a 2xx, and the event
 * carries groupId so subscribers can match it.
 */
public final class HttpBoundService$10 implements Callback<Group> {
  final HttpBoundService service;
  final String groupId;

  public HttpBoundService$10(final HttpBoundService httpBoundService, final String string) {
    this.service = httpBoundService;
    this.groupId = string;
  }

  @Override
  public final void onResponse(final Response<Group> result) {
    Log.d(this.service.logTag, "groupUnFavoriteRequest response code " + result.raw().code());
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      DatabaseManager.currentInstance().setGroupFavorited(this.groupId, false);
    }
    EventBus.getDefault().post(new Tuples().new GroupUnfavorited(result.raw().code(), this.groupId));
  }

  @Override
  public final void onFailure(final Throwable t) {
    // Network failures are reported as 404, with the same groupId.
    EventBus.getDefault().post(new Tuples().new GroupUnfavorited(HttpURLConnection.HTTP_NOT_FOUND, this.groupId));
  }
}

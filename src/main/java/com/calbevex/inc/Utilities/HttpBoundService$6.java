package com.calbevex.inc.Utilities;

import android.util.Log;

import com.calbevex.inc.RealmObjectModels.Group;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for updating a group's member list. The returned group is stored only on a 2xx with a
 * body, users first.
 */
public final class HttpBoundService$6 implements Callback<Group> {
  final HttpBoundService service;

  public HttpBoundService$6(final HttpBoundService httpBoundService) {
    this.service = httpBoundService;
  }

  @Override
  public final void onResponse(final Call<Group> call, final Response<Group> result) {
    Log.d(this.service.logTag, "response.code():" + result.raw().code());
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      final Group group = result.body();
      if (group != null) {
        UserUtils.storeUsers(group);
        DatabaseManager.getInstance(this.service.getApplicationContext()).saveGroup(group);
      }
    }
    EventBus.getDefault().post(new Tuples().new Offset(result.raw().code()));
  }

  @Override
  public final void onFailure(final Call<Group> call, final Throwable t) {
    // Network failures are reported as 404, so subscribers see the same event type as for a
    // response.
    EventBus.getDefault().post(new Tuples().new Offset(HttpURLConnection.HTTP_NOT_FOUND));
    Log.d(this.service.logTag, "onFailure updateGroupMembersList:" + t.getLocalizedMessage());
  }
}

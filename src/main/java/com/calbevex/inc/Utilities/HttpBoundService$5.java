package com.calbevex.inc.Utilities;

import android.util.Log;

import com.calbevex.inc.RealmObjectModels.Group;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for group creation. The group is saved only on a 2xx with a body, users first.
 */
public final class HttpBoundService$5 implements Callback<Group> {
  final HttpBoundService service;

  public HttpBoundService$5(final HttpBoundService httpBoundService) {
    this.service = httpBoundService;
  }

  @Override
  public final void onResponse(final Call<Group> call, final Response<Group> result) {
    Log.d(this.service.logTag, "response.code():" + result.raw().code());
    final Group group = result.body();
    if ((result.raw().code() >= 200 && result.raw().code() < 300) && group != null) {
      UserUtils.storeUsers(group);
      DatabaseManager.getInstance(this.service.getApplicationContext()).saveGroup(group);
    }
    // The event carries the group, which is null when the body is empty.
    EventBus.getDefault().post(new Tuples().new GroupPosition(result.raw().code(), group));
  }

  @Override
  public final void onFailure(final Call<Group> call, final Throwable t) {
    Log.d(this.service.logTag, "onFailure createGroup:" + t.getLocalizedMessage());
  }
}

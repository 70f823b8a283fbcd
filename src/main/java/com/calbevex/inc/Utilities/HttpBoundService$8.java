package com.calbevex.inc.Utilities;

import android.util.Log;

import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Group;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for deleting a group. The local copy is removed only on a 2xx.
 */
public final class HttpBoundService$8 implements Callback<EmptyResponse> {
  final HttpBoundService service;
  final String groupId;

  public HttpBoundService$8(final HttpBoundService httpBoundService, final String string) {
    this.service = httpBoundService;
    this.groupId = string;
  }

  @Override
  public final void onResponse(final Call<EmptyResponse> call, final Response<EmptyResponse> result) {
    Log.d(this.service.logTag, "deleteGroup response.code():" + result.raw().code());
    if (result.raw().code() >= 200 && result.raw().code() < 300) {
      final DatabaseManager instance = DatabaseManager.getInstance(this.service.getApplicationContext());
      final String id = this.groupId;
      // The lookup and delete run in one transaction. If the group is not stored locally, an empty
      // transaction is committed and the event is still posted.
      instance.realm.beginTransaction();
      final Group group = instance.findGroup(id);
      if (group != null) {
        group.deleteFromRealm();
      }
      instance.realm.commitTransaction();
    }
    EventBus.getDefault().post(new Tuples().new Position(result.raw().code()));
  }

  @Override
  public final void onFailure(final Call<EmptyResponse> call, final Throwable t) {
    // Network failures are reported as 404.
    EventBus.getDefault().post(new Tuples().new Position(HttpURLConnection.HTTP_NOT_FOUND));
  }
}

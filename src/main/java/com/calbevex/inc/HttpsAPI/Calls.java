package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.Activity;

import d.a.f;
import d.a.t;
import d.b_2;

public interface Calls {

    @f(a = "/api/v1/activities/calls")
    b_2<Activity[]> getMyCallActivities();

    /**
     * The since value goes into the "since" query parameter as a plain string, unchecked here.
     */
    @f(a = "/api/v1/activities/calls/since")
    b_2<Activity[]> getCallActivitiesSince(@t(a = "since") String lastMessageDate);
}

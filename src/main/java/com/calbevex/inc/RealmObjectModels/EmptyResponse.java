/*
 * Realm object wrapping a single string; its public getter and setter go through
 * realmGet$/realmSet$ so a proxy can back them with stored data.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.EmptyResponseRealmInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class EmptyResponse extends RealmObject implements EmptyResponseRealmInterface {

    private String emptyResponse;

    /**
     * Only a proxy instance has its context injected here; direct construction leaves an unmanaged
     * object.
     */
    public EmptyResponse() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getEmptyResponse() {
        return realmGet$emptyResponse();
    }

    public void setEmptyResponse(String emptyResponse) {
        realmSet$emptyResponse(emptyResponse);
    }

    @Override
    public String realmGet$emptyResponse() {
        return emptyResponse;
    }

    @Override
    public void realmSet$emptyResponse(String emptyResponse) {
        this.emptyResponse = emptyResponse;
    }
}

/*
 * Wraps a single String in a Realm object, so it can be stored wherever a RealmObject is needed,
 * such as an element of a RealmList.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface
{
    private String string;

    public RealmString()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the proxy context before the setter, so a managed instance stores the value through
     * realmSet$.
     */
    public RealmString(String string)
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$string(string);
    }

    public String getString()
    {
        return realmGet$string();
    }

    @Override
    public String realmGet$string()
    {
        return string;
    }

    @Override
    public void realmSet$string(String string)
    {
        this.string = string;
    }

    public void setString(String string)
    {
        realmSet$string(string);
    }
}

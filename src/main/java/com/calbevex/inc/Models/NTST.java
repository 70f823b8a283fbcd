/*
 * A read-only holder of credentials, a ttl, creation and update times, and ICE server lists,
 * handed along with a newly created call. No method here assigns a field, so each getter returns
 * null until the object is filled from outside.
 */
package com.calbevex.inc.Models;

import java.util.ArrayList;

public class NTST {

    private String password;
    /**
     * Dates and ttl are kept as strings, and created and updated each appear under two spellings.
     */
    private String dateUpdated;
    private String account_sid;
    /**
     * There are two ICE server lists under camelCase and snake_case names; each getter returns
     * only its own field, so callers check whichever one was filled.
     */
    private ArrayList<NTSTIceServer> iceServers;
    private ArrayList<NTSTIceServer> ice_servers;
    private String date_created;
    private String username;
    private String dateCreated;
    private String ttl;
    private String date_updated;

    public String getPassword() {
        return password;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public String getAccount_sid() {
        return account_sid;
    }

    public ArrayList<NTSTIceServer> getIceServers() {
        return iceServers;
    }

    public ArrayList<NTSTIceServer> getIce_servers() {
        return ice_servers;
    }

    public String getDate_created() {
        return date_created;
    }


    public String getDateCreated() {
        return dateCreated;
    }

    public String getTtl() {
        return ttl;
    }

    public String getUsername() {
        return username;
    }


    public String getDate_updated() {
        return date_updated;
    }

}

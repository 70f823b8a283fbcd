/*
 * One ICE server entry: its URL plus the username and credential for it, exposed through getters
 * only.
 */
package com.calbevex.inc.Models;

public class NTSTIceServer {

    private String credential;
    private String url;
    private String username;

    public String getCredential() {
        return credential;
    }

    public String getUrl() {
        return url;
    }


    public String getUsername() {
        return username;
    }

}

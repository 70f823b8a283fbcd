package com.calbevex.inc.HttpsAPI;

import java.util.ArrayList;

/**
 * Body for creating a group: the ids of its members besides the current user.
 */
public class CreateGroupRequest {
    private ArrayList<String> users;

    public CreateGroupRequest(ArrayList<String> users) {
        this.users = users;
    }
}

/*
 * Request body for the group membership update, holding the IDs to add and the IDs to remove.
 */
package com.calbevex.inc.HttpsAPI;

import java.util.ArrayList;

public class UpdatedGroupMembersList
{
    private ArrayList<String> add;
    private ArrayList<String> remove;

    /**
     * Both lists start empty rather than null, so callers can add IDs right away without calling a
     * setter.
     */
    public UpdatedGroupMembersList(){
        add = new ArrayList<String>();
        remove = new ArrayList<String>();
    }

    public ArrayList<String> getAdd() {
        return add;
    }

    public ArrayList<String> getRemove() {
        return remove;
    }

    public void setAdd(ArrayList<String> add) {
        this.add = add;
    }

    public void setRemove(ArrayList<String> remove) {
        this.remove = remove;
    }
}

/*
 * Holds the editable group fields that updateGroupInfo sends as its JSON body, with plain getters
 * and setters and no validation.
 */
package com.calbevex.inc.HttpsAPI;

public class GroupInfoForUpdate
{
    /**
     * Each of the five fields starts null and keeps whatever its setter is given; the two image
     * fields carry string keys, not image data.
     */
    private String coverImgKey;
    private String description;
    private String displayFormat;
    private String name;
    private String profileImgKey;

    public String getCoverImgKey(){
        return coverImgKey;
    }
    public String getDescription(){
        return description;
    }
    public String getDisplayFormat(){
        return displayFormat;
    }
    public String getName(){
        return name;
    }
    public String getProfileImgKey(){
        return profileImgKey;
    }

    public void setCoverImgKey(String key){
        coverImgKey = key;
    }

    public void setDescription(String desc){
        description = desc;
    }

    public void setDisplayFormat(String disp){
        displayFormat = disp;
    }

    public void setName(String name){
        this.name = name;
    }
    public void setProfileImgKey(String key){
        profileImgKey = key;
    }
}

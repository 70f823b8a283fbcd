/*
 * Request body for updating the current user's profile: name, location, info, searchable flag,
 * image keys and homepage. The five-argument constructor leaves thumbnailKey, coverImgKey and
 * homepage null until their setters are called.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.Location;
import com.calbevex.inc.RealmObjectModels.Name;
import com.calbevex.inc.RealmObjectModels.UserInfo;

public class UserUpdate{

    private Name name;
    /**
     * The field is named loc, while its accessors are getLocation and setLocation.
     */
    private Location loc;
    private UserInfo info;
    private boolean isSearchable;
    private String profileImgKey;
    private String thumbnailKey;
    private String coverImgKey;
    private String homepage;

    /**
     * With this constructor all object fields start null and isSearchable starts false.
     */
    public UserUpdate(){

    }

    public UserUpdate(Name name, Location loc, UserInfo info, boolean isSearchable, String profileImgKey){
        this.name = name;
        this.loc = loc;
        this.info = info;
        this.isSearchable = isSearchable;
        this.profileImgKey = profileImgKey;
    }

    public String getCoverImgKey(){
        return coverImgKey;
    }

    public String getHomepage(){
        return homepage;
    }

    public UserInfo getInfo(){
        return info;
    }

    public Location getLocation(){
        return loc;
    }


    public Name getName(){
        return name;
    }

    public String getProfileImgKey(){
        return profileImgKey;
    }

    public String getThumbnailKey(){
        return thumbnailKey;
    }

    public boolean isSearchable(){
        return isSearchable;
    }

    public void setCoverImgKey(String key){
        coverImgKey = key;
    }

    public void setHomepage(String url){
        homepage = url;
    }

    public void setInfo(UserInfo info){
        this.info = info;
    }

    /**
     * The setter is named setIsSearchable, while the matching getter is isSearchable.
     */
    public void setIsSearchable(boolean value){
        isSearchable = value;
    }

    public void setLocation(Location loc){
        this.loc = loc;
    }

    public void setName(Name name){
        this.name = name;
    }

    public void setProfileImgKey(String key){
        profileImgKey = key;
    }

    public void setThumbnailKey(String key){
        thumbnailKey = key;
    }
}

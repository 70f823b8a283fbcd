/*
 * Request body for account registration, carrying credentials, name, country, image keys, device
 * identity and a searchable flag. It is built either through the full constructor or through the
 * empty one followed by setters.
 */
package com.calbevex.inc.HttpsAPI;

/**
 * This class is used by the authentication api call.
 *
 */
public class UserRegistration{

    private String email;
    private String password;
    private String firstName;
    private String lastName;
    private String country;
    private String profileImgKey;
    private String thumbnailKey;
    private String coverImgKey;
    /**
     * The device_uuid and device_type pair is also carried by the logout body in UserLogout.
     */
    private String device_uuid;
    private String device_type;
    private boolean isSearchable;

    /**
     * With this constructor every string starts null and isSearchable starts false until the
     * setters are called.
     */
    public UserRegistration(){

    }

    /**
     * Sets every field except thumbnailKey, which stays null unless setThumbnailKey is called.
     * Argument order matters: the cover key comes before searchable, and the UUID before the type,
     * which differs from the field order.
     */
    public UserRegistration(String email, String password, String first, String last, String country, String profile, String cover, boolean searchable, String uuid, String type){
        this.email = email;
        this.password = password;
        firstName = first;
        lastName = last;
        this.country = country;
        profileImgKey = profile;
        coverImgKey = cover;
        isSearchable = searchable;
        device_uuid = uuid;
        device_type = type;
    }

    public String getCountry(){
        return country;
    }

    public String getCoverImgKey(){
        return coverImgKey;
    }

    public String getDevice_type(){
        return device_type;
    }

    public String getDevice_uuid(){
        return device_uuid;
    }

    public String getEmail(){
        return email;
    }

    public String getFirstName(){
        return firstName;
    }

    public String getLastName(){
        return lastName;
    }

    public String getPassword(){
        return password;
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

    public void setCountry(String country){
        this.country = country;
    }

    public void setCoverImgKey(String key){
        coverImgKey = key;
    }

    public void setDevice_type(String type) {
        device_type = type;
    }

    public void setDevice_uuid(String uuid){
        device_uuid = uuid;
    }

    public void setEmail(String email){
        this.email = email;
    }

    public void setFirstName(String name){
        firstName = name;
    }

    public void setLastName(String name){
        lastName = name;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public void setProfileImgKey(String key){
        profileImgKey = key;
    }

    public void setSearchable(boolean value){
        isSearchable = value;
    }

    public void setThumbnailKey(String key){
        thumbnailKey = key;
    }
}

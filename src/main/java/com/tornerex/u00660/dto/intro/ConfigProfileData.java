/*
 * Holds a store profile as nine read-only strings covering name, photo, contact, address and
 * location, plus a toString that prints every field for logging.
 */
package com.tornerex.u00660.dto.intro;

/* 매장 프로필 dto */
public class ConfigProfileData {
    /**
     * There are no setters or constructor, so these fields can only be filled by reflection over
     * their names, and the names must stay matched to the incoming keys.
     */
    private String name;
    private String photo;
    private String profile;
    private String phone;
    private String address;
    private String address_ext;
    private String coordinate;
    private String url;
    private String email;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProfile() {
        return profile;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_ext() {
        return address_ext;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getUrl() {
        return url;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        // getClass().getSimpleName() makes a subclass print its own name, and a null field prints
        // inside its quotes, e.g. phone='null'.
        return getClass().getSimpleName() +
                "{" +
                "name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", profile='" + profile + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", address_ext='" + address_ext + '\'' +
                ", coordinate='" + coordinate + '\'' +
                ", url='" + url + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}

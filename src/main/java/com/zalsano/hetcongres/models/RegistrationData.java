/*
 * Collects a networking profile field by field through setters and turns it into the JSON object
 * the server takes. Only the full name is fixed at construction; every other field stays null,
 * false or zero until it is set. The logo Uri and the image-changed flag have getters but are
 * never written into the JSON, where the picture appears only as imageId.
 */
package com.zalsano.hetcongres.models;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * A networking user's profile as the registration form sends it (RegisterUserTask): the fields,
 * the password (a registration only), the logo picked on the device and the profile's tags.
 */
public class RegistrationData {

    /**
     * A single constant; toJSON puts the enum value itself under "type".
     */
    public enum Type {
        RAW
    }

    /**
     * Final and without a setter: the full name is given once, to the constructor.
     */
    private final String fullName;
    private String company;
    private String position;
    private String email;
    private Type type;
    private Uri logoUri;
    private String firstName;
    private String lastName;
    private String nameInsertion;
    private String title;
    private String address;
    private String phone;
    private String webSite;
    private String sector;
    private String expertise;
    private String about;
    private String password;
    private boolean hidden;
    private int imageId;
    private boolean imageChanged;
    /**
     * Holds the set it is handed, with no copy, so later changes to that set show up in toJSON.
     */
    private Set<Integer> tagsIds;

    public RegistrationData(String fullName) {
        this.fullName = fullName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setLogoUri(Uri logoUri) {
        this.logoUri = logoUri;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNameInsertion(String nameInsertion) {
        this.nameInsertion = nameInsertion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageChanged(boolean imageChanged) {
        this.imageChanged = imageChanged;
    }

    public void setTagsIds(Set<Integer> tagsIds) {
        this.tagsIds = tagsIds;
    }

    public Uri getLogoUri() {
        return logoUri;
    }

    public boolean isImageChanged() {
        return imageChanged;
    }

    /**
     * The fields as the server takes them, named as the networking user's (MMUserModel); a field
     * not filled in is left out.
     */
    public JSONObject toJSON() throws JSONException {
        // org.json drops a key whose value is null, so unset strings vanish. The boolean hidden
        // and the int imageId have no null state, so they are always sent: a form that never sets
        // them gives "hidden":false and "imageId":0.
        JSONObject json = new JSONObject().put("fullName", fullName).put("company", company).put("position", position)
                .put("email", email).put("type", type).put("firstName", firstName).put("lastName", lastName)
                .put("nameInsertion", nameInsertion).put("title", title).put("address", address).put("phone", phone)
                .put("webSite", webSite).put("sector", sector).put("expertise", expertise).put("about", about)
                .put("password", password).put("hidden", hidden).put("imageId", imageId);
        // The tag ids become a JSON array in the set's iteration order. A set of 3 and 7 gives
        // "tags":[3,7].
        return json.put("tags", new JSONArray(tagsIds));
    }
}

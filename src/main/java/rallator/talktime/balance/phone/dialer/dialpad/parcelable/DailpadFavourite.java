/*
 * Holds one favourite entry as plain strings: a display name, a photo URI, a favourite id, a
 * favourite flag and a number id, plus an open map of extra named values. Values go in through the
 * constructor or the setters and come back out through the getters. Nothing is validated or
 * converted on the way.
 */
package rallator.talktime.balance.phone.dialer.dialpad.parcelable;

import java.util.HashMap;
import java.util.Map;

public class DailpadFavourite {

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    private String favouritename;
    private String favouriteId;
    /**
     * Backs getFavourite and setFavourite; the constructor's favourite argument is stored here.
     */
    private String checked;
    private String favouritephotouri;
    private String number_id;

    /**
     * Argument order differs from field order: the photo URI comes second and the favourite id
     * third, so callers pass (name, photoUri, id, favourite, numberId).
     */
    public  DailpadFavourite(String favouritename, String favouritephotouri, String favouriteId, String favourite,String number_id) {

        try {
            this.favouritename = favouritename;
            this.favouritephotouri = favouritephotouri;
            this.favouriteId = favouriteId;
            this.checked = favourite;
            this.number_id = number_id;
        }catch (Exception ex){
            throw ex;
        }
    }

    public String getFavouritename() {
        return favouritename;
    }

    public void setNumberId(String number_id) {
        try {
            this.number_id = number_id;
        }catch (Exception ex){
            throw ex;
        }
    }

    public String getNumberId() {
        try {
            return number_id;
        }catch (Exception ex){
            throw ex;
        }
    }

    public void setFavouritename(String favouritename) {
        try {
            this.favouritename = favouritename;
        }catch (Exception ex){
            throw ex;
        }
    }

    public String getFavourite() {
        return checked;
    }

    public void setFavourite(String favourite) {
        try{
            this.checked = favourite;
        }catch(Exception ex){
            throw ex;
        }
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    public String getFavouritephotouri() {
        return favouritephotouri;
    }

    public void setFavouritephotouri(String favouritephotouri) {
        this.favouritephotouri = favouritephotouri;
    }

    /**
     * Returns the live map itself, not a copy, so any change the caller makes to it shows up in
     * this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        try {
            return this.additionalProperties;
        }catch (Exception ex){
            throw ex;
        }
    }

    /**
     * Plain HashMap put: a repeated name replaces the earlier value, and a null name or a null
     * value is accepted.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}

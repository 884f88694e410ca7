/*
 * Carries one call-log entry as a Parcelable. The entry holds record ids (id, group id, serial id,
 * contact id), the caller's name and number, the call date, type and duration, a day label, a
 * photo URI, an optional t9_name and a count. It also holds three flags marking whether the
 * contact's picture, name and id are available. The main constructor fills every field except
 * t9_name and the flags. writeToParcel and the Parcel constructor, reached through CREATOR, move
 * thirteen values in one fixed order. The public fields and the getters and setters all touch the
 * same state.
 */
package rallator.talktime.balance.phone.dialer.dialpad.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryController implements Parcelable
{
    public String id;
    public String gr_id;
    public String sr_id;
    public String contactId;
    public String name;
    public String t9_name;
    public String phone;
    public String callType;
    public String callDate;
    public String duration;
    public String photoUri;
    public String todays;
    /**
     * Starts at 1, but both constructors overwrite it: the main one with its count argument, the
     * Parcel one with the int it reads last.
     */
    public int mcount = 1;
    /**
     * The three availability flags start true and are not part of the parcel. An instance rebuilt
     * from a Parcel therefore has all three set to true, whatever the sender held.
     */
    public boolean isContactPictureAvailable = true;
    public boolean isContactNameAvailable = true;
    public boolean isContactIdAvailable = true;
    /**
     * Argument order differs from the parcel order: sr_id comes second, while gr_id and contact_id
     * come last, e.g. (id, sr, name, phone, date, type, duration, todays, 2, uri, gr, cid).
     * t9_name stays null here; only direct assignment to the public field or unparceling sets it.
     */
    public HistoryController(String nid,
                             String sr_id,
                             String name,
                             String phone,
                             String callDate,
                             String callType,
                             String duration,
                             String todays,
                             int count,
                             String contacturi,
                             String gr_id,
                             String contact_id) {
        try {
            this.id = nid;
            this.gr_id = gr_id;
            this.sr_id = sr_id;
            this.contactId = contact_id;
            this.name = name;
            this.phone = phone;
            this.callDate = callDate;
            this.callType = callType;
            this.duration = duration;
            this.todays = todays;
            this.mcount = count;
            this.photoUri = contacturi;

        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Found by name during unparceling; newArray only sizes an array whose slots start as null.
     */
    public static final Creator<HistoryController> CREATOR = new Creator<HistoryController>() {
        @Override
        public HistoryController createFromParcel(Parcel in) {
            return new HistoryController(in);
        }

        @Override
        public HistoryController[] newArray(int size) {
            try {
                return new HistoryController[size];
            }catch (Exception e){
                throw e;
            }
        }
    };

    /**
     * Reads twelve strings and then the count, matching writeToParcel exactly. t9_name sits
     * between todays and photoUri, so a new field must be inserted at the same position on both
     * sides.
     */
    protected HistoryController(Parcel in) {
        id = in.readString();
        gr_id = in.readString();
        sr_id = in.readString();
        contactId = in.readString();
        name = in.readString();
        phone = in.readString();
        callDate = in.readString();
        callType = in.readString();
        duration = in.readString();
        todays = in.readString();
        t9_name = in.readString();
        photoUri = in.readString();
        mcount = in.readInt();
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGr_id() {
        return gr_id;
    }

    public void setGr_id(String id) {
        this.gr_id = id;
    }
    public String getsr_id() {
        return sr_id;
    }

    public void setsr_id(String id) {
        this.sr_id = id;
    }

    public String getcontactId() {
        return contactId;
    }

    public void setcontactId(String id) {
        try {
            this.contactId = id;
        }catch (Exception e){
            throw e;
        }
    }

    public String getCallDate() {
        try{
            return callDate;
        }catch(Exception ex){
            throw ex;
        }
    }

    public void setCallDate(String callDate) {
        try{
            this.callDate = callDate;
        }catch(Exception ex){
            throw ex;
        }
    }

    public String getPhoto() {
        return photoUri;
    }

    public void setPhoto(String photo) {
        try {
            this.photoUri = photo;
        }catch (Exception ex){
            throw ex;
        }
    }

    public String getName() {
        try {
            return name;
        }catch (Exception ex){
            throw ex;
        }
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getPhone() {
        try {
            return phone;
        }catch (Exception ex){
            throw ex;
        }
    }


    public void setPhone(String phone) {
        try {
            this.phone = phone;
        }catch (Exception ex){
            throw ex;
        }
    }
    /**
     * getCount and setCount expose mcount, which the constructor's count argument sets.
     */
    public int getCount() {
        return mcount;
    }

    public void setCount(int count) {
        this.mcount = count;
    }

    public String getcallType() {
        return callType;
    }

    public void setcallType(String callType) {
        this.callType = callType;
    }

    public String getduration() {
        return duration;
    }

    public void setduration(String duration) {
        try {
            this.duration = duration;
        } catch (Exception ex){
            throw ex;
        }
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. The write order here defines the format that the Parcel constructor reads
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(id);
            dest.writeString(gr_id);
            dest.writeString(sr_id);
            dest.writeString(contactId);
            dest.writeString(name);
        }catch (Exception ex) {
            throw ex;
        }
        dest.writeString(phone);
        dest.writeString(callDate);
        dest.writeString(callType);
        dest.writeString(duration);
        dest.writeString(todays);
        dest.writeString(t9_name);
        dest.writeString(photoUri);
        dest.writeInt(mcount);
    }

    public boolean isContactPictureAvailable() {
        return isContactPictureAvailable;
    }

    public void setContactPictureAvailable(boolean isAvailable) {
        isContactPictureAvailable = isAvailable;
    }

    /**
     * Unlike the getters for the other two flags, this one uses a get prefix; it returns
     * isContactIdAvailable.
     */
    public boolean getisContactIdAvailable() {
        try {
            return isContactIdAvailable;
        } catch (Exception ex){
            throw ex;
        }
    }

    public void setisContactIdAvailable(boolean isAvailable) {
        this.isContactIdAvailable = isAvailable;
    }

    public boolean isContactNameAvailable() {
        return isContactNameAvailable;
    }

    public void setContactNameAvailable(boolean isAvailable) {
        isContactNameAvailable = isAvailable;
    }
}

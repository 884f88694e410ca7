/*
 * Carries one call-history row between Android components as a Parcelable. The row holds public
 * strings for id, name, number, call type, date, duration, photo URI, a serial value and a day
 * label, plus an integer count. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Because the fields are
 * public, the getters and setters are only one of two routes to the same values.
 */
package rallator.talktime.balance.phone.dialer.dialpad.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class DialerhistoryDetails implements Parcelable {
    public String id;
    public String name;
    public String phone;
    public String callType;
    public String callDate;
    public String duration;
    public String photoUri;
    public String todays;
    public int mcount;
    public String sr_no;


    /**
     * Parameter order is not field order: the count comes eighth, the photo URI ninth and the
     * serial value last, e.g. (id, name, phone, date, type, duration, todays, 3, uri, sr).
     */
    public DialerhistoryDetails(String nid, String name, String phone, String callDate,
                                String callType, String duration, String todays, int count, String contacturi,String sr) {
        this.id = nid;
        this.sr_no = sr;
        this.name = name;
        this.phone = phone;
        this.callDate = callDate;
        this.callType = callType;
        this.duration = duration;
        this.todays = todays;
        this.mcount = count;
        this.photoUri = contacturi;
    }

    /**
     * Reads in exactly the sequence writeToParcel writes: eight strings, then the serial string,
     * then the int count. Reordering either side without the other shifts every later value into
     * the wrong field.
     */
    protected DialerhistoryDetails(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        callDate = in.readString();
        callType = in.readString();
        duration = in.readString();
        todays = in.readString();
        photoUri = in.readString();
        sr_no = in.readString();
        mcount = in.readInt();
    }

    /**
     * Android's unparceling finds this public static field by its name, so it must stay named
     * CREATOR.
     */
    public static final Creator<DialerhistoryDetails> CREATOR = new Creator<DialerhistoryDetails>() {
        @Override
        public DialerhistoryDetails createFromParcel(Parcel in) {
            return new DialerhistoryDetails(in);
        }

        @Override
        public DialerhistoryDetails[] newArray(int size) {
            try {
                return new DialerhistoryDetails[size];
            }catch (Exception e){
                throw e;
            }
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        try {
            this.id = id;
        }catch (Exception e){
            throw e;
        }
    }

    public String getCallDate() {
        try {
            return callDate;
        }catch (Exception e){
            throw e;
        }
    }

    public void setCallDate(String callDate) {
        try {
            this.callDate = callDate;
        }catch (Exception e){
            throw e;
        }
    }
    /**
     * getPhoto and setPhoto read and write photoUri.
     */
    public String getPhoto() {
        try {
            return photoUri;
        }catch (Exception e){
            throw e;
        }
    }
    public void setPhoto(String photo) {
        try {
            this.photoUri = photo;
        }catch (Exception e){
            throw e;
        }
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getcallType() {
        try {
            return callType;
        }catch (Exception e){
            throw e;
        }
    }

    public void setcallType(String callType) {
        try {
            this.callType = callType;
        }catch (Exception e){
            throw e;
        }
    }

    public String getduration() {
        try {
            return duration;
        }catch (Exception e){
            throw e;
        }
    }

    public void setduration(String duration) {
        try {
            this.duration = duration;
        }catch (Exception e){
            throw e;
        }
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The order of the writes here is the format that the Parcel constructor
     * mirrors, with the int count written after all ten strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.callDate);
        dest.writeString(this.callType);
        dest.writeString(this.duration);
        dest.writeString(this.todays);
        dest.writeString(this.photoUri);
        dest.writeString(this.sr_no);
        dest.writeInt(this.mcount);
    }
}

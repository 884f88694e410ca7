/*
 * Holds a speed-dial entry of four strings (id, name, phone numbers and an added value) and makes
 * it Parcelable through CREATOR.
 */
package rallator.talktime.balance.phone.dialer.dialpad.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedDial implements Parcelable {
    public String id, name, phones, added;
    /**
     * Declared as a raw Creator, so newArray returns Object[]. It delegates to newArrayOf, which
     * builds a real SpeedDial[] that can be cast back.
     */
    public static final Creator<SpeedDial> CREATOR = new Creator() {
        public SpeedDial[] newArrayOf(int size) {
            return new SpeedDial[size];
        }

        @Override
        public SpeedDial createFromParcel(Parcel in) {
            return new SpeedDial(in);
        }

        @Override
        public Object[] newArray(int i) {
            try {
                return newArrayOf(i);
            }catch (Exception e){
                throw e;
            }
        }


    };

    /**
     * The second argument is phones and the third is name, while the parcel stores name before
     * phones.
     */
    public SpeedDial(String id, String phones, String name, String added) {
        try {
            this.id = id;
            this.name = name;
            this.phones = phones;
            this.added = added;
        }catch (Exception e){
            throw e;
        }
    }

    /**
     * Must read in writeToParcel's order: id, name, phones, added.
     */
    public SpeedDial(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.phones = in.readString();
        this.added = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }catch (Exception e){
            throw e;
        }
        dest.writeString(this.phones);
        dest.writeString(this.added);
    }
}

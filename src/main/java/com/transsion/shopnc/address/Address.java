/*
 * Holds one address with receiver, phone, area and pin details, flags for default, checked and
 * available, and an operate code. writeToParcel and the Parcel constructor must write and read the
 * fields in exactly the same order, because a Parcel carries no field names. CREATOR is what
 * Android uses to rebuild the object on the receiving side. getRegion() returns the same value as
 * getArea_info().
 */
package com.transsion.shopnc.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address of the member. It travels between screens as a Parcelable; operate tells a
 * listener what was done with it.
 */
public class Address implements Parcelable {
    private String address_id;
    private String receiver;
    private String phone;
    private String address;
    private String area_info;
    private String area_id;
    private String city_id;
    private String pincode;
    private String landmark;
    private boolean isDefault;
    private boolean checked;
    private boolean is_available;
    private int operate;

    public Address() {
    }

    /**
     * Reads in the order writeToParcel wrote; a new field has to be inserted at the same position
     * in both methods, or every later value shifts.
     */
    protected Address(Parcel in) {
        address_id = in.readString();
        receiver = in.readString();
        phone = in.readString();
        address = in.readString();
        area_info = in.readString();
        area_id = in.readString();
        city_id = in.readString();
        pincode = in.readString();
        landmark = in.readString();
        // Each boolean travels as one byte: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        isDefault = in.readByte() != 0;
        checked = in.readByte() != 0;
        is_available = in.readByte() != 0;
        // operate is read last, matching its last place in writeToParcel.
        operate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
        dest.writeString(receiver);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(area_info);
        dest.writeString(area_id);
        dest.writeString(city_id);
        dest.writeString(pincode);
        dest.writeString(landmark);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (is_available ? 1 : 0));
        dest.writeInt(operate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android finds this public static field by its name CREATOR to recreate Address objects from
     * a Parcel; newArray supplies typed arrays of the given size.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * The region is the area text of the address.
     */
    public String getRegion() {
        return area_info;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean is_available() {
        return is_available;
    }

    public void setIs_available(boolean is_available) {
        this.is_available = is_available;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }
}

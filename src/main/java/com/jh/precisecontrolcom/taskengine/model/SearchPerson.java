/*
 * Carries one person in a selection list, with a ticked flag and a lazily created list of stores,
 * and can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order: seven strings, then one byte for
 * isChecked. storeList is not part of the parcel, so a copy rebuilt through CREATOR starts with an
 * empty store list.
 */
package com.jh.precisecontrolcom.taskengine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jh.precisecontrolinterface.model.SearchStore;

import java.util.ArrayList;
import java.util.List;

public class SearchPerson implements Parcelable {
    private String UserRealId;
    private String UserName;
    private String UserId;
    private String CommunityName;
    private String UserPhone;
    private String RoleName;
    private String RoleIds;

    private boolean isChecked = false;


    private List<SearchStore> storeList;


    /**
     * The only constructor reads from a Parcel. Its order must mirror writeToParcel exactly, or
     * strings land in the wrong fields.
     */
    protected SearchPerson(Parcel in) {
        UserRealId = in.readString();
        UserName = in.readString();
        UserId = in.readString();
        CommunityName = in.readString();
        UserPhone = in.readString();
        RoleName = in.readString();
        RoleIds = in.readString();
        // Any nonzero byte means ticked, which matches the 1 or 0 written by writeToParcel.
        isChecked = in.readByte() != 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Never returns null. A missing list, including one cleared with setStoreList(null), is
     * replaced by a new empty list that later calls share.
     */
    public List<SearchStore> getStoreList() {
        if (storeList == null){
            storeList = new ArrayList<>();
        }
        return storeList;
    }

    public void setStoreList(List<SearchStore> storeList) {
        this.storeList = storeList;
    }

    public String getUserRealId() {
        return UserRealId;
    }

    public void setUserRealId(String UserRealId) {
        this.UserRealId = UserRealId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String CommunityName) {
        this.CommunityName = CommunityName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getRoleIds() {
        return RoleIds;
    }

    public void setRoleIds(String RoleIds) {
        this.RoleIds = RoleIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserRealId);
        dest.writeString(UserName);
        dest.writeString(UserId);
        dest.writeString(CommunityName);
        dest.writeString(UserPhone);
        dest.writeString(RoleName);
        dest.writeString(RoleIds);
        // The boolean goes out as one byte: 1 for ticked and 0 otherwise.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * Android looks up this field by name to rebuild SearchPerson objects and arrays from a
     * Parcel.
     */
    public static final Creator<SearchPerson> CREATOR = new Creator<SearchPerson>() {
        @Override
        public SearchPerson createFromParcel(Parcel in) {
            return new SearchPerson(in);
        }

        @Override
        public SearchPerson[] newArray(int size) {
            return new SearchPerson[size];
        }
    };

}

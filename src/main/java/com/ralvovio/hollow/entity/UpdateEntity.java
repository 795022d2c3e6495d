package com.ralvovio.hollow.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息
 */
public class UpdateEntity implements Parcelable {

    private int versionCode;
    private String versionName;
    private String updateContent;
    /**
     * 是否强制更新（0-否）
     */
    private String isForce;
    private String downloadUrl;

    public UpdateEntity() {
    }

    protected UpdateEntity(Parcel in) {
        versionCode = in.readInt();
        versionName = in.readString();
        updateContent = in.readString();
        isForce = in.readString();
        downloadUrl = in.readString();
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(updateContent);
        dest.writeString(isForce);
        dest.writeString(downloadUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateEntity> CREATOR = new Creator<UpdateEntity>() {
        @Override
        public UpdateEntity createFromParcel(Parcel in) {
            return new UpdateEntity(in);
        }

        @Override
        public UpdateEntity[] newArray(int size) {
            return new UpdateEntity[size];
        }
    };
}

package com.ralvovio.hollow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvovio.hollow.widget.edittext.DataBindingSpan;

/**
 * 内容中提到的人（@）或话题（#）。秘密的 findPeople / topicInfo 是它的 JSON 数组，
 * startIndex 与 endIndex 为它在内容中的位置；输入框里它本身作为一个整体的 span。
 */
public class SpannableEntity implements DataBindingSpan, Parcelable {

    private String id;
    private String name;
    /**
     * topic-话题，其他为人
     */
    private String type;
    private int startIndex;
    private int endIndex;

    public SpannableEntity() {
    }

    protected SpannableEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        startIndex = in.readInt();
        endIndex = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /**
     * 输入框中显示的文字：话题为 #name#，人为 @name（长度与 JSpanFactory 的 span 长度一致）
     */
    public CharSequence getSpannedName() {
        return "topic".equals(type) ? "#" + name + "#" : "@" + name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpannableEntity> CREATOR = new Creator<SpannableEntity>() {
        @Override
        public SpannableEntity createFromParcel(Parcel in) {
            return new SpannableEntity(in);
        }

        @Override
        public SpannableEntity[] newArray(int size) {
            return new SpannableEntity[size];
        }
    };
}

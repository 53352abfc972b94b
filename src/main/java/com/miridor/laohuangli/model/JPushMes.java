/*
 * Stores one pushed message and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: a
 * presence byte and the id, then type, four strings and two flag bytes. Any change to one side
 * must be mirrored in the other, or every later field is misread.
 */
package com.miridor.laohuangli.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message as the message centre keeps it (table JPUSH_MES): its article id, type, title,
 * text, picture and page, and whether it is shown for deleting and marked to delete.
 */
public class JPushMes implements Parcelable {

    /**
     * Boxed so it can be null, and a null id travels as a single 0 byte.
     */
    private Long id;
    private int type;
    private String title;
    private String content;
    private String image;
    private String url;
    private boolean deleFlag;
    private boolean canRemove;

    public JPushMes() {
    }

    public JPushMes(Long id, int type, String title, String content, String image, String url,
                    boolean deleFlag, boolean canRemove) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
        this.deleFlag = deleFlag;
        this.canRemove = canRemove;
    }

    protected JPushMes(Parcel in) {
        // The leading byte says whether an id follows. With 0, no long is read and id stays null;
        // with any other value, the next long is read.
        id = in.readByte() == 0 ? null : in.readLong();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        image = in.readString();
        url = in.readString();
        // Flags arrive as bytes, and any nonzero byte means true.
        deleFlag = in.readByte() != 0;
        canRemove = in.readByte() != 0;
    }

    /**
     * The Parcelable framework looks this static field up by name to rebuild objects; without it
     * unparcelling fails.
     */
    public static final Creator<JPushMes> CREATOR = new Creator<JPushMes>() {
        @Override
        public JPushMes createFromParcel(Parcel in) {
            return new JPushMes(in);
        }

        @Override
        public JPushMes[] newArray(int size) {
            return new JPushMes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: id 42 writes byte 1 and then the long 42, while a null id writes only byte 0,
        // so the reader sees one long fewer.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeByte((byte) (deleFlag ? 1 : 0));
        dest.writeByte((byte) (canRemove ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getDeleFlag() {
        return deleFlag;
    }

    public void setDeleFlag(boolean deleFlag) {
        this.deleFlag = deleFlag;
    }

    public boolean getCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }
}

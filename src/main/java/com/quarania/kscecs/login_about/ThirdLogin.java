/*
 * Parcelable value that carries a login type string, a union ID and a trigger flag between Android
 * components.
 */
package com.quarania.kscecs.login_about;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdLogin implements Parcelable {
    // QQ登录
    public static final String TYPE_QQ = "qq_yywz_app";
    // 微信登录
    public static final String TYPE_WX = "wechat_yywz_app";
    // 微博登录
    public static final String TYPE_WB = "wb_yywz_app";

    private boolean trigger;
    private String type;
    private String unionID;

    public ThirdLogin(String type, String unionID) {
        this.type = type;
        this.unionID = unionID;
        // Objects built from values start with trigger set; setTrigger changes it afterwards.
        trigger = true;
    }

    /**
     * Fields are read in the exact order writeToParcel writes them (flag byte, type, union ID);
     * changing one side alone would scramble the values.
     */
    private ThirdLogin(Parcel in) {
        trigger = in.readByte() != 0;
        type = in.readString();
        unionID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a byte, 1 for true, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (trigger ? 1 : 0));
        dest.writeString(type);
        dest.writeString(unionID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdLogin> CREATOR = new Creator<ThirdLogin>() {
        @Override
        public ThirdLogin createFromParcel(Parcel in) {
            return new ThirdLogin(in);
        }

        @Override
        public ThirdLogin[] newArray(int size) {
            return new ThirdLogin[size];
        }
    };

    public boolean isTrigger() {
        return trigger;
    }

    public void setTrigger(boolean trigger) {
        this.trigger = trigger;
    }

    public String getType() {
        return type;
    }

    public String getUnionID() {
        return unionID;
    }
}

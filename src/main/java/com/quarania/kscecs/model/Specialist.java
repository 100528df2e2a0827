/*
 * Parcelable expert profile with a name, introduction, two role flags and two head image paths.
 * Reading from and writing to a Parcel follow one fixed order: three strings, two ints, then two
 * strings. The image getters expand paths through MyPathUtil, while the parcel carries them raw.
 */
package com.quarania.kscecs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarania.kscecs.util.MyPathUtil;

/** 专家 */
public class Specialist implements Parcelable {
	
	private String expertId;
	private String expertName;
	/** 介绍*/
	private String expertIntroduce;
	
	/** 是否是解读专家  1：是   其他：不是*/
	private int isInterpretExpert;

	/** 是否是解答专家  1：是   其他：不是*/
	private int isAnswerExpert;
	
	/** 专家头像*/
	private String expertHead;
	
	/** 图片地址 */
	private String expertHeadPath;

	public String getExpertId() {
		return expertId;
	}
	
	public String getExpertName() {
		return expertName;
	}

	/** 介绍为空时返回空串 */
	public String getExpertIntroduce() {
		return expertIntroduce == null? "" : expertIntroduce;
	}
	
	public int getIsInterpretExpert() {
		return isInterpretExpert;
	}
	
	/**
	 * 是否是解答专家  1：是   其他：不是
	 */
	public int getIsAnswerExpert() {
		return isAnswerExpert;
	}
	
	public String getExpertHead() {
		return MyPathUtil.getFullImageUrl(expertHead);
	}
	
	public String getExpertHeadPath() {
		return MyPathUtil.getFullImageUrl(expertHeadPath);
	}
	
	/**
	 * Kept explicit because declaring the private Parcel constructor removes the implicit
	 * no-argument one, and SpecialistColumn's constructor calls this one through super().
	 */
	public Specialist() {
		
	}
	
	/**
	 * Reads fields in the exact order writeToParcel writes them. Swapping two reads or writes of
	 * the same kind would silently exchange values, and mismatching a string with an int would
	 * misread every field after it.
	 */
	private Specialist(Parcel parcel) {
		expertId = parcel.readString();
		expertName = parcel.readString();
		expertIntroduce = parcel.readString();
		isInterpretExpert = parcel.readInt();
		isAnswerExpert = parcel.readInt();
		expertHead = parcel.readString();
		expertHeadPath = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(expertId);
		dest.writeString(expertName);
		dest.writeString(expertIntroduce);
		dest.writeInt(isInterpretExpert);
		dest.writeInt(isAnswerExpert);
		dest.writeString(expertHead);
		dest.writeString(expertHeadPath);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<Specialist> CREATOR = new Creator<Specialist>() {
		@Override
		public Specialist createFromParcel(Parcel source) {
			return new Specialist(source);
		}
		
		@Override
		public Specialist[] newArray(int size) {
			return new Specialist[size];
		}
	};
}

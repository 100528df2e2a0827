/*
 * Parcelable model of a training topic with an id, title, introduction, image path and type code.
 * The private Parcel constructor, reached through CREATOR, reads the five strings in exactly the
 * order writeToParcel writes them. A new field must therefore be added at the same position in
 * both.
 */
package com.quarania.kscecs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarania.kscecs.util.MyPathUtil;

/**
 * 专题
 */
public class SpecialTopic implements Parcelable {
	
	private String trainingTopicId;
	private String trainingTopicTitle;
	private String trainingTopicIntroduction;
	private String fileAddress;
	//2 专题讲座  3   专题培训
	private String trainingTopicType;
	
	public String getTrainingTopicId() {
		return trainingTopicId;
	}
	
	public String getTrainingTopicTitle() {
		return trainingTopicTitle;
	}
	
	public String getTrainingTopicIntroduction() {
		return trainingTopicIntroduction;
	}
	
	/**
	 * Expands the stored path through MyPathUtil.getFullImageUrl on each call. writeToParcel
	 * writes the raw stored path, so a copy read back from a parcel expands it again.
	 */
	public String getFileAddress() {
		return MyPathUtil.getFullImageUrl(fileAddress);
	}

	public String getTrainingTopicType() {
		return trainingTopicType;
	}

	public void setTrainingTopicType(String trainingTopicType) {
		this.trainingTopicType = trainingTopicType;
	}

	private SpecialTopic(Parcel parcel) {
		trainingTopicId = parcel.readString();
		trainingTopicTitle = parcel.readString();
		trainingTopicIntroduction = parcel.readString();
		fileAddress = parcel.readString();
		trainingTopicType = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(trainingTopicId);
		dest.writeString(trainingTopicTitle);
		dest.writeString(trainingTopicIntroduction);
		dest.writeString(fileAddress);
		dest.writeString(trainingTopicType);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<SpecialTopic> CREATOR = new Creator<SpecialTopic>() {
		@Override
		public SpecialTopic createFromParcel(Parcel source) {
			return new SpecialTopic(source);
		}
		
		@Override
		public SpecialTopic[] newArray(int size) {
			return new SpecialTopic[size];
		}
	};
}

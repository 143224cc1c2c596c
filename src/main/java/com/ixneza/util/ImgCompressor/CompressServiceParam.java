/*
 * Carries one compression request as a Parcelable so it can travel in an Intent or Bundle. Values
 * left unset stay 0, which LGImgCompressor treats as no limit. The parcel constructor must read
 * fields in the same order that writeToParcel writes them.
 */
package com.ixneza.util.ImgCompressor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One compression task: source image, output size limits and the largest file size in KB.
 */
public class CompressServiceParam implements Parcelable {
	private String srcImagePath;
	private int outWidth;
	private int outHeight;
	/**
	 * Largest output size in KB; 0 or less turns off quality lowering.
	 */
	private int maxFileSize;

	public CompressServiceParam() {
	}

	/**
	 * The order is srcImagePath, outWidth, outHeight, maxFileSize. Adding a field means adding it
	 * at the same position in writeToParcel, or every later value is read shifted.
	 */
	protected CompressServiceParam(Parcel in) {
		srcImagePath = in.readString();
		outWidth = in.readInt();
		outHeight = in.readInt();
		maxFileSize = in.readInt();
	}

	public static final Creator<CompressServiceParam> CREATOR = new Creator<CompressServiceParam>() {
		@Override
		public CompressServiceParam createFromParcel(Parcel in) {
			return new CompressServiceParam(in);
		}

		@Override
		public CompressServiceParam[] newArray(int size) {
			return new CompressServiceParam[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(srcImagePath);
		dest.writeInt(outWidth);
		dest.writeInt(outHeight);
		dest.writeInt(maxFileSize);
	}

	public String getSrcImagePath() {
		return srcImagePath;
	}

	public void setSrcImagePath(String srcImagePath) {
		this.srcImagePath = srcImagePath;
	}

	public int getOutWidth() {
		return outWidth;
	}

	public void setOutWidth(int outWidth) {
		this.outWidth = outWidth;
	}

	public int getOutHeight() {
		return outHeight;
	}

	public void setOutHeight(int outHeight) {
		this.outHeight = outHeight;
	}

	public int getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}
}

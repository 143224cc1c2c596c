// Stand-in for the Pili streaming SDK's camera settings (kept, no camera is opened).
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

public class CameraStreamingSetting {
	public enum CAMERA_FACING_ID {CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD}

	public enum PREVIEW_SIZE_LEVEL {SMALL, MEDIUM, LARGE}

	public enum PREVIEW_SIZE_RATIO {RATIO_4_3, RATIO_16_9}

	public enum VIDEO_FILTER_TYPE {VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY}

	public static class FaceBeautySetting {
		public float beautyLevel;
		public float whiten;
		public float redden;

		public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
			this.beautyLevel = beautyLevel;
			this.whiten = whiten;
			this.redden = redden;
		}
	}

	int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	PREVIEW_SIZE_LEVEL sizeLevel = PREVIEW_SIZE_LEVEL.MEDIUM;
	PREVIEW_SIZE_RATIO sizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;
	boolean continuousFocus;
	String focusMode;
	boolean frontPreviewMirror;
	boolean frontMirror;
	boolean recordingHint;
	boolean faceBeauty;
	FaceBeautySetting faceBeautySetting;
	VIDEO_FILTER_TYPE videoFilter = VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;

	public static int getNumberOfCameras() {
		return Math.max(1, Camera.getNumberOfCameras());
	}

	public CameraStreamingSetting setCameraId(int cameraId) {
		this.cameraId = cameraId;
		return this;
	}

	public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
		this.sizeLevel = level;
		return this;
	}

	public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
		this.sizeRatio = ratio;
		return this;
	}

	public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
		this.continuousFocus = enabled;
		return this;
	}

	public CameraStreamingSetting setFocusMode(String focusMode) {
		this.focusMode = focusMode;
		return this;
	}

	public CameraStreamingSetting setFrontCameraPreviewMirror(boolean mirror) {
		this.frontPreviewMirror = mirror;
		return this;
	}

	public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
		this.frontMirror = mirror;
		return this;
	}

	public CameraStreamingSetting setRecordingHint(boolean hint) {
		this.recordingHint = hint;
		return this;
	}

	public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
		this.faceBeauty = enabled;
		return this;
	}

	public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
		this.faceBeautySetting = setting;
		return this;
	}

	public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE filter) {
		this.videoFilter = filter;
		return this;
	}
}

// Stand-in for the Pili streaming SDK's encoding profile and stream description (kept, nothing is encoded or sent).
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {
	public enum ENCODING_ORIENTATION {PORT, LAND}

	public enum EncoderRCModes {QUALITY_PRIORITY, BITRATE_PRIORITY}

	public enum BitrateAdjustMode {Auto, Manual, Disable}

	public static class Stream {
		final JSONObject json;

		public Stream(JSONObject json) {
			this.json = json;
		}

		@Override
		public String toString() {
			return String.valueOf(json);
		}
	}

	public static class StreamStatus {
		public int totalAVBitrate;
		public float audioFps;
		public float videoFps;

		@Override
		public String toString() {
			return "StreamStatus{totalAVBitrate=" + totalAVBitrate + ", audioFps=" + audioFps + ", videoFps=" + videoFps + "}";
		}
	}

	public static class StreamStatusConfig {
		final int intervalSeconds;

		public StreamStatusConfig(int intervalSeconds) {
			this.intervalSeconds = intervalSeconds;
		}
	}

	public static class SendingBufferProfile {
		final float low;
		final float high;
		final float durationLimit;
		final long lowThresholdTimeout;

		public SendingBufferProfile(float low, float high, float durationLimit, long lowThresholdTimeout) {
			this.low = low;
			this.high = high;
			this.durationLimit = durationLimit;
			this.lowThresholdTimeout = lowThresholdTimeout;
		}
	}

	Stream stream;
	int videoQuality;
	int audioQuality;
	int encodingSizeLevel;
	EncoderRCModes rcMode = EncoderRCModes.QUALITY_PRIORITY;
	ENCODING_ORIENTATION orientation = ENCODING_ORIENTATION.PORT;
	BitrateAdjustMode bitrateAdjustMode = BitrateAdjustMode.Disable;
	int minBitrate;
	int maxBitrate;
	boolean adaptiveBitrate;
	boolean fpsController;
	DnsManager dnsManager;
	StreamStatusConfig statusConfig;
	SendingBufferProfile sendingBufferProfile;

	public StreamingProfile setStream(Stream stream) {
		this.stream = stream;
		return this;
	}

	public StreamingProfile setVideoQuality(int quality) {
		this.videoQuality = quality;
		return this;
	}

	public StreamingProfile setAudioQuality(int quality) {
		this.audioQuality = quality;
		return this;
	}

	public StreamingProfile setEncodingSizeLevel(int level) {
		this.encodingSizeLevel = level;
		return this;
	}

	public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
		this.rcMode = mode;
		return this;
	}

	public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
		this.orientation = orientation;
		return this;
	}

	public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
		this.bitrateAdjustMode = mode;
		return this;
	}

	public StreamingProfile setVideoAdaptiveBitrateRange(int min, int max) {
		this.minBitrate = min;
		this.maxBitrate = max;
		return this;
	}

	public StreamingProfile setAdaptiveBitrateEnable(boolean enable) {
		this.adaptiveBitrate = enable;
		return this;
	}

	public StreamingProfile setFpsControllerEnable(boolean enable) {
		this.fpsController = enable;
		return this;
	}

	public StreamingProfile setDnsManager(DnsManager dnsManager) {
		this.dnsManager = dnsManager;
		return this;
	}

	public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
		this.statusConfig = config;
		return this;
	}

	public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
		this.sendingBufferProfile = profile;
		return this;
	}

	@Override
	public String toString() {
		return "StreamingProfile{videoQuality=" + videoQuality + ", audioQuality=" + audioQuality
				+ ", encodingSizeLevel=" + encodingSizeLevel + ", orientation=" + orientation + ", stream=" + stream + "}";
	}
}

// Stand-in for the Pili streaming SDK's pixel-format codes.
package com.qiniu.pili.droid.streaming.av.common;

public class PLFourCC {
	public static final int FOURCC_I420 = 1;
	public static final int FOURCC_NV21 = 2;
}

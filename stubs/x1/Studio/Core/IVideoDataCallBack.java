// Stand-in for the camera service's callback interface (x1.Studio.Core); not the real library.
package x1.Studio.Core;

import java.nio.ByteBuffer;

public interface IVideoDataCallBack {
	void OnCallbackFunForDataServer(String callId, ByteBuffer buf, int frameWidth, int frameHeight, int size, int time);

	void OnCallbackFunForUnDecodeDataServer(String callId, byte[] buf, int frameWidth, int frameHeight, int size, int time, int frameType);

	void OnCallbackFunForLanDate(String devid, String devType, int hkid, int channal, int stats, String audioType);

	void OnCallbackFunForRegionMonServer(int iFlag);

	void OnCallbackFunForComData(int Type, int Result, int AttachValueBufSize, String AttachValueBuf);

	void OnCallbackFunForGetItem(byte[] byteArray, int result);

	void OnCallbackFunForIPRateData(String ip);
}

/*
 * Paces frame handling by sleeping for part of the gap between consecutive frame timestamps, less
 * the wall time already elapsed. It uses static state shared by all callers.
 */
package com.daltatro.util;

/**
 * 音视频异步对齐操作类
 */
public class VideoSleep {

	static int _lastReceiveTice = 0;
	static long _lastLocalTick = 0;
	public static void opeartion(int mTime, int queueCount) {
		if(mTime > 0)
		{
			if(_lastReceiveTice != 0)
			{
				int differ = (int) (System.currentTimeMillis() - _lastLocalTick);
				int needSleep = mTime - _lastReceiveTice - differ;

				if(needSleep > 0 && needSleep < 150)
				{
					if(queueCount < 5)
					{
						// Example: timestamps 1000 then 1040 with 10 ms elapsed give 30 ms; a
						// queue of 3 scales that to 21 ms, and longer queues scale it down
						// further.
						needSleep *= 0.70;
					}
					else if(queueCount < 10)
					{
						needSleep *= 0.60;
					}
					else if(queueCount < 25)
					{
						needSleep *= 0.50;
					}
					else
					{
						needSleep *= 0.40;
					}

					try {
						Thread.sleep(needSleep);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			_lastReceiveTice = mTime;
			_lastLocalTick = System.currentTimeMillis();
		}
	}
}

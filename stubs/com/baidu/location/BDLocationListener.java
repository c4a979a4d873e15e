package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (outside code no registry serves): LocationClient
 * hands it each location it reports.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}

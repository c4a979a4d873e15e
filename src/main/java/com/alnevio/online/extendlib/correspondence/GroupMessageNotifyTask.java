package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.DataListener;
import com.alnevio.online.domain.Message2;

import java.util.ArrayList;

class GroupMessageNotifyTask implements Runnable {

	final ConnectManager manager;

	final long id;
	
	final Message2 message;

	GroupMessageNotifyTask(ConnectManager manager, long id, Message2 message) {
		this.manager = manager;
		this.id = id;
		this.message = message;
	}
	
	/**
	 * Reads dataListeners by id. GroupEventTask resets listeners from the same map, while
	 * MessageNotifyTask2 uses groupDataListeners.
	 */
	@Override
	public void run() {
		//通知消息接口
        ArrayList<DataListener> listeners = manager.dataListeners.get(this.id);
        for(DataListener l : listeners){
            l.onData(this.message);
        }
	}
}

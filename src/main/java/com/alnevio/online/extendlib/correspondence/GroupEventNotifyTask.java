package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.DataListener;

import java.util.ArrayList;

class GroupEventNotifyTask implements Runnable {

	final ConnectManager manager;

	final long id;
	
	GroupEventNotifyTask(ConnectManager manager, long id) {
		this.manager = manager;
		this.id = id;
	}
	
	/**
	 * Same reset fan-out as GroupEventTask, but over groupDataListeners. An unknown id is ignored.
	 */
	@Override
	public void run() {
		ArrayList<DataListener> listeners = manager.groupDataListeners.get(this.id);
        if(listeners != null){
            for(DataListener l : listeners){
            	l.onReset();
            }    
        }
	}
}

package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.DataListener;

import java.util.ArrayList;

class GroupEventTask implements Runnable {

	final ConnectManager manager;

	final long groepId;
	
	GroupEventTask(ConnectManager manager, long g) {
		this.manager = manager;
		this.groepId = g;
	}
	
	/**
	 * Asks every data listener registered for groepId to reset. No listeners means nothing
	 * happens.
	 */
	@Override
	public void run() {
		ArrayList<DataListener> listeners = manager.dataListeners.get(this.groepId);
        if(listeners != null){
            for(DataListener l : listeners){
            	l.onReset();
            }    
        }
	}
}

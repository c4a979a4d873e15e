package com.alnevio.online.extendlib.correspondence;

public class HeartbeatThread extends Thread {
	
	private final ConnectManager manager;
	
	private boolean running;
	
	private int failCount;

	HeartbeatThread(ConnectManager manager) {
		this.manager = manager;
		this.running = true;
		this.failCount = 0;
		// As a daemon thread, the heartbeat never keeps the JVM alive on its own.
		this.setDaemon(true);
	}

	// Check interval in seconds, growing with the number of rounds
	private int computeDelay() {
		if (failCount > 20) {
			return 600;
		} else if (failCount > 13) {
			return 300;
		} else if (failCount > 7) {
			return 60;
		}

		return 10;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

    public boolean isRunning() {
        return running;
    }

    @Override
	public void run() {
		try {
			// An interrupt during sleep exits through the catch and ends the thread.
			while (!isInterrupted() && running && manager.getClient() != null) {
                if (!manager.getClient().checkClientConnect()) {
                	manager.resetClient();
                }
                final int delay = computeDelay();
                Thread.sleep(delay * 1000L);
                failCount++;
            }
		} catch (Exception e) {
			
		}
	}
}

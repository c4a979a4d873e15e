/*
 * Delivers each Message2 through onData, with a separate no-argument onReset hook.
 */
package com.alnevio.online.callback;

import com.alnevio.online.domain.Message2;

public interface DataListener {
	public void onData(Message2 message);
	public void onReset();
}

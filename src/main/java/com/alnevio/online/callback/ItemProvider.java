/*
 * Returns a raw List, so callers must cast the elements themselves.
 */
package com.alnevio.online.callback;

import java.util.List;

public interface ItemProvider {
	public List getItems();
}

/*
 * Runs after ChatMessageLoader posts it. It stops the header loading indicator, refreshes the
 * adapter and positions the list. It then reschedules the fragment's scrollRunnable.
 */
package com.alnevio.online.fragment;

class MessageLoadedRunnable implements Runnable {
	final boolean isInitialLoad;
	final int loadedCount;
	final boolean appended;
	final ChatMessageLoader loader;

	MessageLoadedRunnable(final ChatMessageLoader loader,
			final boolean isInitialLoad, final int loadedCount,
			final boolean appended) {
		this.loader = loader;
		this.isInitialLoad = isInitialLoad;
		this.loadedCount = loadedCount;
		this.appended = appended;
	}

	@Override
	public void run() {
		loader.chatFragment.messageList.stopHeaderLoading(false);
		loader.chatFragment.messageAdapter.notifyDataSetChanged();

		// A first load with fewer than 15 messages stops footer loading and jumps to the last row.
		// Otherwise the selection moves to loadedCount, the index of the message that was first
		// before the prepend; e.g. with 20 prepended, row 20.
		if (isInitialLoad && 15 > loader.chatFragment.messages.size()) {
			loader.chatFragment.messageList.stopFooterLoading();
			loader.chatFragment.messageList.setSelection(loader.chatFragment.messageList.getCount() - 1);
		} else {
			loader.chatFragment.messageList.setSelection(loadedCount);
		}
		// When nothing was added, footer loading is stopped as well.
		if (!appended) {
			loader.chatFragment.messageList.stopFooterLoading();
		}

		// Removing the pending callback before posting keeps one scroll queued at most, running
		// 200 ms later.
		loader.chatFragment.handler.removeCallbacks(loader.chatFragment.scrollRunnable);
		loader.chatFragment.handler.postDelayed(loader.chatFragment.scrollRunnable, 200);
	}
}

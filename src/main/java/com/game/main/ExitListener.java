package com.game.main;

public interface ExitListener {
	/**
	 * IPay.exit calls this at once instead of showing its own dialog.
	 */
	void exit();

	void cancel();
}

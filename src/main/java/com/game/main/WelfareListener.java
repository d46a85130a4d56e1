package com.game.main;

import android.app.Activity;

public interface WelfareListener {
	void loaded();

	void error();

	void click(Activity act, WelfareModel model);

	void close();
}

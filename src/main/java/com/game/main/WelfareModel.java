package com.game.main;

import com.callevex.entry.AdItem;

/**
 * The offer behind the welfare pop-up; fimage is the picture it shows.
 */
public class WelfareModel {
	public AdItem item;
	public String fimage;

	public WelfareModel(AdItem item) {
		this.item = item;
		this.fimage = item.getImageUrl();
	}

	public String getKey() {
		return item.url;
	}
}

// Stand-in for the Umeng share SDK's share-board look settings.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
	public static final int BG_SHAPE_NONE = 0;
	public static final int BG_SHAPE_CIRCULAR = 1;
	public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

	public int menuItemBackgroundShape = BG_SHAPE_NONE;
	public boolean indicatorVisible = true;
	public boolean titleVisible = true;

	public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
		this.menuItemBackgroundShape = shape;
		return this;
	}

	public ShareBoardConfig setIndicatorVisibility(boolean visible) {
		this.indicatorVisible = visible;
		return this;
	}

	public ShareBoardConfig setTitleVisibility(boolean visible) {
		this.titleVisible = visible;
		return this;
	}
}

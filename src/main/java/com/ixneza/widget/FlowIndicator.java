/*
 * A contract for an indicator that tracks a ViewFlow, its view switches and its scroll offsets.
 */
package com.ixneza.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	public void setViewFlow(ViewFlow view);
	public void onScrolled(int h, int v, int oldh, int oldv);
}

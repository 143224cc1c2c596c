/*
 * Declares a fragment that adds nothing to BaseFragment.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.BaseFragment;

public class HelpFragment extends BaseFragment {
}

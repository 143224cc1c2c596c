package com.ixneza.new_activity;

import com.ixneza.fragmet.BaseFragment;

/**
 * Has no members of its own; all behaviour comes from BaseFragment.
 */
public class HelpFragment extends BaseFragment {
}

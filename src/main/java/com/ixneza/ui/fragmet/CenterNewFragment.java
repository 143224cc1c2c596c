/*
 * Shows one of three child fragments inside this screen, chosen by the logged-in identity that
 * XtManager reports. onResume, showing this fragment again, and any centerUpdateEvent received on
 * the main thread all lead to setCurrentFragment, which maps the identity to a tag and hands it to
 * switchFragment. switchFragment keeps currentTag as the only shared state: it hides the previous
 * child and adds or shows the target in R.id.framelayout, so each child keeps its own state
 * between switches.
 */
package com.ixneza.ui.fragmet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.L;

import de.greenrobot.event.EventBus;

public class CenterNewFragment extends BaseFragment
{
    private static String TAG = "CenterNewFragment";
    private View mMainView;

    @Override public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        mMainView = inflater.inflate(R.layout.fragment_center_new, null);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        DataCacheHelper.checkAllInfo();
        return mMainView;
    }

    @Override public void onResume()
    {
        super.onResume();
        // The identity is read again on every resume, so a login change made elsewhere picks the
        // matching child when the screen comes back.
        setCurrentFragment();
    }

    @Override public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment through a transaction does not by itself call onPause or
        // onResume, so they are forwarded here; becoming visible again re-runs setCurrentFragment.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Stays null until the first switch; switchFragment treats that as "nothing to hide".
     */
    private String currentTag;
    private String ApplicantTag = "CenterApplicantFragment";
    private String EnterpriseTag = "CenterEnterpriseFragment";
    private String InterviewerTag = "CenterInterViewerFragment";

    private void setCurrentFragment()
    {
        int identityInt = XtManager.getInstance().getLoginIdentity(this.getActivity());
        L.i(TAG, "identityInt = " + identityInt);
        // Only 0 and 1 are matched; any other value, including an unexpected one, falls through to
        // the interviewer child.
        if (identityInt == 0) {
            switchFragment(ApplicantTag);
        } else if (identityInt == 1) {
            switchFragment(EnterpriseTag);
        } else {
            switchFragment(InterviewerTag);
        }

    }

    @Override public void onEventMainThread(Object event)
    {
        super.onEventMainThread(event);
        if (event instanceof centerUpdateEvent) {
            setCurrentFragment();
        }
    }

    private void switchFragment(String toTag)
    {
        // Switching to the child already shown does nothing, so repeated resumes or events cause
        // no extra transactions.
        if (!toTag.equals(currentTag)) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fromFragment = null;
            if (!TextUtils.isEmpty(currentTag)) {//若currentTag为空，则说明是第一次切换
                fromFragment = fm.findFragmentByTag(currentTag);
            }

            Fragment toFragment = fm.findFragmentByTag(toTag);
            // Children are created lazily and found again by tag, so each kind is built at most
            // once per child FragmentManager.
            if (toFragment == null) {//若找不到toTag对应的Fragment，则创建一个。
                if (toTag.equals(ApplicantTag)) {
                    toFragment = new CenterApplicantFragment();
                } else if (toTag.equals(EnterpriseTag)) {
                    toFragment = new CenterEnterpriseFragment();
                } else if (toTag.equals(InterviewerTag)) {
                    toFragment = new CenterInterViewerFragment();
                }
            }

            FragmentTransaction transaction = fm.beginTransaction();
            // Example: identity goes from 0 to 1 for the first time, so fromFragment is the
            // applicant child and the enterprise child is not yet added; the transaction hides the
            // first and adds the second.
            if (!toFragment.isAdded()) {
                if (fromFragment != null) {
                    transaction.hide(fromFragment).add(R.id.framelayout, toFragment, toTag);
                } else {
                    transaction.add(R.id.framelayout, toFragment, toTag);
                }
            } else {
                if (fromFragment != null) {
                    transaction.hide(fromFragment).show(toFragment);
                } else {
                    transaction.show(toFragment);
                }
                // The event is posted only when an existing child is shown again, not on first
                // add.
                centerUpdateEvent v = new centerUpdateEvent();
                EventBus.getDefault().post(v);
            }
            // This commit is allowed even after instance state was saved, at the cost of the
            // change possibly being lost on restore.
            transaction.commitAllowingStateLoss();
            // Set after the commit so the next call compares against the child just shown.
            currentTag = toTag;
        }

    }

}

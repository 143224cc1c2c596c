/*
 * Picks which of three child fragments fills R.id.framelayout: a not-logged-in view, an applicant
 * view or an enterprise view. onActivityCreated builds all three and adds the not-logged-in child
 * first. Each onResume then chooses a child from the XtManager user id and the stored "poor" flag,
 * swaps it in, and refreshes it 200 ms later. Hiding and showing this fragment route to onPause
 * and onResume, so the choice is made again when it comes back. A centerUpdateEvent copies the
 * cached user and company info from XtManager into both logged-in children.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.PreferenceUtils;

/**
 * 个人中心fragment
 */
public class CenterNewFragment extends BaseFragment {
    private View mMainView;
    private CenterApplicantFragment applicantFragment;
    private CenterEnterpriseFragment enterpriseFragment;
    private CenterNotLoginFragment notloginFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The three children are created once here and kept in fields, so switchFragment swaps
        // these same instances instead of building new ones.
        applicantFragment = new CenterApplicantFragment();
        enterpriseFragment = new CenterEnterpriseFragment();
        notloginFragment = new CenterNotLoginFragment();
        setFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mMainView = inflater.inflate(R.layout.fragment_center_new, null);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        XtManager.getInstance().checkAllInfo();
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty user id counts as logged out and shows notloginFragment.
        if (TextUtils.isEmpty(XtManager.getInstance().getUserid())) {
            switchFragment(notloginFragment);
        } else {
            // "poor" defaults to true, so a logged-in user with no stored flag gets the applicant
            // view.
            boolean poor = PreferenceUtils.getPrefBoolean(getActivity(), "poor", true);
            if (poor) {
                switchFragment(applicantFragment);
                // The replace in switchFragment is committed asynchronously, so the refresh is
                // posted 200 ms later rather than run at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applicantFragment.refreshView();
                    }
                }, 200);
            } else {
                switchFragment(enterpriseFragment);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterpriseFragment.refreshView();
                    }
                }, 200);
            }
        }
    }

    /**
     * Hide and show transactions do not call onResume or onPause, so they are forwarded here and
     * the child choice is redone each time the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Only the applicant child has a message point; the field is null until onActivityCreated has
     * run.
     */
    public void updateMsgNum() {
        if (applicantFragment != null) {
            applicantFragment.setMsgPoint();
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        // Both children are updated whether or not they are on screen, so either one already holds
        // current info when it is switched in.
        if (event instanceof centerUpdateEvent) {
            GetUserInfoResponse userInfo = XtManager.getInstance().getUserInfo();
            GetEnterprisePageResponse enterpriseInfo = XtManager.getInstance().getCompanyInfo();
            if (applicantFragment != null) {
                applicantFragment.setUserInfo(userInfo);
            }
            if (enterpriseFragment != null) {
                enterpriseFragment.setUserInfo(userInfo, enterpriseInfo);
            }
        }
    }

    private void setFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Sets the initial child with a plain commit; it stays until the first onResume replaces
        // it.
        transaction.add(R.id.framelayout, notloginFragment).commit();
    }

    private void switchFragment(Fragment fragment) {
        // Skips the transaction when the target is already visible, so repeated onResume calls do
        // not replace a child with itself. commitAllowingStateLoss lets the swap run even after
        // state is saved, but then the swap is not kept if that state is restored.
        if (!fragment.isVisible()) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.framelayout, fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}

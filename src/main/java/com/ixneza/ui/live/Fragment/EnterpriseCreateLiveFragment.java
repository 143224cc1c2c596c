/*
 * Shows the live-start screen as a dialog and passes its back, camera-switch and live-button
 * clicks to an EnterpriseLiveCreateListener. The live button calls createLiveRoom when liveType is
 * 0 and continueLive when it is 1. Callers reach one shared object through getInstance. A restored
 * fragment replaces that object in onCreate, and onDestroy clears it. Call setCreateLive before
 * the view is built so the label matches. setRestartLive and setLiveBtnEnble work on views made in
 * initView, so they can be used only after onViewCreated has run.
 */
package com.ixneza.ui.live.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.listener.EnterpriseLiveCreateListener;

public class EnterpriseCreateLiveFragment extends DialogFragment  implements View.OnClickListener{
    /**
     * Shared object returned by getInstance; onDestroy clears it only while it still points at the
     * object being destroyed.
     */
    private static EnterpriseCreateLiveFragment mInstance ;
    private View mMainView;
    private String TAG=EnterpriseCreateLiveFragment.class.getSimpleName();
    private TextView liveBtnTxt;
    private View liveButton;
    /**
     * 0 selects creating a room and 1 selects continuing; any other value keeps the layout's label
     * and makes the live button do nothing.
     */
    private int liveType=0;
    private EnterpriseLiveCreateListener listener;
    /**
     * One shared instance is created lazily, so liveType and listener carry over between shows
     * until it is destroyed. A restored instance takes its place.
     */
    public static EnterpriseCreateLiveFragment getInstance(){
        if(mInstance==null){
            mInstance=new EnterpriseCreateLiveFragment();
        }
        return mInstance;
    }
    public void setListener(EnterpriseLiveCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment, the new object becomes the shared one, so later
        // getInstance calls reach the dialog that is actually shown.
        if (savedInstanceState != null) {
            mInstance = this;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A restored instance is already added; adding it again would throw.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an older object's late destruction from clearing a newer shared instance.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView=inflater.inflate(R.layout.activity_create_live,container,false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads mMainView, so it must run after onCreateView has set it; ADJUST_NOTHING
        // keeps the dialog from resizing or panning when the keyboard opens.
        initView();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void initView() {
        mMainView.findViewById(R.id.backLy).setOnClickListener(this);
        liveButton=mMainView.findViewById(R.id.liveButton);
        liveButton.setOnClickListener(this);
        liveBtnTxt= (TextView) mMainView.findViewById(R.id.liveBtnTxt);
        mMainView.findViewById(R.id.switchView).setOnClickListener(this);
        // The label is chosen once, when the view is built; a later setCreateLive changes what the
        // button does but not its text until the view is rebuilt.
        if(liveType==0) {
            liveBtnTxt.setText("开始直播");
        }else if(liveType==1){
            liveBtnTxt.setText("继续直播");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onBackPressed is overridden without calling super, so the back key never dismisses the
        // dialog by itself and only notifies the listener.
        Dialog dialog=new Dialog(getActivity(),R.style.LiveroomLayerDialog){
            @Override
            public void onBackPressed() {
                Log.e(TAG,"onBackPressed");
                if(listener!=null){
                    listener.onBackPress();
                }
            }
        };
        return dialog;
    }
    public void setCreateLive(int liveType) {
        this.liveType=liveType;
    }
    /**
     * Changes only the text, not liveType, so the next press still follows the current liveType;
     * calling it before onViewCreated throws NullPointerException.
     */
    public void setRestartLive(){
        liveBtnTxt.setText("开始直播");
    }
    public void setLiveBtnEnble( boolean enble){
        liveButton.setEnabled(enble);
    }
    @Override
    public void onClick(View view) {
        // With no listener set, every click is ignored.
        switch (view.getId()){
            case R.id.backLy:
                if(listener!=null){
                    listener.onBackPress();
                }
                break;
            case R.id.switchView:
                if(listener!=null){
                    listener.changeCamera();
                }
                break;
            case R.id.liveButton:
                if(listener!=null){
                    if(liveType==0) {
                        listener.createLiveRoom();
                    }else if(liveType==1){
                        listener.continueLive();
                    }
                }
                break;
        }
    }
}

/*
 * Shows four pick-only fields (education, birth date, work years, city), each opening a picker
 * when tapped, and tells the host activity through FragmentCallBack whether all four hold text. A
 * separate NewWather on each field updates the shared checkNum counter; reaching 4 sends a bundle
 * with enable true, and emptying a field sends enable false. getParams reads the fields back into
 * a Bundle and turns the work-years text into an int code. The host activity must implement
 * FragmentCallBack, which onAttach enforces, and getParams returns null until the view has been
 * created.
 */
package com.ixneza.ui.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.EditView.MyTextWatcher;
import com.ixneza.widget.timepicker.PickerViewUtil;

public class StatusFragment extends BaseFragment implements View.OnClickListener{

    private View mMainView;

    private TextView educationTxt,ageTxt,workageTxt,cityTxt;

    /**
     * Set in onAttach and called by every NewWather, so text changes rely on onAttach having run
     * first.
     */
    FragmentCallBack fragmentCallBack = null;

    /**
     * Shared by all four watchers: the number of fields currently counted as filled, so 4 means
     * every field has text.
     */
    private int checkNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no root, so no layout params come from the container; initView looks its
        // views up in this tree.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.n_fragment_status, null);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // initView reads mMainView, so it must run after the inflate above.
        initView();
        return mMainView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity, instead of failing later at the first callback.
            fragmentCallBack = (FragmentCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentCallBack");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(){
        educationTxt = (TextView)mMainView.findViewById(R.id.educationTxt);
        ageTxt= (TextView)mMainView.findViewById(R.id.ageTxt);
        workageTxt = (TextView)mMainView.findViewById(R.id.workageTxt);
        cityTxt = (TextView)mMainView.findViewById(R.id.workcityTxt);

        educationTxt.setOnClickListener(this);
        ageTxt.setOnClickListener(this);
        workageTxt.setOnClickListener(this);
        cityTxt.setOnClickListener(this);

        // Each field gets its own watcher instance, so hasText and needCount are kept per field
        // while checkNum is shared.
        educationTxt.addTextChangedListener(new NewWather());
        ageTxt.addTextChangedListener(new NewWather());
        workageTxt.addTextChangedListener(new NewWather());
        cityTxt.addTextChangedListener(new NewWather());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.educationTxt:
                // The TextView matching the tapped id is passed along with its picker type.
                showSelectPickerView(PickerViewUtil.PickerType.EDUCATION,educationTxt);
                break;
            case R.id.ageTxt:
                showSelectPickerView(PickerViewUtil.PickerType.BIRTH_DATE,ageTxt);
                break;
            case R.id.workageTxt:
                showSelectPickerView(PickerViewUtil.PickerType.WORK_YEAR,workageTxt);
                break;
            case R.id.workcityTxt:
                showSelectPickerView(PickerViewUtil.PickerType.CITY,cityTxt);
                break;

        }
    }

    /**
     * needCount makes a field count once per change from empty to non-empty; e.g. text going from
     * "A" to "AB" raises checkNum only on the first change.
     */
    public class NewWather extends MyTextWatcher {
        private boolean hasText = false;
        private boolean needCount = true;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                hasText = true;
            } else if (s.length() == 0) {
                needCount = true;
                hasText = false;
            }
            // Trace: filling three fields gives checkNum 3 and no callback; filling the fourth
            // gives 4 and enable true; emptying any field then drops it to 3 and sends enable
            // false.
            if (hasText) {
                if (needCount) {
                    checkNum++;
                    needCount = false;
                    if (checkNum == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("enable", true);
                        fragmentCallBack.callbackFun2(bundle);
                    }
                }
            } else {
                // Empty text undoes this field's count and always reports disabled, because the
                // count is then below 4.
                checkNum--;
                if (checkNum < 4) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("enable", false);
                    fragmentCallBack.callbackFun2(bundle);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
    }

    public Bundle getParams(){
        // mMainView is still null before onCreateView, so there are no fields to read.
        if (mMainView == null) return null;
        Bundle bundle = new Bundle();
        String birthdate = ageTxt.getText().toString();
        String education = educationTxt.getText().toString();
        String citystr = cityTxt.getText().toString();
        // City text ending in ".." is cut to its first 8 characters; e.g. "ABCDEFGH.." becomes
        // "ABCDEFGH".
        if (citystr.endsWith("..")){
            citystr = citystr.substring(0,8);
        }
        String workyear = workageTxt.getText().toString();
        // -1 stays when the field is empty; the first fixed label maps to -2 and labels ending in
        // the "以前" suffix map to 100.
        int workage = -1;
        if (!TextUtils.isEmpty(workyear)) {
            if("应届生".equals(workyear)){
                workage = -2;
            } else if(workyear.endsWith("以前")){
                workage = 100;
            } else  if (workyear.endsWith("年")) {
                // E.g. "3年" gives "3", then 3 is passed through CommonUtil.getworkage; any result
                // above 10 is clamped to 100, the same code as the suffix case.
                workage = Integer.valueOf(workyear.substring(0, workyear.lastIndexOf("年")));
                workage = CommonUtil.getworkage(workage);
                if (workage > 10) {
                    workage = 100;
                }
            } else {
                // Text without a suffix must be a plain integer, otherwise Integer.valueOf throws
                // NumberFormatException.
                workage = Integer.valueOf(workyear);
                workage = CommonUtil.getworkage(workage);
                if (workage > 10) {
                    workage = 100;
                }
            }
        }
        bundle.putString("education",education);
        bundle.putInt("workage",workage);
        // The raw text is sent along with the derived workage code.
        bundle.putString("workyear",workyear);
        bundle.putString("city",citystr);
        bundle.putString("birthdate",birthdate);
        return bundle;
    }

}

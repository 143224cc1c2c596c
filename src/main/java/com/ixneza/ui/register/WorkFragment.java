/*
 * Shows three clickable text fields whose values come from pickers: job content from the
 * StationActivity result, salary from a one-wheel pop-up over R.array.salary_array, and city from
 * a city pop-up. Each field has its own NewWather, which keeps the shared static
 * EdtCheckEntity.checkNum in step with how many fields hold text and reports the enable state to
 * the host through callbackFun3. getParams reads the current texts into a Bundle for the host.
 */
package com.ixneza.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneza.ui.enterprise.StationActivity;
import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.widget.EditView.EdtCheckEntity;
import com.ixneza.widget.EditView.MyTextWatcher;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.OnesPopWindow;

/**
 * Collects job content, salary and city for the host activity. The host must implement
 * FragmentCallBack; it is told when all three fields become filled, or stop being filled.
 */
public class WorkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated again on every onCreateView; getParams treats null here as a sign that the views do
     * not exist yet.
     */
    private View mMainView;
    private TextView jobcontentTxt;
    private TextView salaryTxt;
    private TextView cityTxt;
    private String[] salaryArr;
    /**
     * Written only by getParams, holding the values it read last.
     */
    private String jobcontent;
    private String salary;
    private String city;
    /**
     * Set in onAttach and used by every watcher callback.
     */
    FragmentCallBack fragmentCallBack = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.n_fragment_work, null);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (null != p) {
            p.removeAllViewsInLayout();
        }
        // initView must run after mMainView is set, because it finds every field inside it.
        initView();
        return mMainView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement FragmentCallBack fails here at attach time, rather
            // than later when a watcher first calls back.
            fragmentCallBack = (FragmentCallBack) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallBack");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        // Salary choices for the one-wheel pop-up, loaded once per view creation.
        salaryArr = getActivity().getResources().getStringArray(R.array.salary_array);
        jobcontentTxt = (TextView) mMainView.findViewById(R.id.jobcontentTxt);
        salaryTxt = (TextView) mMainView.findViewById(R.id.salary);
        cityTxt = (TextView) mMainView.findViewById(R.id.chosecity);
        jobcontentTxt.setOnClickListener(this);
        salaryTxt.setOnClickListener(this);
        // Nothing here resets EdtCheckEntity.checkNum, so the count starts from whatever value it
        // already holds.
        cityTxt.setOnClickListener(this);

        // Each field gets its own watcher so each tracks its own empty/filled state. All of them
        // share the static EdtCheckEntity.checkNum, which reaching 3 means all three fields are
        // filled.
        jobcontentTxt.addTextChangedListener(new NewWather());
        salaryTxt.addTextChangedListener(new NewWather());
        cityTxt.addTextChangedListener(new NewWather());

    }

    /**
     * Ignored before onCreateView has found the views, and for a null value.
     */
    public void updataJob(String jobcontent) {
        // setText fires this field's NewWather, which updates checkNum and may notify the host.
        if (jobcontentTxt != null && jobcontent != null) {
            jobcontentTxt.setText(jobcontent);
        }
    }

    /**
     * 选择一级选择
     *
     * @param textView
     * @param arr
     */
    private void showOnesPopwindow(final TextView textView, String[] arr) {
        // The current text preselects the wheel, and the chosen value is written back with
        // setText, which also runs the salary field's watcher.
        new OnesPopWindow(getActivity())
                .builder(arr)
                .setCancelable(true)
                .setCancelVisible()
                .setCanceledOnTouchOutside(false)
                .setCurrentStr(textView.getText().toString())
                .addOnWheelChangedListener(textView, new OnesPopWindow.OneWheelClickListener() {
                    @Override
                    public void oneWheelClick(String value) {
                        textView.setText(value);
                    }
                }).show();

    }

    /***
     * 选择城市
     */
    public void showCitySelect(final TextView citytext) {
        // Writing the chosen city with setText runs the city field's watcher just like typing
        // would.
        new CityPopWindow(getActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCurrentCity(citytext.getText().toString())
                .addOnWheelChangedListener(citytext, new CityPopWindow.CityWheelChangeListener() {
                    @Override
                    public void onChange(String city) {
                        citytext.setText(city);
                    }
                })
                .show();
        // 隐藏键盘
        hideKeyBoard(citytext);
    }

    @Override
    public void onClick(View v) {
        // Each field opens its own picker; the pickers fill the fields, and the watchers then
        // update the count.
        switch (v.getId()) {
            case R.id.jobcontentTxt:
                Intent mIntent = new Intent(getActivity(),
                        StationActivity.class);
                mIntent.putExtra("type", 10);
                // Request code 10 must match the case in onActivityResult that reads "jobcontent".
                startActivityForResult(mIntent, 10);
                break;
            case R.id.salary:
                showOnesPopwindow(salaryTxt, salaryArr);
                break;
            case R.id.chosecity:
                showCitySelect(cityTxt);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the field as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    case 10:
                        // A missing key yields "", which clears the field and makes its watcher
                        // count it as empty.
                        updataJob(bundle.getString("jobcontent", ""));
                        break;
                }
            }
        }

    }

    /**
     * Returns null until the view exists, so callers must handle null.
     */
    public Bundle getParams() {
        if (mMainView == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Values are read from the views again on every call, so the Bundle reflects the current
        // texts.
        jobcontent = jobcontentTxt.getText().toString();
        salary = salaryTxt.getText().toString();
        city = cityTxt.getText().toString();
        // A city ending in ".." is cut to its first 8 characters, e.g. "ABCDEFGHIJ.." becomes
        // "ABCDEFGH".
        if (!TextUtils.isEmpty(city) && city.endsWith("..")) {
            city = city.substring(0, 8);
        }
        bundle.putString("jobcontent", jobcontent);
        // The city is stored under the key "chosecity", matching its view id, and not under
        // "city".
        bundle.putString("chosecity", city);
        bundle.putString("salary", salary);
        return bundle;
    }

    /**
     * check_ is true while this field is not yet counted in checkNum. check records whether the
     * field currently has text.
     */
    public class NewWather extends MyTextWatcher {
        private boolean check = false;
        private boolean check_ = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Trace: typing "a" into an empty field sets check, sees check_ true, raises checkNum
            // from 2 to 3 and sends enable true; deleting back to "" lowers it to 2 because check_
            // was false, then sends enable false.
            if (s.length() > 0) {
                check = true;
            } else if (s.length() == 0) {
                // Only a field that was counted gives its count back, so clearing an already empty
                // field does not push checkNum below the number of filled fields.
                if (!check_) {
                    EdtCheckEntity.checkNum--;
                }
                check_ = true;
                check = false;
            }
            if (check) {
                // Counts a field only on its first change from empty to filled, so further typing
                // in a filled field does not raise checkNum again.
                if (check_) {
                    EdtCheckEntity.checkNum++;
                    check_ = false;
                    // Exactly 3 is tested, so enable true is sent only on the change that fills
                    // the last field.
                    if (EdtCheckEntity.checkNum == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("enable", true);
                        // Relies on fragmentCallBack set in onAttach, so text must only change
                        // while the fragment is attached.
                        fragmentCallBack.callbackFun3(bundle);
                    }
                }
            } else {
                // Runs on every change that leaves the field empty, and sends "enable" false while
                // fewer than 3 fields are counted.
                if (EdtCheckEntity.checkNum < 3) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("enable", false);
                    fragmentCallBack.callbackFun3(bundle);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}

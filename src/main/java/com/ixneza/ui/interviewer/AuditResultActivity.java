/*
 * Shows an interviewer's identity and qualification review results, and lets them start
 * re-verification or view what they submitted as a qualification. Data comes from one of two
 * places. If the launching Intent has extras, they are shown directly. Otherwise an audit-status
 * request is sent, and its InterviewerAuditStatusResponse is handled in onEventMainThread and
 * copied into the fields by setAuditStatus. Both paths end in setViewData, which draws the two
 * status rows, the masked ID number, the qualification label and the visibility of the re-verify
 * buttons. onClick reads the same fields later, so each click acts on the data last displayed.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.event.RefreshEvent;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.InterviewerAuditStatusResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.StringReplaceUtil;

import java.util.ArrayList;

/**
 * 审核结果
 */
public class AuditResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_idcard_status, img_qua_status;
    private Button rightBtn;
    private Button btn_re_auth; //重新认证
    private TextView tv_idName, tv_idNo, tv_quaType;
    private TextView tv_idcard_status, tv_qua_status;
    /**
     * Status codes run from 0 to 3, as listed above setViewData. auth_type 1 to 4 means online
     * resume, attachment resume, business card or work badge.
     */
    private int id_status, qua_status, auth_type;
    private String idName, idNo;
    /**
     * When the image preview opens, only the URL that matches auth_type is read.
     */
    private String wkCardUrl, busCardUrl;
    private static String TAG = "AuditResultActivity";
    private TextView tv_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aduit_result);
        HttpImpl.getInstance(this).getInterviewer(XtManager.getInstance().getUserid(),true);
        initView();
        // Runs after initView because setViewData writes into the views that initView looks up.
        getExtras();
    }

    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idName = bundle.getString("name", "");//姓名
            idNo = bundle.getString("idcard", "");//身份证号
            id_status = bundle.getInt("id_status", 0);
            qua_status = bundle.getInt("qua_status", 0);
            auth_type = bundle.getInt("auth_type", 0);//审核类型
            // The single url extra is stored as the business-card URL or the badge URL, depending
            // on auth_type. For types 1 and 2 it is not kept.
            String url = bundle.getString("url", "");
            if (auth_type == 3) { //审核类型： 3。名片
                busCardUrl = url;
            } else if (auth_type == 4) { //4。工牌
                wkCardUrl = url;
            }
            // Extras are displayed as they are, without a network request.
            setViewData();
        } else {
            getData();
        }


    }

    /**
     * 判断是从个人中心还是从审核页面过来，如果是从个人中心过来的话页面直接重新调用接口刷新数据；
     * 如果是从审核页面过来的话可以使用传过来的对象数据显示页面，不需要重新调用接口
     */
    private void getData() {
        // onEventMainThread hides this dialog at its start, on the next event of any type.
        createDialog();
        String interviewerId = XtManager.getInstance().getInterviewId();
        // The response is handled by type in onEventMainThread.
        HttpImpl.getInstance(this).getInterviewerAuditStatus(interviewerId,true);
    }

    private void initView() {
        ((TextView) findViewById(com.gugalor.citylist.R.id.title)).setText("审核");//认证状态
        // rightBtn starts visible with the re-verify label. setViewData decides its final
        // visibility.
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setTextColor(getResources().getColor(R.color.black));
        rightBtn.setText("重新认证");
        rightBtn.setOnClickListener(this);
        tv_skip = (TextView) findViewById(R.id.skipTextView);//跳过
        tv_skip.setVisibility(View.VISIBLE);
        tv_skip.setOnClickListener(this);

        img_idcard_status = (ImageView) findViewById(R.id.img_idcard_status);
        img_qua_status = (ImageView) findViewById(R.id.img_qua_status);
        tv_idName = (TextView) findViewById(R.id.tv_id_name);//姓名
        tv_idNo = (TextView) findViewById(R.id.tv_id_num);//身份证
        tv_quaType = (TextView) findViewById(R.id.tv_audit_type);//审核类型
        tv_idcard_status = (TextView) findViewById(R.id.tv_idcard_status);//身份认证状态
        tv_qua_status = (TextView) findViewById(R.id.tv_qua_status);//资质认证状态
        findViewById(R.id.btn_close).setOnClickListener(this);//关闭
        btn_re_auth = (Button) findViewById(R.id.btn_re_auth);//重新认证
        btn_re_auth.setOnClickListener(this);
        tv_quaType.setOnClickListener(this);//查看资质
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        // Runs for every event, including ones this page does not otherwise handle.
        hideProgressDialog();
        if (obj instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) obj;
            String type = refreshEvent.eventType;
            L.i(TAG, "RefreshEvent type =" + type);
            if (!TextUtils.isEmpty(type) && type.equals("202")) {//刷新审核页面
                getData();

            }

        }
        if (obj instanceof InterviewerAuditStatusResponse) {
            InterviewerAuditStatusResponse response = (InterviewerAuditStatusResponse) obj;
            // Only code 0 updates the page. Any other code is only logged, and the data already on
            // screen stays.
            if (response.getCode() == 0) {
                setAuditStatus(response);
            } else {
                L.i(TAG, "获取接口失败，code = -1");
            }


        }
        if (obj instanceof FailedEvent) {
            if (((FailedEvent) obj).getType() == 222) {
                T.showShort("获取认证状态异常");
            }
        }
    }

    /**
     * Overwrites every displayed field with server values, including both image URLs, so the
     * preview can show either kind of card.
     */
    private void setAuditStatus(InterviewerAuditStatusResponse response) {
        id_status = response.getId_auth_status();//身份认证状态
        qua_status = response.getAuth_status();//资质认证状态
        auth_type = response.getAuth_type();//认证类型
        idName = response.getId_name();
        idNo = response.getId_no();
        wkCardUrl = response.getWc_url();//工牌
        busCardUrl = response.getBc_url();//名片
        setViewData();
    }

    /**
     * 身份未认证 0
     * 身份审核中 1
     * 身份审核通过 2
     * 审核不通过 3
     * <p>
     * 资质未认证 0
     * 资质审核中 1
     * 资质认证通过 2
     * 资质认证不通过 3
     * <p>
     * 身份认证通过 且正在审核资质(id ==2,qua == 1) 资质重新认证按钮隐藏
     * 身份认证通过 且资质认证通过(id ==2,qua == 2) 显示重新认证按钮
     */
    private void setViewData() {
        setIdcardStatusImg();
        setQuaStatusImg(); //根据认证状态显示审核页面
        setViewText(tv_idName, idName);//姓名
        // Only the displayed ID number is masked with stars. The unmasked idNo stays in the field
        // and is passed on to QualificationIdentityActivity.
        String newIdNo = StringReplaceUtil.idCardReplaceWithStar(idNo);
        setViewText(tv_idNo, newIdNo);//身份证号打码显示
        //重新认证按钮显示逻辑
        rightBtn.setVisibility(View.GONE);
        // rightBtn is hidden just before this test, so each call starts from the same state, while
        // btn_re_auth keeps its earlier visibility in the id==2, qua==2 branch. Example:
        // id_status=1 and qua_status=1 fail the first two tests and reach the third, which shows
        // rightBtn and hides btn_re_auth. id_status=2 with qua_status=0 matches the first test and
        // shows btn_re_auth.
        if (id_status == 3 || qua_status == 3 || qua_status == 0) {  //认证不通过或资质未认证
            btn_re_auth.setVisibility(View.VISIBLE);
        } else {
            if (id_status == 2 && qua_status == 2) {
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                if (id_status == 1 || qua_status == 1) {
                    rightBtn.setVisibility(View.VISIBLE);
                    btn_re_auth.setVisibility(View.GONE);
                } else {
                    rightBtn.setVisibility(View.GONE);
                    btn_re_auth.setVisibility(View.GONE);
                }
            }
        }
        //审核类型
        switch (auth_type) {
            // An auth_type outside 1 to 4 leaves the label text unchanged.
            case 1://pdf在线简历
                tv_quaType.setText("我的在线简历");
                break;
            case 2://图片附件简历
                tv_quaType.setText("我的附件简历");
                break;
            case 3://名片验证
                tv_quaType.setText("我的名片");
                break;
            case 4://工牌验证
                tv_quaType.setText("我的工牌");
                break;
        }
    }

    /**
     * 身份未认证 0
     * 身份审核中 1
     * 身份审核通过 2
     * 审核不通过 3
     */
    private void setIdcardStatusImg() {
        // A value outside 0 to 3 leaves the icon and text as they were.
        switch (id_status) {
            case 0: //未认证
                img_idcard_status.setBackgroundResource(R.drawable.icon_nopass);
                tv_idcard_status.setText("身份未认证");
                break;
            case 1://审核中
                img_idcard_status.setBackgroundResource(R.drawable.icon_auditing);
                tv_idcard_status.setText(getResources().getString(R.string.idcard_auditing));
                break;
            case 2: //审核通过
                img_idcard_status.setBackgroundResource(R.drawable.icon_audit_pass);
                tv_idcard_status.setText(getResources().getString(R.string.idcard_pass));
                break;
            case 3://不通过
                img_idcard_status.setBackgroundResource(R.drawable.icon_nopass);
                tv_idcard_status.setText(getResources().getString(R.string.idcard_nopass));
                break;
        }
    }

    /**
     * 资质未认证 0
     * 资质审核中 1
     * 资质认证通过 2
     * 资质认证不通过 3
     */
    private void setQuaStatusImg() {
        // As on the identity row, an unknown status changes nothing.
        switch (qua_status) {
            case 0: //未认证
                img_qua_status.setBackgroundResource(R.drawable.icon_nopass);
                tv_qua_status.setText("资质未认证");
                break;
            case 1://审核中
                img_qua_status.setBackgroundResource(R.drawable.icon_auditing);
                tv_qua_status.setText(getResources().getString(R.string.qualifaction_auditing));
                break;
            case 2: //审核通过
                img_qua_status.setBackgroundResource(R.drawable.icon_audit_pass);
                tv_qua_status.setText(getResources().getString(R.string.qualifaction_passing));
                break;
            case 3://不通过
                img_qua_status.setBackgroundResource(R.drawable.icon_nopass);
                tv_qua_status.setText(getResources().getString(R.string.qualifaction_nopass));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close and skip both just call closeActivity.
            case R.id.btn_close:
                closeActivity();//关闭页面
                break;
            case R.id.skipTextView: //跳过页面
                closeActivity();
                break;
            case R.id.rightBtn: //重新认证页面
                // Opens identity verification in re-verify mode while this page stays open
                // underneath.
                Intent repeatRz =new Intent(this, InterviewerIdcardActivity.class);
                repeatRz.putExtra("repeatRz",true);
                startActivity(repeatRz);
                break;
            case R.id.tv_audit_type: //点击认证类型
                // Tapping the label shows what was submitted. Type 1 opens the current user's
                // online resume, type 2 opens the attachment resume page with its upload button
                // hidden, and any other type opens an image preview.
                if (auth_type == 1) {
                    //查看简历
                    Intent pdfResume = new Intent(this, ResumeDetailsActivity.class);
                    pdfResume.putExtra("aid",XtManager.getInstance().getUserid());
                    startActivity(pdfResume);
                } else if (auth_type == 2) {
                    Intent picResume = new Intent(this, UploadResumeActivity.class);
                    picResume.putExtra("isHide",true); // 不需要上传按钮
                    startActivity(picResume);
                }
                else { //名片或者工牌，预览图片
                    Intent intent;
                    // For auth_type 3 or 4 the list holds one URL. Any other value that reaches
                    // this branch, such as 0, opens the preview with an empty list.
                    ArrayList<String> photos = new ArrayList<>();
                    if (auth_type == 3) {
                        photos.add(busCardUrl);
                    } else if (auth_type == 4) {
                        photos.add(wkCardUrl);
                    }
                     intent = new PhotoPreviewIntent(this);
                    ((PhotoPreviewIntent) intent).setCurrentItem(0);
                    ((PhotoPreviewIntent) intent).setPhotoPaths(photos);
                    ((PhotoPreviewIntent) intent).setIsShowDelete(false);
                    // Delete is turned off, so the preview only shows the picture.
                    startActivityForResult(intent,99);
                }
                break;
            case R.id.btn_re_auth://重新认证
                // A failed identity check (3) sends the user back to identity verification. Every
                // other state goes to qualification re-verification with the unmasked name and ID
                // number.
                if (id_status == 3) {
                    Intent repeatRz1 =new Intent(this, InterviewerIdcardActivity.class);
                    repeatRz1.putExtra("repeatRz",true);
                    startActivity(repeatRz1);
                } else {
                    Intent identity = new Intent(this, QualificationIdentityActivity.class);
                    identity.putExtra("repeatRz",true);
                    identity.putExtra("name", idName);
                    identity.putExtra("idcard", idNo);
                    startActivity(identity);
                }
                break;
        }
    }

}

/*
 * Shows one question of a video interview and handles its recording. newInstance passes the
 * question number (1 to 4) and the list of question texts as arguments. After the view exists,
 * onActivityCreated binds the widgets and then fills in the question's artwork and text. When a
 * recording result Intent comes in through handleQupaiBack, the fragment switches to its recorded
 * layout, shows the first thumbnail, and pushes the thumbnail and video path up to the host
 * activity through OnTransferDataListener, keyed by the question number. The play control then
 * opens VideoActivity with that path.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.qupai.MemorySpaceCheck;
import com.ixneza.qupai.RecordResult;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 视频面试
 */
public class InterviewVideoFragment extends BaseFragment implements View.OnClickListener
{
    private View mMainView;
    /**
     * Question number from the arguments. It picks the artwork and the mContentList entry shown,
     * and it is the key sent with every callback to the host.
     */
    private int mIndex;
    private ArrayList<String> mContentList;
    private ImageView indexImageView;
    private ImageView answerStatusImage;
    private ImageView subjectImage;
    private TextView subjectContentText;
    private View videoImgly;
    private ImageView videoImg;
    private View playly;//播放

    private View handleVideoly;
    private Button toRecordingBtn;
    private View compositeOrUploadingLy;

    private String videopath;//视频路径
    private String videoimg;//视频截图地址
    /**
     * videopath and videourl both end up holding the recorded file path. videourl stays null until
     * a recording is handled, so the play control shows an error toast until then.
     */
    private String videourl;//视频地址

    private Context mContext;
    private OnTransferDataListener mTransferListener;

    /**
     * Index and texts go through the arguments Bundle, which Android keeps when it recreates the
     * fragment, so initData can read them back at any time.
     */
    public static InterviewVideoFragment newInstance(int index, ArrayList<String> contentList)
    {
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", index);
        mBundle.putStringArrayList("contentList", contentList);

        InterviewVideoFragment mFragment = new InterviewVideoFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnTransferDataListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        mTransferListener = (OnTransferDataListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent and returned from onCreateView; the widgets are looked up
        // later in onActivityCreated.
        mMainView = getActivity().getLayoutInflater().inflate( R.layout.fragment_interview_video, null);
        mContext = getActivity();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because showIndex writes into the views it binds.
        initView();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same view object is reused on every creation, so any earlier container releases it
        // before it is returned again.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }

        return mMainView;
    }

    private void initView()
    {
        indexImageView = (ImageView) mMainView.findViewById(R.id.indexImageView);
        answerStatusImage = (ImageView) mMainView.findViewById(R.id.answerStatusImage);
        answerStatusImage.setOnClickListener(this);
        subjectImage = (ImageView) mMainView.findViewById(R.id.subjectImage);
        subjectContentText = (TextView) mMainView.findViewById(R.id.subjectContentText);

        videoImgly = mMainView.findViewById(R.id.videoImgly);
        videoImg = (ImageView) mMainView.findViewById(R.id.videoImg);
        playly = mMainView.findViewById(R.id.playly);
        playly.setOnClickListener(this);

        handleVideoly = mMainView.findViewById(R.id.handleVideoly);
        toRecordingBtn = (Button) mMainView.findViewById(R.id.toRecordingBtn);
        toRecordingBtn.setOnClickListener(this);
        compositeOrUploadingLy = mMainView.findViewById(R.id.compositeOrUploadingLy);

    }

    private void initData()
    {
        Bundle mBundle = getArguments();
        mIndex = mBundle.getInt("index");
        mContentList = mBundle.getStringArrayList("contentList");

        showIndex(mIndex);
    }

    /**
     * Index n shows entry n-1 of mContentList, so the list needs at least n items or get throws
     * IndexOutOfBoundsException. An index outside 1 to 4 leaves the layout's defaults, and a null
     * or empty entry leaves the text view unchanged.
     */
    private void showIndex(int index)
    {
        switch (index)
        {
            case 1:
                subjectImage.setImageResource(R.drawable.interview_video_bg1);
                indexImageView.setImageResource(R.drawable.interview_first_index);
                if(mContentList.get(0) != null && !TextUtils.isEmpty(mContentList.get(0)))
                {
                    subjectContentText.setText(mContentList.get(0));
                }
                break;
            case 2:
                subjectImage.setImageResource(R.drawable.interview_video_bg2);
                indexImageView.setImageResource(R.drawable.interview_second_index);
                if(mContentList.get(1) != null && !TextUtils.isEmpty(mContentList.get(1)))
                {
                    subjectContentText.setText(mContentList.get(1));
                }
                break;
            case 3:
                subjectImage.setImageResource(R.drawable.interview_video_bg3);
                indexImageView.setImageResource(R.drawable.interview_third_index);
                if(mContentList.get(2) != null && !TextUtils.isEmpty(mContentList.get(2)))
                {
                    subjectContentText.setText(mContentList.get(2));
                }
                break;
            case 4:
                subjectImage.setImageResource(R.drawable.interview_video_bg4);
                indexImageView.setImageResource(R.drawable.interview_fourth_index);
                if(mContentList.get(3) != null && !TextUtils.isEmpty(mContentList.get(3)))
                {
                    subjectContentText.setText(mContentList.get(3));
                }
                break;
        }

    }

    /**
     * Takes the recording result Intent and switches to the recorded layout. It loads the first
     * thumbnail with Glide, using pic2 as placeholder, and reports the thumbnail and path to the
     * host under mIndex. getThumbnail must return at least one entry, or indexing [0] throws.
     */
    public void handleQupaiBack(Intent data){
        // 若视频录制完毕
        showVideoRecorded();
        RecordResult mRecordResult = new RecordResult(data);
        videopath = mRecordResult.getPath();
        videoimg = mRecordResult.getThumbnail()[0];// 获取视频第一帧的路径
        // The local file path itself is used as the play address.
        videourl = videopath;
        GlideUtils.setGlideImage(this, videoimg, R.drawable.pic2, videoImg);

        mTransferListener.transferVideoImg(mIndex, videoimg);// 传到面试视频容器
        mTransferListener.transferVideoUrl(mIndex, videourl);// 传到面试视频容器
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.playly:
                // 播放视频
                if (!TextUtils.isEmpty(videourl)) {
                    final Intent intent = new Intent(getActivity(),
                            VideoActivity.class);
                    intent.putExtra("url", videourl);
                    startActivity(intent);
                } else {
                    T.showShort("视频地址不存在！");
                }
                break;
            case R.id.toRecordingBtn:
                opeanQuPai();
                break;
            // Tapping the status image goes through the same storage check as the record button.
            case R.id.answerStatusImage:
                // 重录
                opeanQuPai();
                break;
        }
    }

    /**
     * Callbacks the host activity implements. Each one carries the question index, so one host can
     * gather results from several of these fragments.
     */
    public interface OnTransferDataListener
    {
        // 重新录制
        void reRecordVideo(int index);
        // 将该题目的视频截图传到父容器
        void transferVideoImg(int index, String path);

        // 将该题目的视频传到父容器
        void transferVideoUrl(int index, String url);
    }

    /**
     * Recorded state: the question artwork and status image are hidden, and the thumbnail and
     * video controls are shown. showReRecording sets exactly the opposite visibilities.
     */
    public void showVideoRecorded()
    {
        subjectImage.setVisibility(View.GONE);
        answerStatusImage.setVisibility(View.GONE);
        handleVideoly.setVisibility(View.VISIBLE);
        videoImgly.setVisibility(View.VISIBLE);
    }

    public void showReRecording()
    {
        subjectImage.setVisibility(View.VISIBLE);
        answerStatusImage.setVisibility(View.VISIBLE);
        handleVideoly.setVisibility(View.GONE);
        videoImgly.setVisibility(View.GONE);
    }

    // 打开趣拍前检查存储空间（不足100MB时提示）
    public void opeanQuPai(){
        MemorySpaceCheck.getAvailableSize(mContext.getExternalCacheDir().getAbsolutePath());
        // 104857600 bytes is 100 × 1024 × 1024. When free space in the external cache directory is
        // at or below that amount, the warning toast is shown.
        if (MemorySpaceCheck.getAvailableSize(mContext.getExternalCacheDir()
                .getAbsolutePath()) <= 104857600L) {
            T.showShort("存储空间不足,建议先清理下手机存储空间!");
        }
    }


}

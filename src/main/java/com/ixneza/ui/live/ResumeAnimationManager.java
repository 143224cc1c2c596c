/*
 * Plays a short resume-sent animation for one entry at a time and works through a waiting list
 * shared with the caller. startAnimation marks the manager busy, fills in the avatar, name and sex
 * icon, and starts three animations together on three views. When the first animation ends, the
 * card is hidden and continuAnimation waits 100 ms. It then starts the head of the list and
 * removes it, or marks the manager free when the list is empty. isFree therefore stays false from
 * the first startAnimation until the list is found empty.
 */
package com.ixneza.ui.live;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveroomResumeInfo;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * 送简历动画管理类
 */

public class ResumeAnimationManager {
    private String TAG = ResumeAnimationManager.class.getSimpleName();
    private Context context;
    private View resumeView;
    private ImageView resumeImg;
    private ImageView resumeNumImg;
    private ImageView resumePhotoImg;
    private TextView resumeNameTxt;
    private ImageView resumeSexImg;
    /**
     * The list object the caller passed in; entries are read and removed from its head here, so
     * the caller sees the same list shrink.
     */
    private List<LiveroomResumeInfo> taskList;

    Animation animation1;
    Animation animation2;
    Animation animation3;
    Animation animation4;

    /**
     * False from startAnimation until continuAnimation finds the list empty.
     */
    private boolean isFree = true;

    public ResumeAnimationManager(Context context, View resumeView, ImageView resumeImg, ImageView resumeNumImg,
                                  ImageView resumePhotoImg, ImageView resumeSexImg, TextView resumeNameTxt, List<LiveroomResumeInfo> taskList) {
        this.context = context;
        this.resumeView = resumeView;
        this.resumeImg = resumeImg;
        this.resumeNumImg = resumeNumImg;
        this.resumePhotoImg = resumePhotoImg;
        this.resumeSexImg = resumeSexImg;
        this.resumeNameTxt = resumeNameTxt;
        this.taskList = taskList;

        initResumenAniation();
    }


    /**
     * Only animation1 drives the queue: its end hides the card and the resume image, then
     * schedules the next entry. animation3 makes the resume image visible when it starts, and
     * animation1's end hides it again. animation2's listener does nothing.
     */
    private void initResumenAniation() {
        animation1 = AnimationUtils.loadAnimation(context, R.anim.liveroom_resumen_left_in_first);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.liveroom_resumen_scale_second);
        animation3 = AnimationUtils.loadAnimation(context, R.anim.liveroom_resumen_left_in_third);

        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resumeView.setVisibility(View.INVISIBLE);
                resumeImg.setVisibility(View.INVISIBLE);
                continuAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                resumeImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void startAnimation(LiveroomResumeInfo info) {
        L.i(TAG, "startAnimation");
        setIsFree(false);
        // Avatar loading is delegated to GlideUtils, with ic_header passed alongside the url.
        GlideUtils.setGlideRoundImage(context,info.getAvatarUrl(),R.drawable.ic_header, resumePhotoImg);
        //设置用户名
        resumeNameTxt.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        //设置性别
        if (0 == info.getSex()) {
            // Sex 0 selects the female icon; any other value selects the male one.
            resumeSexImg.setImageResource(R.drawable.ic_female);
        } else {
            resumeSexImg.setImageResource(R.drawable.ic_man);
        }
        //送简历动画
        resumeView.startAnimation(animation1);
        // All three animations start together, and their lengths come from the anim resources.
        resumeNumImg.startAnimation(animation2);
        resumeImg.startAnimation(animation3);
    }

    public boolean isFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void continuAnimation() {
        // The Handler binds to the looper of the calling thread, here the one delivering animation
        // callbacks; the 100 ms delay separates one card from the next.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (taskList != null && taskList.size() > 0) {
                    L.i(TAG, "continuAnimation");
                    // The head is read before it is removed, so the entry shown is the oldest
                    // waiting one.
                    startAnimation(taskList.get(0));
                    taskList.remove(0);
                } else {
                    // Only here does the manager become free again.
                    setIsFree(true);
                    L.i(TAG,"free = " + isFree());
                }
            }
        }, 100);
    }

}

/*
 * Displays a single image from the url extra, loaded through GlideUtils, and closes on the back
 * control. The isLocal extra selects the Glide call that also takes a drawable resource.
 */
package com.ixneza.activity_new;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

/**
 * 图片查看
 */
public class ImageActivity extends Activity implements View.OnClickListener {

    private ImageView imgDetail;
    private String imagePath;
    /**
     * Selects which of the two Glide calls is used; defaults to false when the extra is absent.
     */
    private boolean isLocal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail1);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.play_back).setOnClickListener(this);
        imgDetail = (ImageView) findViewById(R.id.imgDetail);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras show a message and close the screen.
        if (bundle != null) {
            imagePath = bundle.getString("url");
            isLocal = bundle.getBoolean("isLocal", false);
        } else {
            T.showShort("找不到该图片");
            finish();
        }
        // Covers both a bundle without url and an empty url.
        if (TextUtils.isEmpty(imagePath)) {
            T.showShort("找不到该图片");
            finish();
        }
        // Local images use the overload that also takes R.drawable.pic2.
        if (!isLocal)
            GlideUtils.setGlideImage(this, imagePath, imgDetail);
        else
            GlideUtils.setGlideImage(this, imagePath, R.drawable.pic2, imgDetail);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_back:
                finish();
                break;
        }
    }
}

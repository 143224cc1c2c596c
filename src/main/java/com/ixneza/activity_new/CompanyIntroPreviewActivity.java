/*
 * Shows a read-only preview of the company introduction entries passed in the launching intent's
 * extras under "data". Each UploadCompanyIntroItem with non-empty content is copied into an
 * EnterpriseIntroItem, keeping its type and content and flagging it local when its upload has not
 * succeeded. The resulting list is then bound to a CompanyIntroPreviewAdapter on a MyListView. The
 * back button finishes the activity, and scroll changes are received but ignored.
 */
package com.ixneza.activity_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.CompanyIntroPreviewAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.EnterpriseIntroItem;
import com.ixneza.classes.UploadCompanyIntroItem;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.RLScrollView;

import java.util.ArrayList;

/**
 * 功能：企业简介预览frame
 */
public class CompanyIntroPreviewActivity extends BaseActivity implements View.OnClickListener, RLScrollView.OnScrollChangedListener {

    private TextView title;
    private MyListView myIntroListView;
    /**
     * Filled once in initView before the adapter is built, and that same list reference is then
     * handed to the adapter.
     */
    private ArrayList<EnterpriseIntroItem> imageTextList = new ArrayList<EnterpriseIntroItem>();

    //图文混排
    private CompanyIntroPreviewAdapter imageTextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_intro_preview);
        initView();
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            @SuppressWarnings("unchecked")
            ArrayList<UploadCompanyIntroItem> list = (ArrayList<UploadCompanyIntroItem>) bundle.getSerializable("data");
            // Items whose content is empty are dropped, so the preview holds only entries that
            // carry text or a path.
            for (UploadCompanyIntroItem item : list) {
                if (!TextUtils.isEmpty(item.getContent())) {
                    EnterpriseIntroItem info = new EnterpriseIntroItem();
                    info.setType(item.getType());
                    info.setContent(item.getContent());
                    // Local is the inverse of upload success: an item whose upload has not
                    // succeeded is marked local, and a successfully uploaded one is marked not
                    // local.
                    info.setIsLocal(!item.isUploadSuccess());
                    imageTextList.add(info);
                }
            }
        }

        title = (TextView) findViewById(R.id.title);
        title.setText("公司简介（预览）");

        View collectImg = (View) findViewById(R.id.collectImg);
        collectImg.setVisibility(View.GONE);

        View backView = findViewById(R.id.backButton);
        backView.setOnClickListener(this);

        myIntroListView = (MyListView) findViewById(R.id.myListView);
        // Built only after imageTextList is filled, so the adapter starts with every kept entry.
        imageTextAdapter = new CompanyIntroPreviewAdapter(CompanyIntroPreviewActivity.this, imageTextList);
        myIntroListView.setAdapter(imageTextAdapter);
    }

    /**
     * Required by RLScrollView.OnScrollChangedListener, but this screen does nothing on scroll.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }
}

/*
 * Shows the résumé images passed in the "imgList" extra as a grid, or an empty-state view when
 * there are none. Tapping an image collects every image URL in order and opens a photo preview at
 * the tapped image with deletion turned off. The grid adapter and the click handler both read the
 * same mList from the extras.
 */
package com.ixneza.ui.interview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.ixneza.app.R;
import com.ixneza.classes.ImgItem;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.widget.MyGridView;

import java.util.ArrayList;

public class OInterviewImageActivity extends BaseActivity {

    private MyGridView myGridView;
    private RelativeLayout emptyLayout;
    private SingleImageAdapter mAdapter;
    private ArrayList<ImgItem> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ointerview_img);
        Bundle bundle = getIntent().getExtras();
        // mList stays null when there are no extras; the check below then shows the empty state.
        if (bundle != null)
            mList = (ArrayList<ImgItem>) bundle.getSerializable("imgList");
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("简历图片");
        myGridView = (MyGridView) findViewById(R.id.gridView);
        mAdapter = new SingleImageAdapter(OInterviewImageActivity.this,mList);
        // A fully transparent selector stops the grid from drawing its default highlight on press.
        myGridView.setSelector(new ColorDrawable(0));
        myGridView.setAdapter(mAdapter);
        emptyLayout = (RelativeLayout) findViewById(R.id.showEmpty);
        // The click handler is attached only when there are images; an empty or null list hides
        // the grid and shows the empty layout instead.
        if (mList != null && mList.size() > 0)
        {
            myGridView.setVisibility(View.VISIBLE);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    // Builds the URL list and finds the tapped image's index by URL. If two images
                    // share a URL, the last match wins, so with URLs [a, b, a] and a tap on index
                    // 0, the preview opens at index 2.
                    int position = 0;
                    ArrayList<String> strList = new ArrayList<>();
                    String currentUrl = mList.get(i).getImgurl();
                    for (int k = 0; k < mList.size(); k++)
                    {
                        strList.add(mList.get(k).getImgurl());
                        if (strList.get(k).equals(currentUrl))
                            position = k;
                    }

                    PhotoPreviewIntent intent = new PhotoPreviewIntent(OInterviewImageActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(strList);
                    intent.setIsShowDelete(false);
                    // Request code 99 tags this preview; no result handler is shown here.
                    startActivityForResult(intent, 99);
                }
            });
        }
        else
        {
            emptyLayout.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

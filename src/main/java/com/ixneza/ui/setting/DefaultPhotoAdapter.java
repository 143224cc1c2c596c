/*
 * Feeds a RecyclerView with one square image per SystemImage in the list passed to the
 * constructor, which is kept by reference rather than copied. Each row shows a placeholder, then
 * either loads the item's URL through Glide or, when the URL is empty, shows the item's in-memory
 * bitmap. Taps are reported by row index to a single optional OnClickListener set through
 * setClickListenter.
 */
package com.ixneza.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneza.app.R;
import com.ixneza.network.protocol.request.SystemImage;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.SquareImageView;

import java.util.ArrayList;

public class DefaultPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<SystemImage> pathList = new ArrayList<SystemImage>();
    private Context context;

    public DefaultPhotoAdapter(Context context, ArrayList<SystemImage> pathList){
        this.context = context;
        this.pathList = pathList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_default_photo, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        // The holder's constructor binds nothing itself, so this call is what fills squareImage
        // before onBindViewHolder uses it.
        ButterKnife.bind(itemViewHolder, view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder veiwHolder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder)veiwHolder;
        // This is set on every bind, so a row whose URL is empty and whose bitmap is null still
        // shows the placeholder background.
        itemViewHolder.squareImage.setBackgroundResource(R.drawable.pictures_no);
        if(pathList !=null && pathList.size()>0){
            String iconUrl = pathList.get(position).getImgurl();
            if(TextUtils.isEmpty(iconUrl)){
                Bitmap bitmap = pathList.get(position).getBitmap();
                if(bitmap!=null){
                    itemViewHolder.squareImage.setImageBitmap(bitmap);
                }
            }else {
                GlideUtils.setGlideImage(context, iconUrl, R.drawable.pictures_no, itemViewHolder.squareImage);
            }
        }
        itemViewHolder.squareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and with none set the tap is ignored; the reported
                // index is the position this row was bound with.
                if(mLisenter!=null){
                    mLisenter.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.squareImage)
        SquareImageView squareImage;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    private OnClickListener mLisenter;
    public void setClickListenter(OnClickListener listenter){
        this.mLisenter = listenter;
    }
    public interface OnClickListener{
        void onItemClick(int position);
    }
}

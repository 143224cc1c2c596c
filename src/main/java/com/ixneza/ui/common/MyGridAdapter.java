/*
 * Grid adapter for a list of ImgList items, run in a read-only SHOW_MODE or in an EDIT_MODE that
 * adds a trailing plus cell and per-item delete buttons. updateList replaces the content and
 * refreshes the grid, getCount decides how many cells exist, and getView draws each cell. A cell
 * shows the item at the same index, or the plus cell when the index equals the list size. Delete
 * taps are only reported through GridDeleteListener with the cell position; removing the item and
 * calling updateList again is up to the listener's owner.
 */
package com.ixneza.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneza.app.R;
import com.ixneza.classes.ImgList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class MyGridAdapter extends BaseAdapter {

    private Context             context;
    /**
     * The adapter's own copy of the items; updateList refills it, and getImgList hands out this
     * same list, so changes made through it show only after notifyDataSetChanged.
     */
    private ArrayList<ImgList> mList = new ArrayList<ImgList>();
    private ShowModeType        showMode;
    private GridDeleteListener  mDeleteListener;

    /**
     * 界面表现的形式
     * SHOW_MODE：就是在展示如在聊天页面中显示图片的情况
     * EDIT_MODE：就是在编辑状态下，也就是在输入的情况下操作
     */
    public enum ShowModeType {
        SHOW_MODE, EDIT_MODE
    }

    public MyGridAdapter(Context context, ShowModeType showModeType) {
        this.context = context;
        this.showMode = showModeType;
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the grid; list
     * must not be null, since addAll rejects null.
     */
    public void updateList(ArrayList<ImgList> list) {
        mList.clear();
        mList.addAll(list);
        L.i("111", "updateList");
        notifyDataSetChanged();
    }

    public void setDeleteLinstener(GridDeleteListener li) {
        mDeleteListener = li;
    }

    public interface GridDeleteListener {
        void GridDeleteItem(int position);
    }

    public class GViewHolder {
        ImageView img;
        ImageView playbutton;
        ImageView deletebutton;
    }

    public ArrayList<ImgList> getImgList() {
        return mList;
    }

    /**
     * 总计获取了多少和数量
     * 由于编辑是有加号的占位，所以这里多加1个
     */
    @Override
    public int getCount() {
        int imgMaxNum = 6;//最大发几张图
        if (showMode == ShowModeType.SHOW_MODE) {
            return mList.size();
        } else if (showMode == ShowModeType.EDIT_MODE) {
            // The count is the item count plus one for the plus cell, capped at six: 3 items give
            // 4 cells, 5 give 6, and 6 or more give 6, so the plus cell disappears and items past
            // the sixth are not shown.
            return (mList.size() + 1 < imgMaxNum) ? mList.size() + 1 : imgMaxNum;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        GViewHolder holder = null;
        // Views are recycled across positions, so the resets below undo state left by a previous
        // item.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid, arg2, false);
            holder = new GViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.playbutton = (ImageView) view.findViewById(R.id.play_btn);
            holder.deletebutton = (ImageView) view.findViewById(R.id.deleteImage);
            view.setTag(holder);
        } else {
            holder = (GViewHolder) view.getTag();
        }
        //在展示的时候，使用固定的宽高
        if (showMode == ShowModeType.SHOW_MODE) {
            // The cast requires the image's parent in item_grid to be a RelativeLayout.
            RelativeLayout.LayoutParams lps = (android.widget.RelativeLayout.LayoutParams) holder.img
                    .getLayoutParams();
            lps.width = context.getResources().getDimensionPixelOffset(R.dimen.widget_size_100);
            lps.height = context.getResources().getDimensionPixelOffset(R.dimen.widget_size_100);
            holder.img.setLayoutParams(lps);
        }

        //复用的视图先恢复默认显示
        holder.img.setVisibility(View.VISIBLE);
        // A mode 0 type 1 item drawn earlier in this recycled view leaves a colour filter, which
        // would otherwise tint the next item.
        holder.img.clearColorFilter();

        //如果是编辑，则显示占位图加号照片
        if (position == mList.size()) {//表示展示编辑的占位图
            holder.playbutton.setVisibility(View.GONE);
            holder.deletebutton.setVisibility(View.GONE);
            L.i("111", "记号	position = " + position + ", showimage0");
            holder.img.setImageResource(R.drawable.showimage0);
            //如果不是第一个位置，且第一项不是图片（如视频），则隐藏加号占位图
            if (position != 0) {
                if (mList.size() > 0 && mList.get(0).getType() != 0) {
                    holder.img.setVisibility(View.GONE);
                }
            }
        } else if ((position >= 0) && (mList.size() > position) && mList.get(position) != null) {
            ImgList imageItem = mList.get(position);
            // Type 1 items show a play button over their video thumbnail; any other type is drawn
            // from its url or local path with the play button hidden.
            if (imageItem.getType() == 1) {
                holder.playbutton.setVisibility(View.VISIBLE);
                // Mode 0 items load a thumbnail address passed through HanderUrladdr with "_t";
                // other modes load the stored path unchanged.
                if (imageItem.getMode() == 0) {
                    GlideUtils.setGlideImage(context,
                            CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"),
                            R.drawable.pic2, holder.img);
                    holder.img.setColorFilter(context.getResources().getColor(R.color.filter_color));
                    L.i("111", "服务器视频	position = " + position + ", "
                            + CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"));
                } else {
                    GlideUtils
                            .setGlideImage(context, imageItem.getVideothumb(), R.drawable.pic2, holder.img);
                    L.i("111", "本地视频	position = " + position + ", "
                            + CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"));
                }


            } else {
                holder.playbutton.setVisibility(View.INVISIBLE);
                if (imageItem.getMode() == 0) {
                    GlideUtils.setGlideImage(context,
                            CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"), R.drawable.pic2,
                            holder.img);
                    L.i("111", "本地图片	position = " + position + ", "
                            + CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"));
                } else {
                    GlideUtils.setGlideImage(context, imageItem.getLocalpath(), R.drawable.pic2, holder.img);
                    L.i("111", "本地图片	position = " + position + ", " + imageItem.getLocalpath());
                }
            }

            if (showMode == ShowModeType.SHOW_MODE) {
                holder.deletebutton.setVisibility(View.GONE);
            } else if (showMode == ShowModeType.EDIT_MODE) {
                holder.deletebutton.setVisibility(View.VISIBLE);
                if (position == mList.size()) {
                    holder.playbutton.setVisibility(View.GONE);
                    holder.deletebutton.setVisibility(View.GONE);
                }
                // A new listener is set on every bind so the captured position matches the item
                // now shown in this recycled view, not the one the view was created for.
                holder.deletebutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteListener != null) {
                            mDeleteListener.GridDeleteItem(position);


                        }
                    }
                });
            }
        }
        return view;
    }
}

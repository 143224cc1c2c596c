/*
 * Binds a list of upload records to rows that show a thumbnail, the file name, a progress bar with
 * a percentage, and a retry control for failed uploads. getView picks the image source by file
 * type: photos load straight from their path, and videos first get a thumbnail written to the
 * video image folder. The progress figure comes from completed size over file size. Taps on a
 * row's operate area go to the listener registered through setOnUplaodClickListener, with the
 * UPLOAD_AGING code and the row position.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class UploadManagerAdapter extends BaseAdapter {
    /**
     * The only action code this adapter sends; it arrives as the viewID argument of
     * uploadItemClick.
     */
    private static final int UPLOAD_AGING = 0;

    private List<UploadShowInfo> mList = new ArrayList<UploadShowInfo>();
    private Context context;

    private onUploadClickListener mListenter;

    public UploadManagerAdapter(Context context, List<UploadShowInfo> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list appear on the next redraw.
     */
    public void update(List<UploadShowInfo> list) {
        mList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and caches the child views only for a fresh row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.uploadshow_item_layout, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.photoImageV);
            holder.playImage = (ImageView) convertView
                    .findViewById(R.id.playImage);
            holder.title = (TextView) convertView.findViewById(R.id.titleText);
            holder.progressbar = (MyTextView) convertView
                    .findViewById(R.id.progressbarText);
            holder.percent = (TextView) convertView
                    .findViewById(R.id.percentText);
            holder.operateImage = (ImageView) convertView
                    .findViewById(R.id.operateImage);
            holder.operateView = convertView.findViewById(R.id.operate_ly);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UploadShowInfo item = (UploadShowInfo) mList.get(position);
        Bitmap bitmp = null;

        // 0: photo, 1: video (thumbnail generated from the video file)
        if (item.getFiletype() == 0) {
            // The play icon is hidden for photos and shown for videos, so a recycled row never
            // keeps the icon from a previous item.
            holder.playImage.setVisibility(View.INVISIBLE);
            bitmp = ImageUtil.getImageFromLocal(item.getFilepath());
        } else if (item.getFiletype() == 1) {
            // Each time a video row is bound, a thumbnail is decoded from the video and saved to
            // disk, and the saved path is then loaded.
            bitmp = ImageUtil.getImageFromLocal(getThumbPath(
                    item.getFilepath(), item.getId()));
            holder.playImage.setVisibility(View.VISIBLE);
        }

        if (bitmp != null) {
            holder.imageView.setImageBitmap(bitmp);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.pic2);
        }

        // Takes the text after the last '/', so "/sdcard/a/b.jpg" gives "b.jpg"; with no '/',
        // lastIndexOf returns -1 and the whole path is shown.
        String filename = item.getFilepath().substring(
                item.getFilepath().lastIndexOf("/") + 1);
        holder.title.setText(filename);

        // Float division keeps fractions, so 512 of 2048 gives 25.0 and shows "25%". With a file
        // size of zero, 0/0 is NaN and casts to 0, while a positive completed size gives Infinity,
        // which casts to Integer.MAX_VALUE.
        float percent = (float) item.getCompletesize() / item.getFilesize()
                * 100;
        holder.progressbar.setTextProgress((int) percent);
        // Resets the bar to green on every bind, so a recycled row that showed a failed upload
        // does not stay red.
        holder.progressbar.setBackGroundColor(context.getResources().getColor(
                R.color.green_lad));
        holder.percent.setText((int) percent + "%");

        // -1: upload failed
        if (item.getState() == -1) {
            holder.progressbar.setBackGroundColor(context.getResources()
                    .getColor(R.color.red_dark));
            holder.operateImage.setVisibility(View.VISIBLE);
        } else {
            holder.operateImage.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind so that it captures this row's current position.
        holder.operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListenter.uploadItemClick(UPLOAD_AGING, position);
            }
        });

        return convertView;
    }

    /**
     * Renders a 120dp by 120dp thumbnail from the video, saves it into the manager's video image
     * directory and returns the saved file path. The videoid argument is not read here.
     */
    private String getThumbPath(String videopath, String videoid) {
        Bitmap bitmap = CommonUtil.getVideoThumbnail(videopath,
                CommonUtil.dip2px(context, 120), CommonUtil.dip2px(context,
                        120), 1);
        String imagePath = FileUtils.saveBitmap(bitmap, XtManager.getInstance()
                .getVideoImageDir());
        return imagePath;
    }

    public class ViewHolder {
        ImageView imageView;
        ImageView playImage;
        public TextView title;
        public MyTextView progressbar;
        public TextView percent;
        public ImageView operateImage;
        View operateView;
    }

    public void setOnUplaodClickListener(onUploadClickListener mListenter) {
        this.mListenter = mListenter;
    }

    /**
     * Implemented by the hosting screen to receive the action code and the tapped row position.
     */
    public interface onUploadClickListener {
        public void uploadItemClick(int viewID, int position);
    }
}

/*
 * A compound row that inflates its own layout, binds four child views through ButterKnife, and
 * reports user actions to an ExtendInfoListener. Each report carries the int type and the tag
 * given to init(int, Object). Tapping the title area raises onDropDown, and tapping the delete
 * icon raises onDelete. Every setContent call both shows the text and raises saveContent with the
 * stored job content id; this includes the call made after a choice in the picker. Callers should
 * call init and setExtendInfoListener first, or callbacks carry type 0 and a null tag, or are
 * skipped.
 */
package com.ixneza.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixneza.app.R;
import com.ixneza.widget.timepicker.PickerViewUtil;

public class ExtendInfoRow extends LinearLayout {
    protected static final String         TAG    = ExtendInfoRow.class.getSimpleName();

    @BindView(R.id.layout_title)
    View titleLayout;
    @BindView(R.id.tv_extend_content)
    TextView contentTextView;
    @BindView(R.id.tv_extend_delete)
    ImageView deleteTextView;
    @BindView(R.id.tv_extend_dropdown)
    ImageView dropdownTextView;

    /**
     * Type code and tag are passed back unchanged in every listener callback, so one listener can
     * tell many rows apart.
     */
    private int               extendType;
    private Object            viewTag;
    private String            jobcontentid;

    protected Context         context;
    private ExtendInfoListener listener;

    public ExtendInfoRow(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public ExtendInfoRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ExtendInfoRow(Context context) {
        super(context);

        init(context, null);
    }

    @Override
    public Object getTag() {
        return viewTag;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflating with this row as root attaches the layout's children to the row and returns
        // the row itself, so v is this and the bind below fills this object's fields.
        View v = LayoutInflater.from(context).inflate(R.layout.extend_info_row, this);

        ButterKnife.bind(v);

        // Must run after binding, because it attaches listeners to titleLayout and deleteTextView,
        // which are null before bind.
        registerClickListener();
    }

    public void init(int extendType, Object viewTag) {
        this.extendType = extendType;
        this.viewTag = viewTag;
        this.setTag(viewTag);
    }

    /**
     * The listener is told on every call, even when the text is unchanged.
     */
    public void setContent(String extendContent) {
        contentTextView.setText(extendContent);

        if (listener != null) {
            listener.saveContent(extendType, viewTag, extendContent, jobcontentid);
        }
    }

    public void setDeleteVisible(boolean isVisible) {
        if (isVisible) {
            deleteTextView.setVisibility(View.VISIBLE);
        } else {
            deleteTextView.setVisibility(View.INVISIBLE);
        }
    }

    public String getContent() {
        return contentTextView.getText().toString();
    }

    public String getJobcontentid() {
        return jobcontentid;
    }

    public void setJobcontentid(String jobcontentid) {
        this.jobcontentid = jobcontentid;
    }

    public void setTextHint(String hintText) {
        contentTextView.setHint(hintText);
    }

    public void setDropdownImage(int resId) {
        dropdownTextView.setImageResource(resId);
    }

    private void registerClickListener() {
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onDropDown(extendType, viewTag);
                }
            }
        });

        deleteTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(extendType, viewTag);
                }
            }
        });
    }

    public void setExtendInfoListener(ExtendInfoListener listener) {
        this.listener = listener;
    }

    /*
     * 弹出选择框，选中后设置内容
     */
    public void showSelectPickerView(PickerViewUtil.PickerType type, final String[] array) {
        new PickerViewUtil(context).show(type, contentTextView, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A negative index means no option was chosen; otherwise the index picks the text,
                // e.g. options1 = 2 with array {"A","B","C"} sets "C" and triggers saveContent.
                if (options1 >= 0) {
                    String content = array[options1];
                    setContent(content);
                }
            }
        });
    }

    public interface ExtendInfoListener {
        void onDropDown(int extendType, Object tag);

        void onDelete(int extendType, Object tag);

        void saveContent(int extendType, Object tag, String extendContent, String jobcontent);
    }
}

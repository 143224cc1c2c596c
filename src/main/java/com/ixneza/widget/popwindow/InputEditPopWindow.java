/*
 * Shows a bottom-anchored popup for typing a comment or a reply, and hands the text to a
 * caller-supplied listener. The constructor inflates the layout, wires the input through
 * bindPopwindow, and sets the focus and soft-input modes. showPopupWindow toggles the popup and
 * dims the activity window, and the dismiss listener restores full opacity. The send view is
 * enabled only while the input holds text.
 */
package com.ixneza.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneza.app.R;

/**
 * @ClassName: InputEditPopWindow
 * @Description: 评论弹窗
 * 
 */

public class InputEditPopWindow extends PopupWindow {

    private View popview;
    private Activity context;
    private EditText inputEdit;
    private TextView sendCommentTxt;
    private String name;

    public InputEditPopWindow(Activity context, String name) {
        super();
        this.context = context;
        this.name = name;
        // Inflated with the application context; bindPopwindow must run after this because it
        // looks up its views in popview.
        this.popview = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.information_input_dialog, null);
        bindPopwindow();
        setContentView(popview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        // Lets the popup take keyboard input and resize with the soft keyboard instead of being
        // covered by it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.update();
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                // Undoes the 0.7 alpha set in showPopupWindow whenever the popup closes, however
                // it was dismissed.
                WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });

    }

    private OnSendCommentListener listener;

    private void bindPopwindow() {
        inputEdit = (EditText) popview.findViewById(R.id.edit_input);
        sendCommentTxt = (TextView) popview.findViewById(R.id.tv_send_comment);
        // A non-empty name makes the hint 回复 followed by that name; a null or empty name gives the
        // default hint.
        if (!TextUtils.isEmpty(name)) {
            inputEdit.setHint("回复" + name);
        } else {
            inputEdit.setHint("吐个槽");
        }
        sendCommentTxt.setEnabled(false);
        // Caps input at 150 characters, so longer pasted text is cut.
        inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(150)});
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even spaces only, enables send and darkens its text color;
                // empty text disables it and sets the grey color.
                String userName = s.toString();
                if (TextUtils.isEmpty(userName)) {
                    sendCommentTxt.setEnabled(false);
                    sendCommentTxt.setTextColor(context.getResources()
                            .getColor(R.color.color_999999));
                } else {
                    sendCommentTxt.setEnabled(true);
                    sendCommentTxt.setTextColor(context.getResources()
                            .getColor(R.color.color_1a1a1a));
                }
            }
        });
        sendCommentTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing; the text is passed as-is, and this
                // handler neither clears it nor dismisses the popup.
                if (listener != null) {
                    listener.sendComment(inputEdit.getText().toString());
                }
            }
        });
    }

    /**
     * 显示窗口，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        // Toggles the popup: a hidden popup is shown at the bottom of the parent's window, and a
        // showing one is dismissed.
        if (!this.isShowing()) {
            // 在底部显示popupwindow
            WindowManager.LayoutParams params = context.getWindow()
                    .getAttributes();
            params.alpha = 0.7f;
            // Dims the activity window to 0.7 alpha with FLAG_DIM_BEHIND; the dismiss listener
            // sets alpha back to 1 but leaves the flag set.
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(params);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * @Title: setOnSendCommentListener 
     * @Description: 发送评论监听
     * @param listener
     */
    public void setOnSendCommentListener(OnSendCommentListener listener) {
        // Replaces any earlier listener; passing null turns send clicks into no-ops.
        this.listener = listener;
    }

    public interface OnSendCommentListener {
        void sendComment(String content);
    }

}

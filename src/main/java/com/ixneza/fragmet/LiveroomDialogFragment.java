/*
 * Shows a dialog layer over a live room that holds a chat list, a comment box and header buttons,
 * and passes most actions to a LiveroomLayerListener. Views are looked up in onViewCreated, but
 * the chat room parts (edit box, send button, adapter, conversation and room listeners) are set up
 * only when setRoomid is called, so setRoomid must come after the view exists. Outgoing text is
 * added to the conversation, sent through EMChatManager, and the send result is passed back
 * through mhandle to update the list. Incoming messages reach the list through refreshUI. The
 * isLiving flag decides whether taps, the keyboard and layout changes act on the chat UI.
 */
package com.ixneza.fragmet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixneza.adpter_new.LiveChatAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.LiveChatItem;
import com.ixneza.listener.LiveroomLayerListener;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.L;
import com.ixneza.util.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveroomDialogFragment extends DialogFragment implements View.OnClickListener{
    private static LiveroomDialogFragment instance;
    private final String TAG = LiveroomDialogFragment.class.getSimpleName();
    private Handler handler = new Handler();
    private ImageView showEditBtn;
    private LiveChatAdapter chatAdapter;

    private View mMainView;
    private ListView chatListview;
    private View rootView;
    private View topHeader;
    private View backLy;
    public View buttonLayout;
    private View commentLayout;

    private LiveRoomVideoFragment videoFragment;
    private View interactiveChatLayout;
    private EMConversation conversation;
    private EditText commentEdit;

    private boolean isLiving = false;
    private boolean isJoinRoom = false;
    private TextView numberTxt;
    private Button sendButton;
    private String roomid;
    private int pagesize = 10;
    private LiveroomLayerListener listener;
    /**
     * Receives send results from sendText's callback and handles them on the thread that created
     * this fragment. what 0 carries the sent EMMessage to add to the list; what 1 carries the
     * failed text for a toast.
     */
    Handler mhandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    EMMessage emm = (EMMessage) msg.obj;
                    String context = ((TextMessageBody) emm.getBody()).getMessage();
                    L.i(TAG, "context = " + context + " ---- 消息发送成功");

                    String name = "";
                    // frominfo is the JSON that sendText attaches; when it is missing or cannot be
                    // parsed, the item is shown with an empty name.
                    String frominfo = emm.getStringAttribute("frominfo","");
                    if(!TextUtils.isEmpty(frominfo)) {
                        try {
                            JSONObject jo = new JSONObject(frominfo);
                            name = jo.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    LiveChatItem item = new LiveChatItem(name, ((TextMessageBody) emm.getBody()).getMessage());
                    chatAdapter.refresh(item);
                    break;
                case 1:
                    String contextText = (String) msg.obj;
                    T.showShort("\"" + contextText + "\"  " + "消息发送失败");
                    L.i(TAG, "context = " + contextText + " ---- 消息发送失败");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Single instance until it is destroyed, so fields such as roomid, isJoinRoom and isLiving
     * persist between uses of this fragment.
     */
    public static LiveroomDialogFragment getInstance(){
        if(instance == null){
            instance = new LiveroomDialogFragment();

        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_top_layer, container, false);

        // Remove fragment view from its container
        ViewGroup p = (ViewGroup)mMainView.getParent();
        if (p != null){
            p.removeAllViewsInLayout();
        }
        // A tap on the background while live with the comment box open closes the keyboard and,
        // after 100 ms, brings back the buttons. A tap while not live asks the listener for the
        // media controller. A tap while live with the box closed does nothing.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLiving){
                    if (commentLayout.getVisibility() == View.VISIBLE){
                        hideKeyboard();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPressButton();
                            }
                        },100);
                    }
                }else{
                    listener.showMediaController();
                }

            }
        });
        return mMainView;
    }

    /**
     * Finds views in the inflated layout and routes back, settings, question and edit-button
     * clicks to onClick. The comment box, send button and chat adapter are not set up here;
     * initInteractiveChat does that.
     */
    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        topHeader = view.findViewById(R.id.topHeader);
        interactiveChatLayout = view.findViewById(R.id.interactiveChatLayout);
        backLy = view.findViewById(R.id.backLy);
        backLy.setOnClickListener(this);
        chatListview = (ListView) mMainView.findViewById(R.id.chatListview);
        showEditBtn = (ImageView) view.findViewById(R.id.showEditBtn);
        showEditBtn.setOnClickListener(this);
        view.findViewById(R.id.setting_ly).setOnClickListener(this);
        view.findViewById(R.id.questionLabel).setOnClickListener(this);
        commentLayout = view.findViewById(R.id.commentLayout);
        buttonLayout = view.findViewById(R.id.buttonLayout);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

       // Adjust-resize makes the window shrink when the keyboard opens. The global layout listener
       // in initInteractiveChat relies on that height change to tell whether the keyboard is open.
       getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Needs initView to have run first, since it uses chatListview. The flag also gates the
     * background tap, the edit button and the keyboard-driven layout handling.
     */
    public void setIsLiving(boolean isLiving){
        this.isLiving = isLiving;
        if (isLiving){
            chatListview.setVisibility(View.VISIBLE);
        }else {
            chatListview.setVisibility(View.GONE);
        }
    }

    public void setListener(LiveroomLayerListener listener) {
        this.listener = listener;
    }

    /**
     * showPressButton and showEditView switch between the button bar and the comment box, so only
     * one of the two is visible.
     */
    public void showPressButton(){
        buttonLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
    }

    private void showEditView(){
        buttonLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
    }
    private void showKeyboard(){
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The 100 ms delay lets the comment box become visible before the keyboard is
                    // requested.
                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                }
            },100);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // The listener is asked to hide its layer right away, without waiting for the delayed
        // keyboard request.
        listener.animateToHide();
    }
    private void hideKeyboard() {
        try {
            // Hiding is delayed by 100 ms, and the listener's show animation runs only after the
            // keyboard is dismissed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    listener.animateToShow();
                }
            },100);
        }catch (NullPointerException e){
        e.printStackTrace();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is intercepted to show the quit prompt, so the dialog is not dismissed by the
        // default back handling.
        Dialog dialog = new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                Log.e("MainDialogFragment", "onBackPressed");
                listener.showQuitDialog("是否退出房间？", false);
            }
        };
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commentEdit:
                showKeyboard();
                break;
            case R.id.setting_ly:
                listener.showHistoryPopWindow(topHeader);
                break;
            case R.id.backLy:
                listener.showQuitDialog("是否退出房间？", false);
                break;
            case R.id.sendButton:

                // Empty text is not sent; sendText then clears the box and closes the keyboard.
                if (!TextUtils.isEmpty(commentEdit.getText().toString())){
                    sendText(commentEdit.getText().toString());
                }
                break;
            case R.id.showEditBtn:
                // Chat opens only when the room is live and setRoomid has marked it as joined;
                // otherwise a toast explains which of the two is missing.
                if (!isLiving){
                    T.showShort("非直播中，不能使用聊天系统");
                }else if (!isJoinRoom){
                    T.showShort("未加入聊天室，不能使用聊天系统");
                }else {
                    showEditView();
                    commentLayout.requestFocus();
                    showKeyboard();

                }
                break;
            case R.id.questionLabel:
                listener.showQuestionRecord(commentLayout);
                break;
        }
    }


    /**
     * Marks the room as joined and builds the chat UI for it. It depends on onViewCreated having
     * run, since it uses mMainView, rootView and chatListview. Each call registers another layout
     * listener and another chat room listener.
     */
    public void setRoomid(String roomid) {
        this.isJoinRoom = true;
        this.roomid = roomid;
        initInteractiveChat();
    }

    private void initInteractiveChat(){
        interactiveChatLayout = mMainView.findViewById(R.id.interactiveChatLayout);
        numberTxt = (TextView)mMainView. findViewById(R.id.numberTxt);
        commentEdit = (EditText)mMainView. findViewById(R.id.commentEdit);
        sendButton = (Button)mMainView. findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);
        if(getActivity() != null) {
            // The adapter is created only while attached to an activity. Without it, refreshUI
            // ignores incoming messages.
            chatAdapter = new LiveChatAdapter(getActivity(), chatListview);
            chatListview.setAdapter(chatAdapter);
            chatListview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(commentLayout.getVisibility() == View.VISIBLE) {
                        hideKeyboard();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPressButton();
                            }
                        },100L);
                    }
                    // Returning false leaves the touch to the list, so scrolling still works while
                    // the touch also closes the comment box.
                    return false;
                }
            });

        }
        onConversationInit();

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isLiving) {
                    // The window's root height minus this layout's height is taken as the keyboard
                    // height. For example, 1920 minus 1100 gives 820, which is over 100, so the
                    // keyboard counts as open. A difference of 0 to 100 counts as closed.
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                    if (heightDiff > 100) { // 软键盘已弹出
                        // The switch happens only once per state change. The edit view is shown
                        // while getTopShow is still true, and the buttons return only while it is
                        // false. Because animateToHide and animateToShow are expected to flip that
                        // value, repeated layout passes do not repeat the animation.
                        if(listener.getTopShow()){
                            showEditView();
                            listener.animateToHide();
                        }

                    } else {

                        if(!listener.getTopShow()) {

                            showPressButton();

                            listener.animateToShow();
                        }// 软键盘未弹出
                    }
                }
            }
        });

    }

    protected void onConversationInit(){
        // The conversation is looked up by roomid with the chat room type, so roomid must be set
        // before this runs.
        conversation = EMChatManager.getInstance().getConversationByType(roomid, EMConversation.EMConversationType.ChatRoom);
        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();
        // 已加载的消息少于期望显示的个数时，从数据库多加载一些
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Loads from the database only when the loaded messages are fewer than the stored total
        // and fewer than pagesize. For example, 3 loaded, 50 stored and a pagesize of 10 loads 10
        // more, starting from the id of the first loaded message. With nothing loaded, the start
        // id is null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreGroupMsgFromDB(msgId, pagesize);
        }
        EMChatManager.getInstance().addChatRoomChangeListener(new EMChatRoomChangeListener(){

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                // Room events for other ids are ignored. Destroying this room closes the hosting
                // activity.
                if(roomId.equals(roomid)){
                    getActivity().finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {

            }

            @Override
            public void onMemberExited(String roomId, String roomName,
                                       String participant) {

            }

             @Override
            public void onMemberKicked(String roomId, String roomName,
                                       String participant) {
                if(roomId.equals(roomid)){
                    String curUser = EMChatManager.getInstance().getCurrentUser();
                    // Only a kick of the current user leaves the room and closes the activity.
                    // Kicks of other members are ignored.
                    if(curUser.equals(participant)){
                        EMChatManager.getInstance().leaveChatRoom(roomid);
                        getActivity().finish();
                    }
                }
            }
        });

    }

    /**
     * 发送文本消息
     *
     * @param content
     *            message content
     */
    private void sendText(final String content) {
        if (content.length() > 0) {
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // 如果是群聊，设置chattype,默认是单聊
            message.setChatType(EMMessage.ChatType.ChatRoom);
            // Being disconnected only triggers a toast; the message is still built and sent.
            if (!EMChatManager.getInstance().isConnected()) {
                T.show(getActivity(), "请重新登录", 3);
            }
            // 创建一个文本消息
            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            GetUserInfoResponse info = XtApplication.getInstance().getUserInfo();
            // Builds the sender JSON by hand. Name and image URL are quoted strings, and an empty
            // URL becomes an empty string. Sex is appended unquoted, so a sex of 1 and an empty
            // URL give a string of the form {"name":"…","imgurl":"","sex":1}. refreshUI and
            // mhandle read back only the name.
            String f = "{\"name\":";
            f = f + JSONObject.quote(String.valueOf(info.getName())) + ",\"imgurl\":";
            f = f + JSONObject.quote(TextUtils.isEmpty(info.getImgurl()) ? "" : info.getImgurl()) + ",\"sex\":";
            f = f +info.getSex() +"}";
            message.setAttribute("frominfo", f);

            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(roomid);
            // The message goes into the local conversation before the send result is known, so it
            // is stored even if sending fails.
            conversation.addMessage(message);

            // The callbacks hand the result to mhandle instead of touching views directly,
            // whichever thread the SDK calls them on. Success passes the message and failure
            // passes the original text.
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Message mm = new Message();
                    mm.what = 0;
                    mm.obj = message;
                    mhandle.sendMessage(mm);
                }

                @Override
                public void onError(final int code, final String error) {
                    Message mm = new Message();
                    mm.obj = content;
                    mm.what = 1;
                    mhandle.sendMessage(mm);
                    L.i(TAG, "code = " + code + ", error = " + error);
                }

                @Override
                public void onProgress(final int progress, String status) {
                }

            });
            // The box is cleared and closed right away, without waiting for the send result. The
            // buttons come back after the same 100 ms delay that hideKeyboard uses.
            commentEdit.setText("");
            hideKeyboard();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPressButton();
                }
            },100);
        }
    }

    /**
     * Adds a received message to the list, using the sender name from its frominfo attribute and
     * an empty name when that is missing or unreadable. The body must be a TextMessageBody. The
     * update is posted with runOnUiThread so it can be called from any thread.
     */
    public void refreshUI(EMMessage message){

        if(chatAdapter != null) {
            String name = "";

            String frominfo = message.getStringAttribute("frominfo","");
            if(!TextUtils.isEmpty(frominfo)) {
                try {
                    JSONObject jo = new JSONObject(frominfo);
                    name = jo.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            final LiveChatItem item = new LiveChatItem(name, ((TextMessageBody) message.getBody()).getMessage());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.refresh(item);
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static instance is cleared only when it still refers to this fragment, so a newer
        // instance created by getInstance is kept.
        if (instance == this) {
            instance = null;
        }
    }
}

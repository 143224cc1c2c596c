package com.ixneza.ui.interviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.ChatAllHistoryAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.event.RefreshEvent;
import com.ixneza.manager.ConversationManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetNohandleMsgResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.message.SystemNotifyActivity;
import com.ixneza.ui.register.FragmentCallBack;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.T;
import com.ixneza.widget.CustomTitleBar;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面，fragment中包含两个item,一个为系统消息，一个为聊天消息
 */
public class InterviewMessageFragment extends BaseFragment {
    private static final String TAG = InterviewMessageFragment.class
            .getSimpleName();
    private View mMainView;
    private int identityInt;
    private ChatAllHistoryAdapter adapter;
    private RelativeLayout conversionEmpty;
    TextView lastContentTxt;
    TextView noReadTxt;
    private String userid;
    private ImageView emptyImg;
    private TextView emptyTxt1;
    private SwipeMenuListView mListView;
    private PullToRefreshSwipListView mPullListView;
    private List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private View contentView = null;
    /**
     * Read from the "isActivity" argument. When true, the fragment stands alone with a back button
     * and an empty view. When false, it is embedded with the notification header row and a host
     * callback.
     */
    private boolean isActivity = false;
    FragmentCallBack fragmentCallBack = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once here and returned on every onCreateView, so view state survives view
        // recreation.
        mMainView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_interview_message, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so it is detached from the previous one first. This
        // clears every child of that old parent, not just this view.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The identity must be known before initView, because the conversation list is loaded by
        // identity.
        identityInt = XtManager.getInstance().getLoginIdentity(getActivity());
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Identity and user id are re-read on every resume, and on un-hide via onHiddenChanged,
        // before both lists reload.
        identityInt = XtManager.getInstance().getLoginIdentity(getActivity());
        userid = XtManager.getInstance().getUserid();
        getSystemMsg();
        refreshChatMsg();
    }

    public void getSystemMsg() {
        // Only identity 2 asks for unhandled messages. For any other identity the header counter,
        // its preview text and the host's unread total are never updated from here.
        if (identityInt == 2) {
            HttpImpl.getInstance(
                    getActivity())
                    .getUnhandleMsg(
                            XtManager.getInstance().getUserid(),
                            3, true);
        }
    }

    private void initView() {
        // activity标题
        CustomTitleBar titleBar = (CustomTitleBar) mMainView.findViewById(R.id.title);
        if (isActivity) {
            titleBar.setLeftVisable(true);
        } else {
            titleBar.setLeftVisable(false);
        }
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // 空列表提示
        conversionEmpty = (RelativeLayout) mMainView
                .findViewById(R.id.coversionListEmpty);
        emptyImg = (ImageView) mMainView.findViewById(R.id.emptyImg);
        emptyTxt1 = (TextView) mMainView.findViewById(R.id.emptyTxt1);
        mMainView.findViewById(R.id.hintView).setVisibility(View.GONE);

        emptyImg.setBackgroundResource(R.drawable.list_interviewer_empty);
        emptyTxt1.setText("暂无消息");
        // 聊天列表
        mPullListView = (PullToRefreshSwipListView) mMainView
                .findViewById(R.id.refreshListview);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mListView = mPullListView.getRefreshableView();
        // 通知窗口
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.n_message_header1, null);
        contentView.findViewById(R.id.systemTitle).setVisibility(View.VISIBLE);

        // The header exists only when embedded. Otherwise noReadTxt and lastContentTxt stay null,
        // which setMsgNumber and the response handler check for.
        if (!isActivity) {
            conversionEmpty.setVisibility(View.GONE);
            // The header is added before setAdapter further down, an order older ListView versions
            // require.
            mListView.addHeaderView(contentView);
            ((TextView) contentView.findViewById(R.id.messageXiaojianjianName))
                    .setText("通知");
            noReadTxt = (TextView) contentView
                    .findViewById(R.id.messageNumJianTxt);
            lastContentTxt = (TextView) contentView
                    .findViewById(R.id.systemContent);
        }
        // 获取聊天列表
        conversationList.addAll(ConversationManager.loadConversationsWithRecentChat(true,identityInt));
        adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
        mListView.setAdapter(adapter);

        //滑动删除菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item. Other types get no swipe menu.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                                .getApplicationContext());
                        deleteItem.setBackground(R.color.white);
                        deleteItem.setWidth(getResources()
                                .getDimensionPixelSize(R.dimen.widget_size_50));
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(getActivity(), R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;
                    default:
                        break;
                }

            }
        };
        mListView.setMenuCreator(creator);//添加滑动菜单
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final QuitDialog dig = new QuitDialog();
                dig.show(getActivity(), "确认是否删除聊天记录？", new QuitDialog.ResultLIstener() {
                    @Override
                    public void OK() {
                        EMConversation tobeDeleteCons = adapter.getItem(position);
                        // Passing true also removes the conversation's stored messages, not only
                        // the list entry.
                        EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), true);
                        refreshChatMsg();
                    }

                    @Override
                    public void Cancel() {
                        // Only Cancel dismisses the dialog explicitly here.
                        dig.dismiss();
                    }
                });
            }
        });

        // 刷新数据
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<SwipeMenuListView> refreshView) {
                        refreshChatMsg();
                        getSystemMsg();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<SwipeMenuListView> refreshView) {

                    }
                });

        // 点击进入聊天
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Any running refresh animation is ended before leaving for the chat.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Identity 1 needs a completed user profile and identity 2 a completed interview
                // profile before a chat opens.
                if ((identityInt == 1 && !XtManager.getInstance()
                        .isCompleteUser())
                        || (identityInt == 2 && !DataCacheHelper
                        .isCompleteInterview())) {
                    T.showShort("请先完善基本信息！");
                } else {
                    // 有头部通知栏时位置需减一
                    if (!isActivity)
                        position = position - 1;
                    // After the header adjustment, position indexes conversationList directly, so
                    // the list must match what the adapter shows.
                    EMConversation conversation = conversationList.get(position);
                    String username = conversation.conversationId();
                    EMMessage lastMessage = conversation.getLastMessage();
                    String toInfo = "";
                    // The peer's info comes from "toinfo" on a sent last message and "frominfo" on
                    // a received one, defaulting to "".
                    if (lastMessage.direct() == EMMessage.Direct.SEND) {
                        toInfo = conversation.getLastMessage().getStringAttribute(
                                "toinfo", "");
                    } else {
                        toInfo = conversation.getLastMessage().getStringAttribute(
                                "frominfo", "");
                    }
                    String recordId = lastMessage.getStringAttribute(
                            "recordid", "");
                    String content = lastMessage.getStringAttribute(
                            "content", "");
                    // 面试记录存在
                    if (!TextUtils.isEmpty(recordId)) {
                        toInterviewChat(getActivity(), username, toInfo,
                                recordId, false, -1, 0, content);
                    } else {
                        T.showShort("面试记录不存在");
                    }
                }
            }
        });
        contentView.findViewById(R.id.systenLayout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent mIntent = new Intent(getActivity(),
                                SystemNotifyActivity.class);
                        // Request code 73 makes onActivityResult reload on return, whatever the
                        // result.
                        startActivityForResult(mIntent, 73);
                    }
                });
    }

    /**
     * A null view is tolerated for the standalone case. Zero or a negative count hides the badge.
     */
    private void setMsgNumber(TextView textView, int num) {
        if (textView == null) {
            return;
        }
        if (num > 0) {
            textView.setText("" + num);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment does not run its lifecycle callbacks, so they are forwarded
        // by hand. Showing it again reloads both lists through onResume.
        if (hidden) {
            this.onPause();
        } else {
            this.onResume();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isActivity = bundle.getBoolean("isActivity", false);
        }
        // Only an embedded fragment requires its activity to implement FragmentCallBack, and it
        // fails at attach if not. The standalone case leaves fragmentCallBack null.
        if (!isActivity) {
            try {
                fragmentCallBack = (FragmentCallBack) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement FragmentCallBack");
            }
        }
    }

    /**
     * Sends the total unread count to the host. This does nothing when standalone, because the
     * callback is null.
     */
    private void refreshMainView(int unreadMsgCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("unreadMsgCount", unreadMsgCount);
        if (fragmentCallBack != null) {
            fragmentCallBack.callbackFun1(bundle);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is hidden for every event received, related or not.
        hideProgressDialog();
        if (event instanceof GetNohandleMsgResponse) {
            GetNohandleMsgResponse response = (GetNohandleMsgResponse) event;
            if (response.getCode() == 0) {
                int noReadNum = response.getCount6();
                XtManager.getInstance().setInterview_noread_msg(noReadNum);
                setMsgNumber(noReadTxt, noReadNum);
                String content = response.getContent();
                if (lastContentTxt != null) {
                    if (TextUtils.isEmpty(content)) {
                        lastContentTxt.setText("还没有收到消息哦");
                    } else {
                        lastContentTxt.setText(content);
                    }
                }
                // The host gets system plus chat unread, e.g. 2 notices + 3 chat messages = 5.
                int chatCount =
                         ConversationManager.getInterviewUnReadMsgCount(identityInt);
                refreshMainView(noReadNum + chatCount);
            }
        }
        // Any RefreshEvent re-reads the identity and reloads both system and chat messages.
        if (event instanceof RefreshEvent) {
            identityInt = XtManager.getInstance().getLoginIdentity(getActivity());
            getSystemMsg();
            refreshChatMsg();
        }
    }

    private void refreshChatMsg() {
        // The list is rebuilt in full each time. There is no paging, so hasMoreData is always
        // false.
        conversationList.clear();
        conversationList.addAll(ConversationManager.loadConversationsWithRecentChat(true,identityInt));
        if (adapter != null)
            adapter.notifyDataSetChanged();
        mPullListView.onPullDownRefreshComplete();
        mPullListView.onPullUpRefreshComplete();
        mPullListView.setHasMoreData(false);
        if (isActivity) {
            if (conversationList.isEmpty()) {
                conversionEmpty.setVisibility(View.VISIBLE);
            } else {
                conversionEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any OK result, and on return from system notifications (73) whatever the
        // result.
        if (resultCode == Activity.RESULT_OK
                || requestCode == 73) {
            getSystemMsg();
            refreshChatMsg();
        }
    }
}

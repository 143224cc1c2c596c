package com.ixneza.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.ixneza.application.XtManager;
import com.ixneza.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 环信SDK会话管理类
 **/
public class ConversationManager {

    private static final String TAG = "ConversationManager";

    private static int applicantInterviewMsgCount;
    private static int interviewUnReadMsgCount;
    private static int singleChatUnReadMsgCount;


    private static ConversationManager instance;


    public static ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * 获取招聘未读消息数
     *
     * @param identity 身份（0：应聘者）
     */
    public static int getInterviewUnReadMsgCount(int identity) {
        return identity == 0 ? applicantInterviewMsgCount : interviewUnReadMsgCount;
    }

    /**
     * 获取单聊未读消息数
     */
    public static int getSingleChatUnReadMsgCount() {
        return singleChatUnReadMsgCount;
    }


    /**
     * 将加载出来的会话列表所有会话按有无聊天记录找到有聊天记录的会话按时间降序排序
     */
    public static List<EMConversation> loadConversationsWithRecentChat(boolean isInterviewMessage, int identity) {
        List<EMConversation> conversationList;
        if (!XtManager.getInstance().isLoginEMChat()) {
            conversationList = new ArrayList<>();
        } else {
            // 获取所有会话，包括最近聊天和陌生人
            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();

            List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
            /**
             * lastMsgTime 会话中最后一条消息的时间 conversation 会话
             */
            synchronized (conversations) {
                for (EMConversation conversation : conversations.values()) {
                    if (conversation.getAllMessages().size() != 0
                            && conversation.getType() != EMConversation.EMConversationType.GroupChat
                            && conversation.getType() != EMConversation.EMConversationType.ChatRoom) {
                        if (!conversation.conversationId().equals("00000000")) {
                            sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),
                                    conversation));
                        }
                    }
                }
            }

            try {
                sortConversationByLastChatTime(sortList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<EMConversation> list = new ArrayList<>();
            for (Pair<Long, EMConversation> sortItem : sortList) {
                list.add(sortItem.second);
            }
            conversationList = filterConversation(isInterviewMessage, list, identity);
        }
        return conversationList;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    public static void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                return con1.first.longValue() == con2.first.longValue() ? 0 : con2.first > con1.first ? 1 : -1;
            }
        });
    }


    /**
     * 筛选简历信息和单聊消息的会话
     *
     * @param isInterviewMessage 判断是求职会话消息还是非招聘消息会话
     * @param identity           用户身份
     */
    public static List<EMConversation> filterConversation(boolean isInterviewMessage, List<EMConversation> list, int identity) {

        Iterator<EMConversation> iterator = list.iterator();

        applicantInterviewMsgCount = 0;//应聘未读招聘消息数
        interviewUnReadMsgCount = 0;//招聘未读招聘消息数
        singleChatUnReadMsgCount = 0;//单聊未读消息数

        // 招聘者身份-招聘者
        List<EMConversation> iIVitedList = new ArrayList<>();
        // 应聘者身份-应聘者
        List<EMConversation> iApplyList = new ArrayList<>();
        // 单聊会话
        List<EMConversation> singleChatList = new ArrayList<>();

        while (iterator.hasNext()) {
            EMConversation conversation = iterator.next();

            String converid = conversation.conversationId();
            L.e(TAG, "converid =" + converid);
            EMMessage lastMessage = conversation.getLastMessage();
            //recordid 判断是否是招聘会话
            //isinterviewer 根据isinterviewer判断我邀约他还是他邀约我
            String recordid = lastMessage.getStringAttribute("recordid", "");

            boolean isInterviewRecchat = !TextUtils.isEmpty(recordid);
            if (!isInterviewRecchat) {//非招聘会话归为单聊
                iterator.remove();
                singleChatList.add(conversation);
                singleChatUnReadMsgCount += conversation.getUnreadMsgCount();
                continue;
            }
            String from = lastMessage.getFrom();
            String to = lastMessage.getTo();
            String userid = XtManager.getInstance().getUserid();
            L.e(TAG, "from =" + from + " , to =" + to + " userid =" + userid);


            JSONObject object;
            String fInfo;
            String tInfo;
            if (lastMessage.direct() == EMMessage.Direct.SEND) {
                fInfo = lastMessage.getStringAttribute("frominfo", "");
                tInfo = lastMessage.getStringAttribute("toinfo", "");
            } else {
                fInfo = lastMessage.getStringAttribute("toinfo", "");
                tInfo =
                        conversation.getLastMessage().getStringAttribute("frominfo", "");
            }
            L.e(TAG, "fromInfo =" + fInfo + " , toInfo =" + tInfo);

            int isinterviewer = 0;
            try {
                object = new JSONObject(fInfo);
                isinterviewer = object.getInt("isinterviewer");
            } catch (JSONException e) {
                e.getStackTrace();
            }
            if (isinterviewer == 1) {
                iIVitedList.add(conversation);
                interviewUnReadMsgCount += conversation.getUnreadMsgCount();
            } else {
                iApplyList.add(conversation);
                applicantInterviewMsgCount
                        += conversation.getUnreadMsgCount();
            }
        }

        if (isInterviewMessage) {
            if (identity == 0) {//应聘者我收到：求职
                list = iApplyList;
            } else if (identity == 2) {
                list = iIVitedList;
            }
        } else {
            list = singleChatList;
        }
        return list;
    }


}

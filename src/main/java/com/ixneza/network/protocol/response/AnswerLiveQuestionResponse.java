package com.ixneza.network.protocol.response;

//回答直播问题响应
public class AnswerLiveQuestionResponse extends BaseResponse{

    //resultcode  msg
}

package com.ixneza.network.protocol.response;

/**
 * 回答问题响应bean
 */
public class AnswerQuestionResponse extends BaseResponse{

    //resultcode  msg
}

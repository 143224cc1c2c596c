/*
 * Carries the comment id returned after adding a comment; it has a getter but no setter.
 */
package com.ixneza.network.protocol.response;

/**
 * 添加资讯评论响应bean
 */
public class AddInformationCommentResponse extends BaseResponse{
    private String commentid;

    public String getCommentid() {
        return commentid;
    }
}

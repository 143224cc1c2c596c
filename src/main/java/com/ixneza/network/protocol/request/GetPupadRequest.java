package com.ixneza.network.protocol.request;

/**
 * 获取弹窗广告(目前仅支持首页页面)
 */
public class GetPupadRequest {
}

package com.ixneza.network.protocol.request;

/**
 * 获取广告(目前仅支持首页页面)
 */
public class GetAdlistRequest {
	
}

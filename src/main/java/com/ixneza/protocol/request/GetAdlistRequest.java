package com.ixneza.protocol.request;

/**
 * 获取广告列表
 *
 */
public class GetAdlistRequest{

}

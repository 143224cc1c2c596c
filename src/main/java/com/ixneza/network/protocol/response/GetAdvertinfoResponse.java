/*
 * Holds advert items with their largest timestamp and a count; all three have getters only, so
 * nothing here assigns them.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.AdvertinfoItem;

import java.util.List;

/**
 * 	获得广告的返回
 */
public class GetAdvertinfoResponse extends BaseResponse {

    private String marktime;//String 时间汇总的最大值
    private int num;//Int 查询数量
    private List<AdvertinfoItem> list;

    public int getNum() {
        return num;
    }

    public String getMarktime() {
        return marktime;
    }

    public List<AdvertinfoItem> getList() {
        return list;
    }
}

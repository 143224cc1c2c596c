/*
 * Wraps one list of SystemImage entries that has a getter and no setter, so the list stays null
 * unless filled from outside.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.network.protocol.request.SystemImage;

import java.util.ArrayList;

public class GetSystemPhotoListResponse extends BaseResponse {
    private ArrayList<SystemImage> list;

    public ArrayList<SystemImage> getList() {
        return list;
    }
}

/*
 * Carries a single ImgList array list on top of BaseResponse, set and returned by reference with
 * no copy and no null check.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.ImgList;
import java.util.ArrayList;

public class GetEnterpriseShowResponse extends BaseResponse {
    private ArrayList<ImgList> imglist;

    public ArrayList<ImgList> getImglist() {
        return imglist;
    }

    public void setImglist(ArrayList<ImgList> imglist) {
        this.imglist = imglist;
    }
}

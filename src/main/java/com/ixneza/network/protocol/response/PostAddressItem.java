/*
 * Holds one postal address entry: a post id, an area, a detailed address, an int default marker
 * and a local flag. The fields are package-private, so code in this package can write them without
 * going through the setters.
 */
package com.ixneza.network.protocol.response;

public class PostAddressItem {
    String postid;
    String area;
    String detailedaddress;
    /**
     * Starts at -1, which the one-argument constructor keeps and the full constructor replaces.
     */
    int defaultaddress = -1;
    boolean isLocal = false;


    public PostAddressItem(String postid, String area, String detailedaddress, int defaultaddress,boolean isLocal) {
        this.postid = postid;
        this.area = area;
        this.detailedaddress = detailedaddress;
        this.defaultaddress = defaultaddress;
        this.isLocal = isLocal;
    }

    /**
     * Sets only isLocal and leaves postid, area and detailedaddress null.
     */
    public PostAddressItem(boolean isLocal){
        this.isLocal = isLocal;
    }


    public  String getPostid() {
        return postid;
    }

    public  void setPostid(String postid) {
        this.postid = postid;
    }

    public  String getArea() {
        return area;
    }

    public  void setArea(String area) {
        this.area = area;
    }

    public  String getDetailedaddress() {
        return detailedaddress;
    }

    public  void setDetailedaddress(String detailedaddress) {
        this.detailedaddress = detailedaddress;
    }

    public  void setDefaultaddress(int defaultaddress) {
        this.defaultaddress = defaultaddress;
    }

    public  int getDefaultaddress(){
        return defaultaddress;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}

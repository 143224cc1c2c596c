/*
 * Holds one company's profile as a company-info request returns it: names, scale, description,
 * website, highlights, address with coordinates, phone, city, logo and industry. Every field is a
 * plain property with a matching getter and setter and no checks, so values come back exactly as
 * set. It is Serializable, so a filled instance can be passed on as a whole.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

/**
 * 获取企业信息返回
 */
public class CompanyInfoResponse extends BaseResponse implements Serializable {

    private String shortname;
    private String companyname;
    /**
     * Company scale and industry are int fields, so a value that is unset or absent reads as 0
     * rather than null.
     */
    private int companyscale;
    private String companyinfo;
    private String companyweb;
    private String companybright;
    private String companyaddr;
    /**
     * Latitude and longitude are kept as strings, so a caller that needs numbers must parse them
     * and deal with null or malformed text itself.
     */
    private String latitude;
    private String longitude;
    private String companytel;
    private String city;
    /**
     * The logo comes as two values, companylogo and companylogoid, each set on its own; nothing
     * here keeps them in step.
     */
    private String companylogo;
    private String companylogoid;
    private int industry;

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public int getCompanyscale() {
        return companyscale;
    }

    public void setCompanyscale(int companyscale) {
        this.companyscale = companyscale;
    }

    public String getCompanyinfo() {
        return companyinfo;
    }

    public void setCompanyinfo(String companyinfo) {
        this.companyinfo = companyinfo;
    }

    public String getCompanyweb() {
        return companyweb;
    }

    public void setCompanyweb(String companyweb) {
        this.companyweb = companyweb;
    }

    public String getCompanybright() {
        return companybright;
    }

    public void setCompanybright(String companybright) {
        this.companybright = companybright;
    }

    public String getCompanyaddr() {
        return companyaddr;
    }

    public void setCompanyaddr(String companyaddr) {
        this.companyaddr = companyaddr;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCompanytel() {
        return companytel;
    }

    public void setCompanytel(String companytel) {
        this.companytel = companytel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getCompanylogoid() {
        return companylogoid;
    }

    public void setCompanylogoid(String companylogoid) {
        this.companylogoid = companylogoid;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }
}

// Stand-in for the old Umeng share API's result entity.
package com.umeng.socialize.bean;

public class SocializeEntity {
}

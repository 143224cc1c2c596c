/*
 * Int codes held as compile-time constants. One group runs 0 to 3, with 2 declared before 1, and
 * another runs 10 to 15. No constant takes 4 to 9.
 */
package com.ixneza.classes;

public class VideoType {
      
	public final static int PERSIONAL_SHOW=0;
	
	public final static int GROUP_VIDEO=2;
	
	public final static int COMPANY_SHOW=1;
 
	public final static int COMPANY_INFOMATION=3;
	
	public final static int RESUME_VIDEO=10;
	
	public final static int HEADER_PHOTO=11;
	
	public final static int RESUME_PHOTE=12;
	
	public final static int COMPANY_RZ=13;
	
	public final static int LIVEROOM_COVER=14;
	
	public final static int ENTERPRISE_INTRO_EDIT=15;
}

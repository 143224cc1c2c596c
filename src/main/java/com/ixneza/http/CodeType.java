/*
 * Integer result codes for login, register, password reset and collection responses. The values
 * overlap across groups, with 0 meaning success in each and -1 meaning a different failure in
 * each, so a code only has meaning next to the operation that returned it.
 */
package com.ixneza.http;

public class CodeType {
	
	public static final int FAILED = -1;

	/*
	 * login model
	 */
	public static final int LOGIN_ACCOUNT_ERROR = -1;
	public static final int LOGIN_NOT_EXIST = -2;
	public static final int LOGIN_SUCCESS = 0;
	
	/*
	 * register model
	 */
	public static final int REGISTER_SUCCESS = 0;
	public static final int REGISTER_EXIST = -1;
	public static final int REGISTER_FAILED = -2;
	
	/*
	 * resetpwd model
	 */
	public static final int RESETPWD_SUCCESS = 0;
	public static final int RESETPWD_FAILED = -1;
	public static final int RESETPWD_CODE_OVERDUE = -2;
	
	public static final int SUCCESS = 0;
	
	/*
	 * collection
	 */
	public static final int COLLECTION_SUCCESS = 0;
	public static final int COLLECTION_FAILED = -1;
	public static final int COLLECTION_EXISTED = 1;
	
}

/*
 * Integer result codes grouped by request kind. Several groups reuse 0 for success and -1 for
 * failure, so the same number means different things depending on which group it is read against.
 */
package com.ixneza.network.http;

public class CodeType {

    public final static int SUCCESS = 0;
    public final static int FAILED = -1;


    public final static int LOGIN_ACCOUNT_ERROR = -1;
    public final static int LOGIN_NOT_EXIST = -2;
    public final static int LOGIN_SUCCESS = 0;

    public final static int REGISTER_EXIST = -1;
    public final static int REGISTER_FAILED = -2;
    public final static int REGISTER_SUCCESS = 0;

    public final static int RESETPWD_FAILED = -1;
    public final static int RESETPWD_CODE_OVERDUE = -2;
    public final static int RESETPWD_SUCCESS = 0;



    public final static int COLLECTION_FAILED = -1;
    public final static int COLLECTION_SUCCESS = 0;
    /**
     * The only positive code here, kept apart from both success and failure.
     */
    public final static int COLLECTION_EXISTED = 1;
}

/*
 * Exposes two public int fields, rType and type, that callers read and write directly.
 */
package com.ixneza.network.protocol.response;

public class OpenResponse extends BaseResponse {
    public int rType;
    public int type;
}

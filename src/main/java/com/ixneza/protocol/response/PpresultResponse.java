/*
 * No fields or methods; it carries only the BaseResponse state.
 */
package com.ixneza.protocol.response;

public class PpresultResponse extends BaseResponse {

}

/*
 * Empty subclass; it exposes only the BaseResponse fields.
 */
package com.ixneza.protocol.response;

public class ORegisterResponse extends BaseResponse {

}

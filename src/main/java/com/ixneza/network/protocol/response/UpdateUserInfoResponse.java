/*
 * Adds nothing to BaseResponse; it declares no fields or methods.
 */
package com.ixneza.network.protocol.response;

public class UpdateUserInfoResponse extends BaseResponse {
}

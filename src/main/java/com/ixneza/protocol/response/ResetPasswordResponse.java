/*
 * Adds nothing to BaseResponse; it only gives this reply its own type.
 */
package com.ixneza.protocol.response;

public class ResetPasswordResponse extends BaseResponse {
}

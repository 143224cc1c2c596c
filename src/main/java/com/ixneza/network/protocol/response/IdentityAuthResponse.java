/*
 * Has an empty body, so its only members are those inherited from BaseResponse.
 */
package com.ixneza.network.protocol.response;

public class IdentityAuthResponse extends BaseResponse {
}

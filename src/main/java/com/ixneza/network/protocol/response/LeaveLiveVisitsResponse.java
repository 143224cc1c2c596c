/*
 * Declares nothing of its own and inherits every member from BaseResponse.
 */
package com.ixneza.network.protocol.response;

public class LeaveLiveVisitsResponse extends BaseResponse {
}

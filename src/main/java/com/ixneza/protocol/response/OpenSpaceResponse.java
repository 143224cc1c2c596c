/*
 * Declares nothing of its own beyond what BaseResponse holds.
 */
package com.ixneza.protocol.response;

public class OpenSpaceResponse extends BaseResponse {

}

/*
 * Adds no fields to BaseResponse, so a join reply carries only what BaseResponse declares.
 */
package com.ixneza.protocol.response;

public class JoinheroResponse extends BaseResponse {

}

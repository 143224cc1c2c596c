package com.ixneza.protocol.response;

/**
 * Response type adding no fields; it carries only what BaseResponse defines.
 */
public class UpdateLivecoverResponse extends BaseResponse {

}

/*
 * Response type adding no fields; it carries only what BaseResponse defines.
 */
package com.ixneza.protocol.response;

public class ResultInterviewResponse extends BaseResponse {
}

/*
 * Adds no members; this reply carries only what BaseResponse defines.
 */
package com.ixneza.protocol.response;

public class CompanyrzResponse extends BaseResponse {
}

/*
 * Declares no members; EditResumeRequest extends it but inherits nothing beyond Object.
 */
package com.ixneza.protocol.request;

public class BaseRequest {

}

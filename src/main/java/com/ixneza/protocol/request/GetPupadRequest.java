/*
 * Declares no fields or methods, so an instance carries no request data.
 */
package com.ixneza.protocol.request;

public class GetPupadRequest {

}

/*
 * Holds one integrity string that is set at construction and can be replaced later, and is also
 * marked Serializable.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

public class GetResumeIntegrityResponse extends BaseResponse implements Serializable {
    private String integrity;

    /**
     * As the only constructor, this removes Java's implicit no-argument constructor.
     */
    public GetResumeIntegrityResponse(String integrity){
        this.integrity = integrity;
    }

    public String getIntegrity() {
        return integrity;
    }

    public void setIntegrity(String integrity) {
        this.integrity = integrity;
    }
}

/*
 * Holds a list of EnterpriseItem entries. The field is typed as List rather than ArrayList, so
 * setList accepts any List implementation.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.EnterpriseItem;
import java.util.List;

public class GetEnterpriseListResponse extends BaseResponse {
    private List<EnterpriseItem> list;

    public List<EnterpriseItem> getList() {
        return list;
    }

    public void setList(List<EnterpriseItem> list) {
        this.list = list;
    }
}

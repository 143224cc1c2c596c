/*
 * Wraps an IntentionItem list named data, which is package-private and has a getter only.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.network.protocol.request.IntentionItem;

import java.util.ArrayList;

public class GetUserIntentionResponse extends BaseResponse {
    ArrayList<IntentionItem> data;

    public ArrayList<IntentionItem> getData() {
        return data;
    }

}

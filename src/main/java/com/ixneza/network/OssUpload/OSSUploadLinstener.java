/*
 * Callback for an upload: percentage progress, single or list success, and failure with a message.
 */
package com.ixneza.network.OssUpload;

import java.util.ArrayList;

public interface OSSUploadLinstener {
    void onProgress(int persentage);

    void onSuccess(String ossPath, String ossThumbPath);

    void onSuccess(ArrayList<String> completeList);

    void onFailure(String errorMsg);
}

// Stand-in for the un7z library's extraction listener (a native 7z library that no registry
// serves): the callbacks app.zalsavan.UnzipCallback receives while Z7Extractor unpacks an archive.
package com.lorvodex.un7zlib;

import java.io.IOException;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String filePath, String message, long progress);

    void onError(int code, String message);

    void onSucceed() throws IOException;
}

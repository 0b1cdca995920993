/*
 * Reacts to the outcome of a token step as a TokenFetcher.UploadListener and starts the actual
 * upload. onError turns the status code into an error response and hands it straight to the
 * completion handler. onSuccess picks a route by file size: small files go as one form request
 * through RefreshState.upload, and large files go through a block handler run via
 * AppHelper.runOnMainThread. The six fields are fixed in the constructor and read by both
 * callbacks; the UploadManager supplies the HTTP client, base task, key generator and mode.
 */
package app.upload;

import app.codec.AppHelper;

import java.io.File;

import request.FormRequest;
import request.FormRequestFactory;
import response.UploadResponse;
import token.TokenFetcher;

/**
 * 前置步骤完成后，按文件大小选择上传方式
 */
public final class FileUploadTask implements TokenFetcher.UploadListener {
    public final UploadManager uploader;
    public final File file;
    public final UploadCompleteHandler completer;
    public final String token;
    public final UploadRegion region;
    public final Ref uploadOptions;

    public FileUploadTask(UploadManager uploader,
                          File file,
                          UploadCompleteHandler completer,
                          String token,
                          UploadRegion region,
                          Ref uploadOptions) {
        this.uploader = uploader;
        this.file = file;
        this.completer = completer;
        this.token = token;
        this.region = region;
        this.uploadOptions = uploadOptions;
    }

    @Override
    public final void onError(int statusCode) {
        UploadResponse response;
        // Only -1, -1001, -1003, -1004 and -1005 count as network errors and keep the region.
        // Every other code, including 0, is reported as an invalid token. Either way the completer
        // gets the token, the response and null.
        boolean isNetworkError = statusCode == -1 || statusCode == -1003 ||
            statusCode == -1004 || statusCode == -1001 || statusCode == -1005;

        if (isNetworkError) {
            response = UploadResponse.networkError(statusCode, region);
        } else {
            response = UploadResponse.invalidToken("invalid token");
        }
        completer.complete(token, response, null);
    }

    @Override
    public final void onSuccess() {
        // The size is read once and compared with 4 * 1024 * 1024 = 4,194,304 bytes: a file of
        // exactly that size goes as one request, and one byte more uses blocks. A file that does
        // not exist reports length 0 and so takes the single-request path.
        long fileSize = file.length();
        file.length();

        // 上传完成回调处理器
        UploadManager.UploadCompleteCallback callback = new UploadManager.UploadCompleteCallback(completer);
        UploadManager manager = uploader;

        // 根据文件大小选择上传方式（4MB 为界）
        if (fileSize <= 4 * 1024 * 1024) {
            // 小文件：单请求上传
            com.qiniu.android.http.b_2 httpClient = manager.httpClient;
            BaseTask baseTask = manager.baseTask;
            File uploadFile = file;
            String uploadToken = token;
            UploadRegion uploadRegion = region;
            Ref options = uploadOptions;

            // 创建请求构建器并调用
            FormRequest.Builder requestBuilder = new FormRequest.Builder();
            RefreshState.upload(
                new FormRequestFactory(requestBuilder),
                null,
                uploadFile,
                uploadToken,
                uploadRegion,
                callback,
                options,
                httpClient,
                baseTask
            );
        } else {
            // 大文件：分块上传
            String key = manager.baseTask.keyGenerator.gen(token, file);
            // The key is made from token and file before branching, so both handlers get the same
            // one. Mode 1 picks MakeBlockHandler; any other value, 0 included, picks
            // CompleteBlockHandler, which also receives the mode.
            int mode = manager.mode;

            if (mode == 1) {
                // 使用 MakeBlockHandler（分块上传模式）
                MakeBlockHandler handler = new MakeBlockHandler(
                    manager.httpClient,
                    manager.baseTask,
                    file,
                    token,
                    region,
                    callback,
                    uploadOptions,
                    key
                );
                // The handler is posted through AppHelper.runOnMainThread, so onSuccess returns
                // without waiting for the upload; results arrive only through the callback.
                AppHelper.runOnMainThread(handler);
            } else {
                // 使用 CompleteBlockHandler（分块上传完成模式）
                CompleteBlockHandler handler = new CompleteBlockHandler(
                    manager.httpClient,
                    manager.baseTask,
                    file,
                    token,
                    region,
                    callback,
                    uploadOptions,
                    key,
                    mode
                );
                AppHelper.runOnMainThread(handler);
            }
        }
    }
}

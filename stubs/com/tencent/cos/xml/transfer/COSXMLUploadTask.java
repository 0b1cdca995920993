/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;

import java.util.Map;
import java.util.TreeMap;

/**
 * One upload: a simple put below the division size (or without a file path), else a multipart
 * upload in slices. Listeners set after the task ended still hear its outcome.
 */
public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final TransferConfig config;
    private final PutObjectRequest request;
    private volatile String uploadId;
    private volatile boolean cancelled;

    private InitMultipleUploadListener initListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private InitiateMultipartUpload initiated;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlSimpleService service, TransferConfig config, PutObjectRequest request, String uploadId) {
        this.service = service;
        this.config = config;
        this.request = request;
        this.uploadId = uploadId;
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    public String getUploadId() {
        return uploadId;
    }

    public void cancel() {
        cancelled = true;
        service.cancelCurrent();
    }

    public synchronized void setInitMultipleUploadListener(InitMultipleUploadListener listener) {
        initListener = listener;
        if (initiated != null) listener.onSuccess(initiated);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (done) deliver();
    }

    private void run() {
        try {
            long length = service.length(request);
            CosXmlResult answer;
            if (config.forceSimpleUpload || request.srcPath == null || length < config.divisionForUpload) {
                checkCancelled();
                answer = service.putObject(request);
                // A simple put reports progress only once, after the whole object is sent. The SDK
                // reports progress as the bytes go out.
                progress(length, length);
            } else {
                answer = multipart(length);
            }
            finish(answer, null, null);
        } catch (CosXmlClientException e) {
            finish(null, cancelled ? new CosXmlClientException(ClientErrorCode.USER_CANCELLED.getCode(), "canceled") : e, null);
        } catch (CosXmlServiceException e) {
            finish(null, null, e);
        }
    }

    private CosXmlResult multipart(long length) throws CosXmlClientException, CosXmlServiceException {
        if (uploadId == null || uploadId.isEmpty()) {
            checkCancelled();
            InitiateMultipartUpload init = service.initMultipartUpload(
                    new InitMultipartUploadRequest(request.bucket, request.cosPath)).initMultipartUpload;
            uploadId = init.uploadId;
            synchronized (this) {
                initiated = init;
                if (initListener != null) initListener.onSuccess(init);
            }
        }
        long slice = Math.max(1, config.sliceSizeForUpload);
        Map<Integer, String> etags = new TreeMap<>();
        int part = 1;
        // In this stub, parts go up one at a time. With a given uploadId it sends every part again
        // from number 1. The SDK's task uploads slices concurrently and, when resuming, skips
        // parts the server already holds.
        for (long offset = 0; offset < length; offset += slice, part++) {
            checkCancelled();
            UploadPartRequest partRequest = new UploadPartRequest(request.bucket, request.cosPath, part,
                    request.srcPath, offset, Math.min(slice, length - offset), uploadId);
            partRequest.requestHeaders.putAll(request.requestHeaders);
            etags.put(part, service.uploadPart(partRequest).eTag);
            progress(Math.min(offset + slice, length), length);
        }
        checkCancelled();
        CompleteMultiUploadRequest complete = new CompleteMultiUploadRequest(request.bucket, request.cosPath, uploadId, etags);
        complete.requestHeaders.putAll(request.requestHeaders);
        return service.completeMultiUpload(complete);
    }

    private void checkCancelled() throws CosXmlClientException {
        if (cancelled) throw new CosXmlClientException(ClientErrorCode.USER_CANCELLED.getCode(), "canceled");
    }

    private void progress(long complete, long target) {
        CosXmlProgressListener listener = progressListener;
        if (listener != null) listener.onProgress(complete, target);
    }

    private synchronized void finish(CosXmlResult result, CosXmlClientException client, CosXmlServiceException service) {
        this.result = result;
        this.clientException = client;
        this.serviceException = service;
        done = true;
        if (resultListener != null) deliver();
    }

    private void deliver() {
        if (result != null) {
            resultListener.onSuccess(request, result);
        } else {
            resultListener.onFail(request, clientException, serviceException);
        }
    }
}

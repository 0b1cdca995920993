/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/** Starts uploads through a service with the transfer settings. */
public class TransferManager {
    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Starts the upload at once; uploadId, when given, continues that multipart upload. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, config, request, uploadId);
        task.start();
        return task;
    }
}

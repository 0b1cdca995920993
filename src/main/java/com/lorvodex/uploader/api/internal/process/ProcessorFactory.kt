/*
 * Builds the pre-upload chain in a fixed order: the parameter check, which is skipped for
 * multi-uploads, then exif removal for picture files, then the md5 calculation when quick upload
 * is enabled and a file path exists.
 */
package com.lorvodex.uploader.api.internal.process

import com.lorvodex.uploader.api.RobusterParams

object ProcessorFactory {

    fun createPreProcessChain(uploaderParams: RobusterParams): PreUploadProcessChain {
        val processors = ArrayList<IUploaderProcessor>()
        if (uploaderParams.isMultiUpload.not()) {
            processors.add(ParamCheckProcessor())
        }
        val filePath = uploaderParams.filePath
        // isPicture may read the file header here, while the chain is being built.
        if (filePath != null && PictureUtils.isPicture(filePath)) {
            processors.add(RemoveExifProcessor())
        }

        if (filePath != null && uploaderParams.uploadConfig?.quickUploadConfig?.enable == true) {
            processors.add(CalculateMD5Processor())
        }
        return PreUploadProcessChain(processors, uploaderParams)
    }
}

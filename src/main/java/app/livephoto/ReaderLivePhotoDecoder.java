/*
 * Wraps one BrataVioReader, built at construction over the local file. The three query methods
 * read through it, and release drops it. decode2 turns the reader's result into a LivePhotoBean
 * that, unlike those of the other decoders here, carries a list of image items beside the video
 * range.
 */
package app.livephoto;

import app.media.info.ImageInfo;
import app.media.info.MicroVideoInfo;

import com.soltarex.album.api.data.FileCompat;
import com.lorvodex.utils.XYUtilsCenter;

import io.file.LocalFileSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import livephoto.ImageItemInfo;
import livephoto.LivePhotoBean;
import livephoto.LongRange;

import motiondata.MotionPhotoResult;
import motiondata.MotionPhotoSource;

import motionreader.BrataVioReader;

/**
 * Delegates detection, parsing and image streaming to a BrataVioReader over the local file.
 * After release() every method returns false or null.
 */
public final class ReaderLivePhotoDecoder implements LivePhotoDecoder {
    public BrataVioReader reader;

    public ReaderLivePhotoDecoder(FileCompat fileCompat) {
        this.reader = new BrataVioReader(XYUtilsCenter.getApplication(), new MotionPhotoSource(new LocalFileSource(fileCompat.getPath())));
    }

    @Override
    public final boolean isLivePhoto2() {
        try {
            BrataVioReader currentReader = this.reader;
            if (currentReader != null) {
                return currentReader.isLivePhoto();
            }
        } catch (Exception e) {
            // 读取失败时视为非实况照片
        }
        return false;
    }

    @Override
    public final LivePhotoBean decode2() {
        BrataVioReader currentReader = this.reader;
        if (currentReader != null) {
            // Unlike isLivePhoto2, exceptions from read() are not caught and reach the caller.
            MotionPhotoResult result = currentReader.read();
            if (result != null) {
                List<ImageInfo> imageItems = result.imageItems;
                List<ImageItemInfo> list = new ArrayList<>();
                // A null item list yields an empty list, and null entries are skipped, so the
                // bean's list holds no nulls.
                if (imageItems != null) {
                    for (ImageInfo imageInfo : imageItems) {
                        if (imageInfo != null) {
                            // Only mime, size and semantic are copied from each entry.
                            ImageItemInfo itemInfo = new ImageItemInfo(0);
                            itemInfo.mime = imageInfo.mime;
                            itemInfo.size = imageInfo.size;
                            itemInfo.semantic = imageInfo.semantic;
                            list.add(itemInfo);
                        }
                    }
                }
                MicroVideoInfo microVideoInfo = result.videoInfo;
                LongRange longRange;
                // Without video info the range is null, but the image list is still returned.
                if (microVideoInfo != null) {
                    longRange = new LongRange();
                    longRange.start = microVideoInfo.offset;
                    // As in the other decoders, end holds the video length rather than an end
                    // offset.
                    longRange.end = microVideoInfo.length;
                } else {
                    longRange = null;
                }
                return new LivePhotoBean(list, longRange, null, 4);
            }
        }
        return null;
    }

    @Override
    public final InputStream openStream() {
        BrataVioReader currentReader = this.reader;
        if (currentReader != null) {
            return currentReader.openImageStream();
        }
        return null;
    }

    @Override
    public final void release() {
        // Only the reference is dropped; no close call is made on the reader.
        this.reader = null;
    }
}

/*
 * Wraps a native audio extractor held as a handle in internalObject. The constructor creates it
 * from an input path, and filters and volume can then be applied to it. extractor writes a time
 * range of the input to an output file with the chosen sample rate, channel count and bitrate.
 * Every public method first checks the handle and returns false or null when it is 0, which covers
 * a null or empty path at construction and any call after destroy. destroy releases the native
 * object and resets the handle, so it is the last call; a second call only returns false.
 */
package com.lorvodex.library.videoedit.utils;

import com.lorvodex.library.videoedit.XavEditFilter;
import com.lorvodex.library.videoedit.define.XavAVDef;
import com.lorvodex.library.videoedit.define.XavDef;

import logging.LogPrinter;

public class XavAudioExtractor {
    private String TAG = XavAudioExtractor.class.getSimpleName();
    /**
     * Native handle; 0 means nothing was created or destroy has already run.
     */
    private long internalObject = 0l;

    public XavAudioExtractor(String inFilePath) {
        if (inFilePath == null || inFilePath.isEmpty()) {
            LogPrinter.log(TAG,"inFilePath is empty");
            return;
        }
        // If nativeInit itself returns 0, the object stays in the same unusable state as for an
        // empty path.
        internalObject = nativeInit(inFilePath);
    }

    private native long nativeInit(String inFilePath);

    private native boolean nativeAddFilter(long internalObject, XavEditFilter filter);
    private native boolean nativeClearFilters(long internalObject);

    private native boolean nativeDestroy(long internalObject);

    @Deprecated
    public boolean extractor(String outFilePath,long start,long duration,XavDef.AudioConfiguration audioConfiguration)
    {
        if (0L == internalObject) {
            LogPrinter.log(TAG,"Can not get this internalObject in extractor");
            return false;
        }

        // audioConfiguration must be non-null, or this line throws NullPointerException.
        if (!audioConfiguration.isValid()) {
            LogPrinter.log(TAG,"Sample rate is invalid, ");
            return false;
        }

        // Unpacks the configuration fields into the same native call the non-deprecated overload
        // uses.
        return nativeExtractor(internalObject, outFilePath ,start, duration,audioConfiguration.sampleRate,audioConfiguration.channelCount,audioConfiguration.bitrate);
    }

    public boolean extractor(String outFilePath,long start,long duration,int sampleRate,int channelCount,int bitrate)
    {
        if (0L == internalObject) {
            LogPrinter.log(TAG,"Can not get this internalObject in extractor");
            return false;
        }

        if(!XavAVDef.AudioSampleRate.isValid(sampleRate)){
            LogPrinter.log(TAG,"Audio output sample rate is invalid, sample rate: " + sampleRate);
            return false;
        }
        if(!XavAVDef.AudioChannelCount.isValid(channelCount)){
            LogPrinter.log(TAG,"Audio output channel count is invalid. channel count: " + channelCount);
            return false;
        }

        // A bitrate of 0 or below skips validation and is passed to native code unchanged. Only a
        // positive bitrate that fails isValid is rejected: 0 goes through, while a positive value
        // unknown to AudioBitrate returns false.
        if(!XavAVDef.AudioBitrate.isValid(bitrate) && bitrate > 0){
            LogPrinter.log(TAG,"Audio output bitrate is invalid,. bitrate: " + bitrate);
            return false;
        }
        // start, duration and outFilePath are passed without checks here.
        return nativeExtractor(internalObject, outFilePath ,start, duration,sampleRate,channelCount,bitrate);
    }

    private native boolean nativeExtractor(long internalObject, String outFilePath, long start, long duration,int sampleRate,int channelCount,int bitrate);

    /**
     * 设置音量
     * @return true:设置成功 false:设置失败
     */
    private native boolean nativeSetVolume(long internalObject, int volume);

    /**
     * 添加filter
     */
    public XavEditFilter addAudioFilter(String filterName) {
        if (0L == internalObject) {
            LogPrinter.log(TAG,"Can not create this class in addAudioFilter");
            return null;
        } else {
            // The filter is created on the Java side before native registration, so a failure
            // below must release it.
            XavEditFilter filter = XavEditFilter.createFilter(filterName);
            if (filter == null) {
                LogPrinter.log(TAG,"Filter is invalid");
                return null;
            }
            if (!nativeAddFilter(internalObject, filter)) {
                LogPrinter.log(TAG,"Native add filter failed");
                // Destroyed here instead of being returned, because the native extractor did not
                // accept it.
                filter.destroy();
                return null;
            }
            return filter;
        }
    }

    public boolean  clearAudioFilters( ) {
        if (0L == internalObject) {
            LogPrinter.log(TAG,"Can not create this class in clearFilters");
            return false;
        } else {
            return nativeClearFilters(internalObject);
        }
    }

    /**
     * Returns false when no native extractor exists (never created or already destroyed);
     * otherwise it returns the native result.
     */
    public boolean destroy() {
        if (0L == internalObject) {
            LogPrinter.log(TAG,"Can not destroy this class");
            return false;
        } else {
            boolean result = nativeDestroy(internalObject);
            // The handle is cleared even when nativeDestroy returns false, so the object can't be
            // used again either way.
            internalObject = 0L;
            return result;
        }
    }

    public boolean setVolume(int volume) {
        if (0L == internalObject) {
            LogPrinter.log(TAG,"Can not create this class in set volume");
            return false;
        } else {
            // volume goes to native code with no range check on this side.
            return nativeSetVolume(internalObject, volume);
        }
    }

}

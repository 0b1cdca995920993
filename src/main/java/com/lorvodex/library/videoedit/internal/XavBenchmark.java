/*
 * Collects device capability reports as JSON strings: build properties, video decoders and
 * encoders from MediaCodecList, camera characteristics and default display properties. Each method
 * is independent, keeps no state between calls, and returns a serialized JSON object or array.
 * Failures are caught per method. getBuildInfo, getCameraInfo and getScreenInfo return whatever
 * was gathered before the exception, while getDecoderInfo and getEncoderInfo return an empty
 * string and drop the partial array.
 */
package com.lorvodex.library.videoedit.internal;

import android.content.Context;
import android.graphics.ColorSpace;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.SizeF;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XavBenchmark {

    /**
     * Returns one flat object with release, sdk, manufacturer, model, hardware and abi, plus abis
     * as an array in the order Build.SUPPORTED_ABIS lists them; if a put throws, the keys written
     * so far are still returned.
     */
    public String getBuildInfo() {
        JSONObject buildInfo = new JSONObject();
        try {
            String release = Build.VERSION.RELEASE;
            int sdk = Build.VERSION.SDK_INT;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String hardware = Build.HARDWARE;
            String abi = Build.CPU_ABI;
            String[] abis = Build.SUPPORTED_ABIS;

            buildInfo.put("release", release);
            // sdk goes in as a number, the other fields as strings.
            buildInfo.put("sdk", sdk);
            buildInfo.put("manufacturer", manufacturer);
            buildInfo.put("model", model);
            buildInfo.put("hardware", hardware);
            buildInfo.put("abi", abi);
            JSONArray array = new JSONArray();
            // An ABI list of arm64-v8a and armeabi-v7a becomes a two-element array in that same
            // order.
            for (String s : abis) {
                array.put(s);
            }
            buildInfo.put("abis", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildInfo.toString();
    }

    /**
     * Builds an array with one object per video decoder; audio-only codecs and encoders are
     * skipped, and so are entries whose capabilities for the chosen type are null.
     */
    public String getDecoderInfo() {
        String json = "";
        try {
            int sdk = Build.VERSION.SDK_INT;
            JSONArray array = new JSONArray();
            // getCodecCount() and getCodecInfoAt() walk the platform codec list by index, the same
            // list getEncoderInfo walks.
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                // isHardwareAccelerated() exists only from API 29, so the software-codec filter
                // applies only there; on older releases software decoders are listed too.
                if ((sdk >= 29) && !codecInfo.isHardwareAccelerated()) {
                    continue;
                }
                String mime = "";
                // mime ends up as the last non-audio type the codec lists, so a codec supporting
                // several video types is reported under only one of them; a codec with only audio
                // types leaves mime empty and is skipped.
                for (String type : codecInfo.getSupportedTypes()) {
                    if (!type.startsWith("audio/")) mime = type;
                }
                if (mime.isEmpty()) {
                    continue;
                }
                if (codecInfo.isEncoder()) {
                    continue;
                }
                JSONObject decoderInfo = new JSONObject();
                decoderInfo.put("type", mime);
                decoderInfo.put("name", codecInfo.getName());
                // Capabilities are queried for the chosen mime only, so profiles and color formats
                // of any other types the codec supports are not reported.
                MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
                if (capabilities != null) {
                    // Keeps the highest level seen for each profile: entries (profile 8, level
                    // 256), (8, 1024), (8, 512) collapse to 8 -> 1024.
                    Map<Integer, Integer> profileMap = new HashMap<>();
                    for (MediaCodecInfo.CodecProfileLevel d : capabilities.profileLevels) {
                        if (profileMap.containsKey(d.profile)) {
                            if (d.level > profileMap.get(d.profile)) {
                                profileMap.put(d.profile, d.level);
                            }
                        } else {
                            profileMap.put(d.profile, d.level);
                        }
                    }
                    JSONObject profileLevels = new JSONObject();
                    for (Map.Entry< Integer, Integer> d : profileMap.entrySet()) {
                        // JSON object keys must be strings, so the int profile becomes its decimal
                        // text, for example "8".
                        profileLevels.put(d.getKey().toString(), d.getValue());
                    }
                    decoderInfo.put("profile_level", profileLevels);

                    // Color formats are written as the raw int constants, in the order the
                    // platform returns them.
                    JSONArray colorFormats = new JSONArray();
                    for (Integer c : capabilities.colorFormats) {
                        colorFormats.put(c);
                    }
                    decoderInfo.put("color_formats", colorFormats);

                    // max_inst is written whatever the video capabilities; the bitrate and size
                    // blocks below appear only when getVideoCapabilities() is non-null.
                    int maxInstance = capabilities.getMaxSupportedInstances();
                    decoderInfo.put("max_inst", maxInstance);
                    MediaCodecInfo.VideoCapabilities videoCapabilities
                            = capabilities.getVideoCapabilities();
                    if (videoCapabilities != null) {
                        // Here bitrate holds only range_min and range_max in bits per second; in
                        // getEncoderInfo the same key also carries the bitrate mode flags.
                        int bitrateRangeLower = videoCapabilities.getBitrateRange().getLower();
                        int bitrateRangeUpper = videoCapabilities.getBitrateRange().getUpper();
                        JSONObject bitrate = new JSONObject();
                        bitrate.put("range_min", bitrateRangeLower);
                        bitrate.put("range_max", bitrateRangeUpper);
                        decoderInfo.put("bitrate", bitrate);
                        JSONObject size = new JSONObject();
                        int widthRangeLower = videoCapabilities.getSupportedWidths().getLower();
                        int widthRangeUpper = videoCapabilities.getSupportedWidths().getUpper();
                        // Alignments are the step a width or height must be a multiple of, written
                        // next to the ranges so the size block describes every valid dimension.
                        int widthAlignment = videoCapabilities.getWidthAlignment();
                        int heightRangeLower = videoCapabilities.getSupportedHeights().getLower();
                        int heightRangeUpper = videoCapabilities.getSupportedHeights().getUpper();
                        int heightAlignment = videoCapabilities.getHeightAlignment();
                        size.put("width_range_min", widthRangeLower);
                        size.put("width_range_max", widthRangeUpper);
                        size.put("width_alignment", widthAlignment);
                        size.put("height_range_min", heightRangeLower);
                        size.put("height_range_max", heightRangeUpper);
                        size.put("height_alignment", heightAlignment);
                        decoderInfo.put("size", size);
                    }
                    array.put(decoderInfo);
                }
            }
            // Serialization happens only after the loop finishes; an exception anywhere leaves
            // json as the empty string.
            json = array.toString();
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Mirrors getDecoderInfo for encoders and adds the supported bitrate modes; an encoder entry
     * is appended only when both its capabilities and its encoder capabilities are non-null.
     */
    public String getEncoderInfo() {
        String json = "";
        try {
            int sdk = Build.VERSION.SDK_INT;
            JSONArray array = new JSONArray();
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                // Same API 29 hardware filter and mime choice as getDecoderInfo.
                if ((sdk >= 29) && !codecInfo.isHardwareAccelerated()) {
                    continue;
                }
                String mime = "";
                for (String type : codecInfo.getSupportedTypes()) {
                    if (!type.startsWith("audio/")) mime = type;
                }
                if (mime.isEmpty()) {
                    continue;
                }
                // Inverse of the decoder check: only encoders pass.
                if (!codecInfo.isEncoder()) {
                    continue;
                }
                JSONObject encoderInfo = new JSONObject();
                encoderInfo.put("type", mime);
                encoderInfo.put("name", codecInfo.getName());
                MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
                if (capabilities != null) {
                    MediaCodecInfo.EncoderCapabilities encoderCapabilities
                            = capabilities.getEncoderCapabilities();
                    if (encoderCapabilities != null) {
                        JSONObject bitrateModes = new JSONObject();
                        // Each flag is true when the encoder accepts constant-quality, variable or
                        // constant bitrate control; the flags are written to the bitrate object
                        // further down.
                        Boolean isCQSupported = encoderCapabilities.isBitrateModeSupported(
                                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
                        Boolean isVBRSupported = encoderCapabilities.isBitrateModeSupported(
                                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                        Boolean isCBRSupported = encoderCapabilities.isBitrateModeSupported(
                                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

                        // Same highest-level-per-profile reduction as in getDecoderInfo.
                        Map<Integer, Integer> profileMap = new HashMap<>();
                        for (MediaCodecInfo.CodecProfileLevel d : capabilities.profileLevels) {
                            if (profileMap.containsKey(d.profile)) {
                                if (d.level > profileMap.get(d.profile)) {
                                    profileMap.put(d.profile, d.level);
                                }
                            } else {
                                profileMap.put(d.profile, d.level);
                            }
                        }
                        JSONObject profileLevels = new JSONObject();
                        for (Map.Entry< Integer, Integer> d : profileMap.entrySet()) {
                            profileLevels.put(d.getKey().toString(), d.getValue());
                        }
                        encoderInfo.put("profile_level", profileLevels);

                        JSONArray colorFormats = new JSONArray();
                        for (Integer c : capabilities.colorFormats) {
                            colorFormats.put(c);
                        }
                        encoderInfo.put("color_formats", colorFormats);
                        bitrateModes.put("cq", isCQSupported);
                        bitrateModes.put("vbr", isVBRSupported);
                        bitrateModes.put("cbr", isCBRSupported);
                        // The bitrate object is stored by reference, so range_min and range_max
                        // added to it below still appear in the output when video capabilities
                        // exist.
                        encoderInfo.put("bitrate", bitrateModes);
                        int maxInstance = capabilities.getMaxSupportedInstances();
                        encoderInfo.put("max_inst", maxInstance);
                        MediaCodecInfo.VideoCapabilities videoCapabilities
                                = capabilities.getVideoCapabilities();
                        if (videoCapabilities != null) {
                            int bitrateRangeLower = videoCapabilities.getBitrateRange().getLower();
                            int bitrateRangeUpper = videoCapabilities.getBitrateRange().getUpper();
                            bitrateModes.put("range_min", bitrateRangeLower);
                            bitrateModes.put("range_max", bitrateRangeUpper);
                            JSONObject size = new JSONObject();
                            int widthRangeLower = videoCapabilities.getSupportedWidths().getLower();
                            int widthRangeUpper = videoCapabilities.getSupportedWidths().getUpper();
                            int widthAlignment = videoCapabilities.getWidthAlignment();
                            int heightRangeLower = videoCapabilities.getSupportedHeights().getLower();
                            int heightRangeUpper = videoCapabilities.getSupportedHeights().getUpper();
                            int heightAlignment = videoCapabilities.getHeightAlignment();
                            size.put("width_range_min", widthRangeLower);
                            size.put("width_range_max", widthRangeUpper);
                            size.put("width_alignment", widthAlignment);
                            size.put("height_range_min", heightRangeLower);
                            size.put("height_range_max", heightRangeUpper);
                            size.put("height_alignment", heightAlignment);
                            encoderInfo.put("size", size);
                        }
                        // newParameter is added only on API 29 and above and holds the fixed
                        // operating rate value below; on older releases the key is absent.
                        JSONObject newParams = new JSONObject();
                        if (sdk >= 29) {
                            int operatingRate =
                                    32767;
                            newParams.put("operating_Rate_key", operatingRate);
                            encoderInfo.put("newParameter", newParams);
                        }
                        array.put(encoderInfo);
                    }
                }
            }
            // As in getDecoderInfo, any exception before this line discards the whole array and
            // returns the empty string.
            json = array.toString();
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Returns an array with one object per camera id that CameraManager lists; optional
     * characteristics that come back null are left out of that camera's object.
     */
    public String getCameraInfo(Context context) {
        JSONArray jsonArray = new JSONArray();
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = manager.getCameraIdList();
            for (String id : cameraIds) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                // facing holds the raw LENS_FACING constant and is written as an int.
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                SizeF sensorSize = c.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                Rect pixelArray = c.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                // Sizes come from the stream configuration map: JPEG outputs for pictures and
                // MediaRecorder-compatible outputs for video.
                Size pictureSize[] = map.getOutputSizes(ImageFormat.JPEG);
                Size videoSize[] = map.getOutputSizes(MediaRecorder.class);
                Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Float min_fd = c.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                Float max_fd = c.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);

                JSONObject camInfo = new JSONObject();
                camInfo.put("id", id);
                if (facing != null) {
                    camInfo.put("facing", facing);
                }
                if (sensorSize != null) {
                    camInfo.put("sensor_size", sensorSize.toString());
                }
                if (flashAvailable != null) {
                    camInfo.put("has_flash", flashAvailable);
                }
                if (min_fd != null) {
                    // Focus distances are in diopters, as the lens characteristics report them.
                    camInfo.put("min_focus_distance", min_fd.floatValue());
                }
                if (max_fd != null) {
                    camInfo.put("max_focus_distance", max_fd.floatValue());
                }

                if (pixelArray != null) {
                    JSONObject pixels = new JSONObject();
                    // Only the active array's width and height are kept; its offset within the
                    // sensor is dropped.
                    pixels.put("width", pixelArray.width());
                    pixels.put("height", pixelArray.height());
                    camInfo.put("active_array_size", pixels);
                }
                if (pictureSize != null) {
                    JSONArray sizes = new JSONArray();
                    for (Size s : pictureSize) {
                        // Size.toString() gives text such as "1920x1080", so each size is stored
                        // as a string rather than as a width and height pair.
                        sizes.put(s.toString());
                    }
                    camInfo.put("picture_sizes", sizes);
                }
                if (videoSize != null) {
                    JSONArray sizes = new JSONArray();
                    for (Size s : videoSize) {
                        sizes.put(s.toString());
                    }
                    camInfo.put("video_sizes", sizes);
                }
                jsonArray.put(camInfo);
            }

        } catch (Throwable e) {
            // Catching Throwable covers camera access failures as well as errors; cameras already
            // written stay in the returned array.
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Returns one object for the default display; width and height come from getRealMetrics(), so
     * they span the full display rather than the app window.
     */
    public String getScreenInfo(Context context) {
        String json = "";
        int sdk = Build.VERSION.SDK_INT;
        JSONObject json_obj = new JSONObject();
        try {
            WindowManager wm =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // All display queries run before any put, so an exception among them leaves the object
            // empty.
            boolean is_hdr = display.isHdr();
            boolean is_wide_color_gamut = display.isWideColorGamut();
            float refresh_rate = display.getRefreshRate();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);

            json_obj.put("width", dm.widthPixels);
            json_obj.put("height", dm.heightPixels);
            json_obj.put("density", dm.density);
            json_obj.put("density_dpi", dm.densityDpi);
            json_obj.put("refresh_rate", refresh_rate);
            json_obj.put("is_hdr", is_hdr);
            json_obj.put("is_wide_color_gamut", is_wide_color_gamut);
            // HDR details are written only when the display reports HDR and getHdrCapabilities()
            // is non-null; types holds the raw HDR type codes.
            if (is_hdr) {
                Display.HdrCapabilities capabilities = display.getHdrCapabilities();
                if (capabilities != null) {
                    JSONObject json_hdr_obj = new JSONObject();
                    int[] hdr_types = capabilities.getSupportedHdrTypes();
                    JSONArray array = new JSONArray();
                    for (int t : hdr_types) {
                        array.put(t);
                    }
                    json_hdr_obj.put("types", array);
                    float max_luminance = capabilities.getDesiredMaxLuminance();
                    float max_avg_luminance = capabilities.getDesiredMaxAverageLuminance();
                    float min_luminance = capabilities.getDesiredMinLuminance();
                    json_hdr_obj.put("desired_max_luminance", max_luminance);
                    json_hdr_obj.put("desired_avg_luminance", max_avg_luminance);
                    json_hdr_obj.put("desired_min_luminance", min_luminance);
                    json_obj.put("hdr", json_hdr_obj);
                }
            }

            // getPreferredWideGamutColorSpace() needs API 29, so the preferred color space name is
            // written only from that release on, and only for wide color gamut displays.
            if (is_wide_color_gamut && sdk >= 29) {
                ColorSpace color_space = display.getPreferredWideGamutColorSpace();
                if (color_space != null) {
                    json_obj.put("preferred_wide_gamut_color_space", color_space.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so a failure part way through still returns the keys written up to
        // that point.
        json = json_obj.toString();
        return json;
    }
}

package com.lorvodex.library.videoedit.asr

/**
 * The ASR slice-duration config that RealtimeASRExpAndConfigCenter reads whole from the config
 * center ("ves_c_andr_asr_slice_duration_config"); nothing reads a field of it yet.
 */
class RealtimeASRSliceDurationConfig

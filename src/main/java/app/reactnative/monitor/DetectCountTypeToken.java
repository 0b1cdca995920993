package app.reactnative.monitor;

import com.google.gson.reflect.TypeToken;

/** The type of the remote setting "rn_black_detect_count" (how many views the blank check visits). */
public final class DetectCountTypeToken extends TypeToken<Integer> {
}

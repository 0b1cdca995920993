package app.core.helpers;

/**
 * The shrinker's merged static helpers of the app's core library. The config center's options
 * (config3.ConfigManager) take one and keep nothing of it; other helpers join as their callers
 * come in.
 */
public final class CommonHelper {
}

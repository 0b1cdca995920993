package bootstrap;

/**
 * What the host app offers the RN JS bridge through the SPI loader (ServiceLoader.with): the paths
 * of the app's crash files, as a JSON object text (empty or null when there are none).
 */
public interface RnHostService {
    String getCrashFilePath();
}

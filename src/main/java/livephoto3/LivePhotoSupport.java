/*
 * Global enabled flag plus one shared list of supported device names.
 */
package livephoto3;

public abstract class LivePhotoSupport {

    public static boolean enabled;
    public final static SupportedDeviceList supportedDevices = new SupportedDeviceList();

}

package platform;

/** The base of the platform holders (sdk.AndroidSdk); its callers use no members of it. */
public abstract class BasePlatform {
}

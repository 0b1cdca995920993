package content;

/**
 * The type that net.fenbevio.CronetBodyChannel's constructor takes beside the content length;
 * its callers read nothing from it.
 */
public interface ContentType {
}

/*
 * Mutable holder for an error's title, stack, extra text and retry count, which default to empty
 * strings and zero.
 */
package app.track;

public final class RnErrorDetail {

    public String title = "";
    public String stack = "";
    public String extra = "";
    public int retryCount;


}

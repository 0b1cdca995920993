/*
 * Wraps a possibly null decode result so it can travel as a Message object.
 */
package app.scanner.camera;

public final class ResultHolder {
    public final QrCodeResult result;

    public ResultHolder() {
        this(null);
    }

    public ResultHolder(QrCodeResult result) {
        this.result = result;
    }
}

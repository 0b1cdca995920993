/*
 * Holds a client's business id and optional callback executor.
 */
package app.longlink;

import java.util.concurrent.ExecutorService;

public final class ClientOptions {
    public String bizId = "";
    public ExecutorService executor;
}

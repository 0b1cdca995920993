package app.ssr;

/**
 * How an RN page is rendered: on the client (CSR), or from server-rendered markup (SSR), the
 * latter also as a preload.
 */
public enum RenderMode {
    CSR,
    SSR,
    SSR_PRELOAD
}

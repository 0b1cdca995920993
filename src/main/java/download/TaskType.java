/*
 * Names four kinds of download task.
 */
package download;

public enum TaskType {
    WEB,
    LOTTIE,
    HTML_VALIDATE,
    JS_CHUNK
}

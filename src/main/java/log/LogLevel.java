/*
 * Four severities in rising order; LogRecord.print writes only WARN and ERROR.
 */
package log;

public enum LogLevel {

    DEBUG, INFO, WARN, ERROR

}

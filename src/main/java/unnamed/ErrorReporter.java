/*
 * A single-method callback that can be given as a lambda over the code and the message.
 */
package unnamed;

/**
 * Receives an error code and message from a NAS request (for example 9000 missing body, 9001 bad
 * JSON, 9002 read error, 9999 NAS busy).
 */
public interface ErrorReporter {
    void report(int code, String message);
}

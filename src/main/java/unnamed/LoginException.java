/*
 * A checked exception that carries a numeric code beside the message. Callers branch on and report
 * the code.
 */
package unnamed;

/**
 * A failed NAS login with its error code (NAS codes such as 5001/5034, or the local codes 9000
 * network error, 9001 bad reply, 9224 certificate not trusted).
 */
public final class LoginException extends Exception {
    public final int errorCode;

    public LoginException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}

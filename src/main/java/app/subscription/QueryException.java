/*
 * Carries the numeric response code alongside the message, so handlers can show the code when the
 * message is empty.
 */
package app.subscription;

public class QueryException extends RuntimeException {
    public int responseCode;
    public QueryException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}

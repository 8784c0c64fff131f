/*
 * Checked exception pairing an integer code, such as an HTTP status or -1001, with its cause.
 */
package fm.lele.app.error;

public class ApiException extends Exception {

    private int code = -1;

    public ApiException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

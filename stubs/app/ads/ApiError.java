// Stand-in for Fast Android Networking's ANError: why a request failed.
package app.ads;

public class ApiError extends Exception {
    /** Never null: "connectionError: ..." (no answer, or an HTTP error status) or "parseError: ...". */
    public final String errorDetail;

    public ApiError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }
}

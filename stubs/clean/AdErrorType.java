/*
 * Stand-in for the ad mediation SDK (not available): its error codes; code is the string that
 * AdErrorCode.code carries.
 */
package clean;

public enum AdErrorType {
    NETWORK_NO_FILL("10001", "network no fill"),
    TOO_FREQUENTLY_ERROR("10002", "request too frequently"),
    PL_40015("40015", "placement error 40015"),
    PL_40020("40020", "placement error 40020"),
    PL_40024("40024", "placement error 40024");

    public final String code;
    public final String message;

    AdErrorType(String code, String message) {
        this.code = code;
        this.message = message;
    }
}

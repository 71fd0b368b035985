/*
 * Stand-in for the ad mediation SDK (not available): its error codes; aI is the code string that
 * AdErrorCode.code carries.
 */
package clean;

public enum cih {
    NETWORK_NO_FILL("10001", "network no fill"),
    TOO_FREQUENTLY_ERROR("10002", "request too frequently"),
    PL_40015("40015", "placement error 40015"),
    PL_40020("40020", "placement error 40020"),
    PL_40024("40024", "placement error 40024");

    public final String aI;
    public final String message;

    cih(String code, String message) {
        this.aI = code;
        this.message = message;
    }
}

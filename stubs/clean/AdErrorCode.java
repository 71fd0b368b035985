/*
 * Stand-in for the ad mediation SDK (not available): a load error, its code and message, and the
 * secondary code and info of the ad source that failed (either may be empty).
 */
package clean;

public class AdErrorCode {
    public String code;
    public String message;
    public String secondaryCode;
    public String secondaryInfo;

    public AdErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }
}

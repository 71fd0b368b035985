/*
 * Stand-in for the ad mediation SDK (not available): what a request asked for, handed to the
 * request and failure callbacks.
 */
package clean;

public class AdLoadInfo {
    private final String channel;
    private final String type;
    private final String subcategory;
    private final String creativeId;

    /**
     * channel is the ad source, type the ad type, subcategory the placement id, creativeId the creative
     * id.
     */
    public AdLoadInfo(String channel, String type, String subcategory, String creativeId) {
        this.channel = channel;
        this.type = type;
        this.subcategory = subcategory;
        this.creativeId = creativeId;
    }

    public String getChannel() {
        return channel;
    }

    public String getType() {
        return type;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getCreativeId() {
        return creativeId;
    }
}

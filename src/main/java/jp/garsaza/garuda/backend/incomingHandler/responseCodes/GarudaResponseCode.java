package jp.garsaza.garuda.backend.incomingHandler.responseCodes;

/**
 *
 * Response codes sent by a gadget as a response to a particular request from the core or another
 * gadget
 *
 */
public enum GarudaResponseCode {

    /**
     * The request was carried out.
     */
    RC200("200"),
    /**
     * The data resource named by the request was not found.
     */
    RC415("415"),
    /**
     * The request was incomplete.
     */
    RC512("512");

    private GarudaResponseCode(String id) {
        this.id = id;
    }
    /**
     * The Id token of the garuda response code
     */
    public final String id;

    /**
     * Finds the response code for an Id token
     *
     * @param id Id token.
     * @return Corresponding Garuda response code.
     */
    public static GarudaResponseCode getFromId(String id) {
        // Codes are compared by their id string, so "200" finds RC200.
        for (GarudaResponseCode code : GarudaResponseCode.values()) {
            if (code.id.equals(id)) {
                return code;
            }
        }
        // An unknown or null id throws instead of returning null.
        throw new IllegalArgumentException("Not a valid Garuda return code.");
    }
}

package jp.garsaza.garuda.backend.plugin.pipeline.responseCodes;

/**
 *
 * Response codes sent by the Garuda Pipeline and plugin services as a response to a particular
 * request from a gadget to the pipeline or a service
 *
 */
public enum GarudaPipelineResponseCode {

    /**
     * The response requested by this response code has been sent back to the requested gadget.
     */
    RC910("910"),
    /**
     * There was an internal error at the pipeline/service which prevented the requested operation from taking
     * place.
     */
    RC911("911"),
    /**
     * There was no handler by the pipeline to handle the service request.
     */
    RC912("912"),
    /**
     * The pipeline was unable to forward the request to the specified service
     */
    RC913("913"),
    /**
     * The request was incomplete and unable to be parsed by the pipeline.
     */
    RC914("914"),
    RC918("918"),
    /**
     * Undocumented error.
     */

    RC990("990");

    /**
     * The id is the three-digit token carried on the wire, separate from the constant name;
     * getFromId matches on it exactly and case-sensitively.
     */
    private GarudaPipelineResponseCode(String id) {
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
    public static GarudaPipelineResponseCode getFromId(String id) {
        // Linear scan over every constant; an id matching none, including null, ends in the
        // exception below rather than a null return.
        for (GarudaPipelineResponseCode code : GarudaPipelineResponseCode.values()) {
            if (code.id.equals(id)) {
                return code;
            }
        }
        // Callers must catch this for any unknown or null token, since no code is returned for
        // them.
        throw new IllegalArgumentException("Not a valid Garuda Pipeline return code.");
    }
}

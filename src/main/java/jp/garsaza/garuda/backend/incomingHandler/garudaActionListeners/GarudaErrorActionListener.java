package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners;

/**
 * The listeners for incoming protocol messages that fail their checks
 * 
 */
public interface GarudaErrorActionListener {

	/**
	 * The gadget id and name are those of the sender, or null where the
	 * message does not carry them.
	 */
	void incomingProtocolError(String message, String responseCode, Class protocolClass, String gadgetId,
			String gadgetName);

}

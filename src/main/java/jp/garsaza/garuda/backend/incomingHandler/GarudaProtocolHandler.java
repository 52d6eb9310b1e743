package jp.garsaza.garuda.backend.incomingHandler;

/**
 * A handler of protocol messages as they arrive from the core, one JSON
 * string each.
 * 
 */
public interface GarudaProtocolHandler {

	/**
	 * Connection calls this on its reader thread, once for each line, in order of arrival.
	 */
	void handleIncomingProtocol(String protocol);

}

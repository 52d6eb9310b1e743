package jp.garsaza.garuda.backend.incomingHandler;

import java.util.Set;

import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.GarudaErrorActionListener;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * The base of the handlers of incoming protocol messages: it reports the
 * messages that fail their checks to the error listeners.
 * 
 */
public abstract class IncomingProtocolHandlerErrorModule {

	/**
	 * The error listeners; the set is owned by whoever created the handler.
	 */
	private Set<GarudaErrorActionListener> errorActionListeners;

	/**
	 * The set is kept, not copied, so listeners its owner adds later are called too. A null set
	 * means errors go to no one.
	 */
	public IncomingProtocolHandlerErrorModule(Set<GarudaErrorActionListener> errorActionListeners) {
		this.errorActionListeners = errorActionListeners;
	}

	/**
	 * Handle a protocol message received from the core.
	 * 
	 * @param incoming
	 *            a protocol structure instance
	 */
	public abstract void handleIncomingProtocol(ProtocolStructure incoming);

	/**
	 * Report an error in a message that names no sender gadget.
	 */
	protected void fireIncomingErrorListeners(String message, String responseCode, Class protocolClass) {
		// The sender id and name are passed as null.
		fireIncomingErrorListeners(message, responseCode, protocolClass, null, null);
	}

	/**
	 * Report an error in a message to every error listener.
	 * 
	 * @param message
	 *            what was wrong
	 * @param responseCode
	 *            the id of the response code for the error
	 * @param protocolClass
	 *            the class of the message
	 * @param gadgetId
	 *            the id of the gadget that sent the message, or null
	 * @param gadgetName
	 *            the name of the gadget that sent the message, or null
	 */
	protected void fireIncomingErrorListeners(String message, String responseCode, Class protocolClass,
			String gadgetId, String gadgetName) {
		if (errorActionListeners != null) {
			// Listeners run in the set's order. A listener that throws stops the ones after it.
			for (GarudaErrorActionListener listener : errorActionListeners) {
				listener.incomingProtocolError(message, responseCode, protocolClass, gadgetId, gadgetName);
			}
		}
	}

}

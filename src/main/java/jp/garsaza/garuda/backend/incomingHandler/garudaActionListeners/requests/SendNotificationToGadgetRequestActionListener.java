package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests;

/**
 * The listeners for notifications sent to the gadget by the core
 * 
 */
public interface SendNotificationToGadgetRequestActionListener {

	/**
	 * Each callback gets the notification message and its accompanying object as plain strings.
	 */
	void terminateGadget(String notificationMessage,
			String notificationObj);

	void bringGadgetToFront(String notificationMessage,
			String notificationObj);

	void handleErrorFromCore(String notificationMessage,
			String notificationObj);

	void notificationFromCore(String notificationMessage,
			String notificationObj);

}

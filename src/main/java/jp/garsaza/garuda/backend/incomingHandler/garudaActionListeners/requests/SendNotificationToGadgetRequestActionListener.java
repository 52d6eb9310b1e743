package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests;

/**
 * The listeners for notifications sent to the gadget by the core
 * 
 */
public interface SendNotificationToGadgetRequestActionListener {

	/**
	 * Each callback gets the notification code and the message sent with it as plain strings.
	 */
	void terminateGadget(String notificationCode,
			String notificationObj);

	void bringGadgetToFront(String notificationCode,
			String notificationObj);

	void handleErrorFromCore(String notificationCode,
			String notificationObj);

	void notificationFromCore(String notificationCode,
			String notificationObj);

}

/*
 * Empty implementation of every notification callback, so a subclass overrides only the ones it
 * needs. Any callback it leaves alone ignores the notification code and message.
 */
package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters;

import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.SendNotificationToGadgetRequestActionListener;

public class SendNotificationToGadgetRequestAdapter implements
		SendNotificationToGadgetRequestActionListener {

	@Override
	public void terminateGadget(String notificationCode,
			String notificationObj) {

	}

	@Override
	public void bringGadgetToFront(String notificationCode,
			String notificationObj) {

	}

	@Override
	public void handleErrorFromCore(String notificationCode,
			String notificationObj) {

	}

	@Override
	public void notificationFromCore(String notificationCode,
			String notificationObj) {

	}

}

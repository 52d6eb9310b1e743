package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests;

import java.io.File;

/**
 * The listeners for data sent to the gadget by another gadget through the core
 * 
 */
public interface LoadDataRequestActionListener {

	/**
	 * The data is a file on this machine.
	 */
	void loadDataRequestReceivedAsFile(File file, String senderId, String senderName, String originDeviceId,
			String currentDeviceId, String fileName, String fileFormat);

	/**
	 * The data came in the message itself, already decoded.
	 */
	void loadDataRequestReceivedAsStream(byte[] data, String senderId, String senderName,
			String originDeviceId, String currentDeviceId, String fileName, String fileFormat);

}

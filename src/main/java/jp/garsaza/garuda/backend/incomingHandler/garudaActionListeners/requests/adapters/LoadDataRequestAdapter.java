package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters;

import java.io.File;

import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;

/**
 * Every callback is empty, so a listener can extend this class and override only the kind of data
 * it takes.
 */
public class LoadDataRequestAdapter implements LoadDataRequestActionListener {

	/**
	 * Both callbacks are empty, so data of a kind the subclass does not override is ignored, and
	 * no load data response is sent from here.
	 */
	@Override
	public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName,
			String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {

	}

	@Override
	public void loadDataRequestReceivedAsStream(byte[] data, String senderId, String senderName,
			String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {

	}

}

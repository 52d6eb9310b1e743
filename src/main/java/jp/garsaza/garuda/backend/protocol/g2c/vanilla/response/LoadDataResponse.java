package jp.garsaza.garuda.backend.protocol.g2c.vanilla.response;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines a protocol for a Gadget's response to data sent to it by
 * another gadget
 * 
 */
public class LoadDataResponse extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		body = new LoadDataResponseBody();
	}

	public void setBody(LoadDataResponseBody body) {
		super.body = body;
	}

	public LoadDataResponseBody getBody() {
		return (LoadDataResponseBody) body;
	}

	/**
	 * The target gadget is the one that sent the data; the result is a
	 * response code id.
	 */
	public static class LoadDataResponseBody extends GadgetToCoreProtocolBody {

		/**
		 * The target is the gadget that sent the data, taken from the sender id and name given to
		 * sendLoadDataResponse.
		 */
		private String targetGadgetID;
		private String targetGadgetName;
		/**
		 * A response code id, for example "415" when the named data resource was not found.
		 */
		private String result;
		/**
		 * This gadget's device is the source and the data's origin device is the target. Both are
		 * null when the request failed its checks.
		 */
		private String sourceDeviceID;
		private String targetDeviceID;

		public String getTargetGadgetID() {
			return targetGadgetID;
		}

		public void setTargetGadgetID(String targetGadgetID) {
			this.targetGadgetID = targetGadgetID;
		}

		public String getTargetGadgetName() {
			return targetGadgetName;
		}

		public void setTargetGadgetName(String targetGadgetName) {
			this.targetGadgetName = targetGadgetName;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getSourceDeviceID() {
			return sourceDeviceID;
		}

		public void setSourceDeviceID(String sourceDeviceID) {
			this.sourceDeviceID = sourceDeviceID;
		}

		public String getTargetDeviceID() {
			return targetDeviceID;
		}

		public void setTargetDeviceID(String targetDeviceID) {
			this.targetDeviceID = targetDeviceID;
		}

	}

}

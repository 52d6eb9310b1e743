/*
 * Carries data that another gadget sent through the core to this gadget. The body names the origin
 * gadget, the devices, the file name and the format beside the data itself. GarudaBackend answers
 * a request of this class that fails its checks with a LoadDataResponse that carries the error's
 * response code and names the sender as its target.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.request;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines a protocol carrying data, sent by another gadget, from
 * the core to a Gadget
 * 
 */
public class LoadDataRequest extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		// The header is built from the simple name, LoadDataRequest, so renaming the class changes
		// the value passed to it.
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		body = new LoadDataRequestBody();
	}

	public void setBody(LoadDataRequestBody body) {
		super.body = body;
	}

	/**
	 * The cast holds for bodies made by initializeBody or setBody; any other body type set on the
	 * message throws ClassCastException here.
	 */
	public LoadDataRequestBody getBody() {
		return (LoadDataRequestBody) body;
	}

	/**
	 * The data is a local file path, or the Base64 content itself when
	 * isStream is true.
	 */
	public static class LoadDataRequestBody extends ProtocolBody {

		private String originGadgetID;
		private String originGadgetName;
		private String data;
		/**
		 * Defaults to false, under which the data counts as a local file path.
		 */
		private boolean isStream;
		private String sourceDeviceID;
		private String targetDeviceID;
		private String filename;
		private String format;

		public String getOriginGadgetID() {
			return originGadgetID;
		}

		public void setOriginGadgetID(String originGadgetID) {
			this.originGadgetID = originGadgetID;
		}

		public String getOriginGadgetName() {
			return originGadgetName;
		}

		public void setOriginGadgetName(String originGadgetName) {
			this.originGadgetName = originGadgetName;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public boolean isIsStream() {
			return isStream;
		}

		public void setIsStream(boolean isStream) {
			this.isStream = isStream;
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

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getFormat() {
			return format;
		}

		public void setFormat(String format) {
			this.format = format;
		}

	}

}

package jp.garsaza.garuda.backend.protocol.c2g.vanilla.request;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines a protocol carrying a notification from the core to a
 * Gadget
 * 
 */
public class SendNotificationToGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		body = new SendNotificationToGadgetRequestBody();
	}

	public void setBody(SendNotificationToGadgetRequestBody body) {
		super.body = body;
	}

	public SendNotificationToGadgetRequestBody getBody() {
		return (SendNotificationToGadgetRequestBody) body;
	}

	/**
	 * The type is a notification code id, such as 602.
	 */
	public static class SendNotificationToGadgetRequestBody extends ProtocolBody {

		/**
		 * type holds a GarudaNotificationCode id: "602" to come to the front, "603" for a core
		 * error, "604" to terminate.
		 */
		private String type;
		private String message;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}

}

package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines the core's answer to the activation of a Gadget
 * 
 */
public class ActivateGadgetResponse extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		body = new ActivateGadgetResponseBody();
	}

	public void setBody(ActivateGadgetResponseBody body) {
		super.body = body;
	}

	public ActivateGadgetResponseBody getBody() {
		return (ActivateGadgetResponseBody) body;
	}

	/**
	 * The result is a response code id, such as 200.
	 */
	public static class ActivateGadgetResponseBody extends ProtocolBody {

		/**
		 * The backend only prints this result, so a code other than "200" does not stop the
		 * gadget.
		 */
		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

	}

}

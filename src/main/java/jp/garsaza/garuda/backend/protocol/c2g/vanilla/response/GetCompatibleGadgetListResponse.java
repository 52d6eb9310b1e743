/*
 * Carries the core's list of gadgets compatible with this one, the answer to
 * GetCompatibleGadgetListRequest. GarudaBackend hands the list to the glass panel's control panel,
 * and drops it when no glass panel has been installed.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import java.util.List;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines the core's answer to a Gadget asking for the gadgets
 * compatible with it
 * 
 */
public class GetCompatibleGadgetListResponse extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		body = new GetCompatibleGadgetListResponseBody();
	}

	public void setBody(GetCompatibleGadgetListResponseBody body) {
		super.body = body;
	}

	public GetCompatibleGadgetListResponseBody getBody() {
		return (GetCompatibleGadgetListResponseBody) body;
	}

	public static class GetCompatibleGadgetListResponseBody extends ProtocolBody {

		/**
		 * Null until set; GarudaBackend passes it on to the control panel as it is, null included.
		 */
		private List<CompatibleGadgetDetails> compatibleGadgets;

		public List<CompatibleGadgetDetails> getCompatibleGadgets() {
			return compatibleGadgets;
		}

		public void setCompatibleGadgets(List<CompatibleGadgetDetails> compatibleGadgets) {
			this.compatibleGadgets = compatibleGadgets;
		}

	}

}

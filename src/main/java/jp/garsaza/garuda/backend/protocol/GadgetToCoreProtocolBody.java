package jp.garsaza.garuda.backend.protocol;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure.ProtocolBody;

/**
 * The body of every message a gadget sends to the core: it names the sending
 * gadget.
 * 
 */
public class GadgetToCoreProtocolBody extends ProtocolBody {

	/**
	 * GarudaBackend fills both fields from its own gadget id and name on every message it sends.
	 * LoadDataResponseBody extends this body.
	 */
	private String sourceGadgetID;
	private String sourceGadgetName;

	public String getSourceGadgetID() {
		return sourceGadgetID;
	}

	public void setSourceGadgetID(String sourceGadgetID) {
		this.sourceGadgetID = sourceGadgetID;
	}

	public String getSourceGadgetName() {
		return sourceGadgetName;
	}

	public void setSourceGadgetName(String sourceGadgetName) {
		this.sourceGadgetName = sourceGadgetName;
	}

}

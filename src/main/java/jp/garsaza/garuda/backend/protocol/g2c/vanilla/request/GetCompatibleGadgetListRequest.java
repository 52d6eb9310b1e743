package jp.garsaza.garuda.backend.protocol.g2c.vanilla.request;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines a protocol by which a Gadget asks the core for the gadgets
 * compatible with it
 * 
 */
public class GetCompatibleGadgetListRequest extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		// The header name is the simple class name, "GetCompatibleGadgetListRequest", so a rename
		// changes it.
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	/**
	 * The body only names the sending gadget.
	 */
	@Override
	public void initializeBody() {
		body = new GadgetToCoreProtocolBody();
	}

	public void setBody(GadgetToCoreProtocolBody body) {
		super.body = body;
	}

	public GadgetToCoreProtocolBody getBody() {
		return (GadgetToCoreProtocolBody) body;
	}

}

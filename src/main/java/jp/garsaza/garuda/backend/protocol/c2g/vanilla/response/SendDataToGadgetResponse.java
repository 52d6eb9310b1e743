package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines the core's answer to data a Gadget sent to another gadget. The backend reads nothing of its body.
 * 
 */
public class SendDataToGadgetResponse extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		// This is a plain ProtocolBody, and no typed getBody is offered.
		body = new ProtocolBody();
	}

}

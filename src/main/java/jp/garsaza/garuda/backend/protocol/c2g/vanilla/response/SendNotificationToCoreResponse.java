package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines the core's answer to a notification a Gadget sent to it. The backend reads nothing of its body.
 * 
 */
public class SendNotificationToCoreResponse extends ProtocolStructure {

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

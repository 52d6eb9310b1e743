/*
 * Checks how the shared JSON handler maps a message header's id to a protocol class. Each listed
 * id resolves to the class of that name in the vanilla package. An id outside that set resolves to
 * null. JSON with no header throws NotAGarudaProtocolException.
 */
package jp.garsaza.garuda.backend.JSON;

import static jp.garsaza.garuda.backend.CorePeer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import jp.garsaza.garuda.backend.protocol.exception.NotAGarudaProtocolException;

import org.junit.Test;

public class GarudaProtocolJSONHandlerTest {

	private final GarudaProtocolJSONHandler handler = GarudaProtocolJSONHandler.getInstance();

	@Test
	public void vanillaIdsNameTheirClassesAndOtherIdsNone() throws Exception {
		String[] ids = { "request.LoadGadgetRequest", "request.LoadDataRequest",
				"request.SendNotificationToGadgetRequest", "response.ActivateGadgetResponse",
				"response.GetCompatibleGadgetListResponse", "response.SendDataToGadgetResponse",
				"response.SendNotificationToCoreResponse" };
		for (String id : ids) {
			// Each entry is the subpackage below vanilla plus the class name. The part after the
			// dot is the id sent, with an empty body; for example, "request.LoadDataRequest" sends
			// the id LoadDataRequest.
			Class protocolClass = handler.getClassFromJSON(message(id.substring(id.indexOf('.') + 1), "{}"));
			assertEquals("jp.garsaza.garuda.backend.protocol.c2g.vanilla." + id, protocolClass.getName());
		}
		assertNull(handler.getClassFromJSON(message("sendPipelineDataToGadgetRequest", "{}")));
	}

	@Test(expected = NotAGarudaProtocolException.class)
	public void jsonWithoutHeaderIsNotAProtocolMessage() throws Exception {
		handler.getClassFromJSON("{\"body\":{}}");
	}
}

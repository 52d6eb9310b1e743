package jp.garsaza.garuda.backend.JSON;

import java.util.HashSet;
import java.util.Set;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.exception.ProtocolVersionMissmatchException;

/**
 * A class that consists of apis for validating the legality of the protocol
 * header.
 * 
 */
public class ProtocolValidator {

	/**
	 * A single instance of this class.
	 */
	private static ProtocolValidator instance;

	/**
	 * The constant to be used for matching the version.
	 */
	private static final String VERSION_TO_MATCH = "0.2";

	/**
	 * The Vanilla Protocol Request Package Name
	 */
	private static final String VANILLA_REQUEST_PACKAGE_NAME = "jp.garsaza.garuda.backend.protocol.c2g.vanilla.request";

	/**
	 * The Vanilla Protocol Response Package Name
	 */
	private static final String VANILLA_RESPONSE_PACKAGE_NAME = "jp.garsaza.garuda.backend.protocol.c2g.vanilla.response";

	/**
	 * Load Gadget Request
	 */
	private static final String LOAD_GADGET_REQUEST = "LoadGadgetRequest";

	/**
	 * Load Data Request
	 */
	private static final String LOAD_DATA_REQUEST = "LoadDataRequest";

	/**
	 * Send Notification To Gadget Request
	 */
	private static final String SEND_NOTIFICATION_TO_GADGET_REQUEST = "SendNotificationToGadgetRequest";

	/**
	 * Activate Gadget Response
	 */
	private static final String ACTIVATE_GADGET_RESPONSE = "ActivateGadgetResponse";

	/**
	 * Get compatible gadget list response
	 */
	private static final String GET_COMPATIBLE_GADGET_LIST_RESPONSE = "GetCompatibleGadgetListResponse";

	/**
	 * Send data to gadget response
	 */
	private static final String SEND_DATA_TO_GADGET_RESPONSE = "SendDataToGadgetResponse";

	/**
	 * Send notification to core response
	 */
	private static final String SEND_NOTIFICATION_TO_CORE_RESPONSE = "SendNotificationToCoreResponse";

	/**
	 * Set of protocol header classes that comply to the vanilla protocol.
	 */
	private Set<String> protocolHeaders;

	/**
	 * These names must match the branches of getClassFromClassName, since each one is also the
	 * simple class name appended to a package there.
	 */
	private ProtocolValidator() {
		protocolHeaders = new HashSet<String>();
		protocolHeaders.add(LOAD_GADGET_REQUEST);
		protocolHeaders.add(LOAD_DATA_REQUEST);
		protocolHeaders.add(SEND_NOTIFICATION_TO_GADGET_REQUEST);
		protocolHeaders.add(ACTIVATE_GADGET_RESPONSE);
		protocolHeaders.add(GET_COMPATIBLE_GADGET_LIST_RESPONSE);
		protocolHeaders.add(SEND_DATA_TO_GADGET_RESPONSE);
		protocolHeaders.add(SEND_NOTIFICATION_TO_CORE_RESPONSE);
	}

	/**
	 * 
	 * @return single instance of this class
	 */
	public static ProtocolValidator getInstance() {
		// Built on first call; the header set is filled once, in the constructor.
		if (instance == null) {
			instance = new ProtocolValidator();
		}
		return instance;
	}

	/**
	 * 
	 * @param header
	 *            header of the message in the protocol structure
	 * @return true if the header corresponds to the vanilla protocol
	 * @throws ProtocolVersionMissmatchException
	 *             if the header version does not match
	 */
	public boolean isPartOfVanillaProtocol(ProtocolStructure.ProtocolHeader header)
			throws ProtocolVersionMissmatchException {
		// The version must equal "0.2" exactly and is checked before the id, so a wrong or null
		// version throws even for a known id.
		if (!VERSION_TO_MATCH.equals(header.getVersion())) {
			throw new ProtocolVersionMissmatchException();
		}
		
		// A matching version with an unknown id yields false, not an exception.
		return protocolHeaders.contains(header.getId());
	}

	/**
	 * 
	 * @param className
	 *            simple name of a vanilla protocol message class
	 * @return the matching protocol class, or null if the name is unknown
	 * @throws ClassNotFoundException
	 */
	public Class getClassFromClassName(String className) throws ClassNotFoundException {
		// className must not be null. Request names resolve in the request package, response names
		// in the response package.
		if (className.equals(LOAD_GADGET_REQUEST)) {
			// For example, "LoadGadgetRequest" becomes
			// jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadGadgetRequest.
			return Class.forName(VANILLA_REQUEST_PACKAGE_NAME + "." + LOAD_GADGET_REQUEST);
		} else if (className.equals(LOAD_DATA_REQUEST)) {
			return Class.forName(VANILLA_REQUEST_PACKAGE_NAME + "." + LOAD_DATA_REQUEST);
		} else if (className.equals(SEND_NOTIFICATION_TO_GADGET_REQUEST)) {
			return Class.forName(VANILLA_REQUEST_PACKAGE_NAME + "." + SEND_NOTIFICATION_TO_GADGET_REQUEST);
		} else if (className.equals(ACTIVATE_GADGET_RESPONSE)) {
			return Class.forName(VANILLA_RESPONSE_PACKAGE_NAME + "." + ACTIVATE_GADGET_RESPONSE);
		} else if (className.equals(GET_COMPATIBLE_GADGET_LIST_RESPONSE)) {
			return Class.forName(VANILLA_RESPONSE_PACKAGE_NAME + "." + GET_COMPATIBLE_GADGET_LIST_RESPONSE);
		} else if (className.equals(SEND_DATA_TO_GADGET_RESPONSE)) {
			return Class.forName(VANILLA_RESPONSE_PACKAGE_NAME + "." + SEND_DATA_TO_GADGET_RESPONSE);
		} else if (className.equals(SEND_NOTIFICATION_TO_CORE_RESPONSE)) {
			return Class.forName(VANILLA_RESPONSE_PACKAGE_NAME + "." + SEND_NOTIFICATION_TO_CORE_RESPONSE);
		} else {
			// Unknown names give null; ClassNotFoundException arises only when a listed name has
			// no class on the classpath.
			return null;
		}
	}

}

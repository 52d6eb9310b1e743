package jp.garsaza.garuda.backend;

import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.incomingHandler.GarudaProtocolHandler;
import jp.garsaza.garuda.backend.incomingHandler.IncomingRequestProtocolHandler;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.GarudaErrorActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.SendNotificationToGadgetRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.Connection;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.plugin.ProtocolHandlerPlugin;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadDataRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.ActivateGadgetResponse;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.ActivateGadgetRequest;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.GetCompatibleGadgetListRequest;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.response.LoadDataResponse;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;

/**
 * The backend of a gadget: it connects the gadget to the core, sends the
 * gadget's messages and dispatches those that arrive to the request handler
 * and the plugins.
 * 
 */
public class GarudaBackend implements GarudaProtocolHandler {

	/**
	 * The system properties naming the core's host and port.
	 */
	public static final String CORE_HOST_PROPERTY = "garuda.core.host";
	/**
	 * Read as an int with Integer.parseInt, so a value that is not a number makes the constructor
	 * throw NumberFormatException before any connection is made.
	 */
	public static final String CORE_PORT_PROPERTY = "garuda.core.port";

	private final String gadgetId;

	private final String gadgetName;

	private final JFrame frame;

	private final Connection connection;

	private final IncomingRequestProtocolHandler incomingRequestHandler;

	/**
	 * A HashSet holds a plugin once by equals, and the order in which plugins are called is not
	 * fixed.
	 */
	private final Set<ProtocolHandlerPlugin> plugins = new HashSet<ProtocolHandlerPlugin>();

	/**
	 * Null until addGarudaGlassPanel is called, and a compatible gadget list that arrives before
	 * then is dropped.
	 */
	private GarudaGlassPanel garudaGlassPanel;

	/**
	 * Connects the gadget to the core named by the garuda.core.host and
	 * garuda.core.port settings (localhost and 9000 by default).
	 * 
	 * @throws NetworkConnectionException
	 *             if the core can not be reached
	 */
	public GarudaBackend(String gadgetId, String gadgetName, JFrame frame) throws NetworkConnectionException {
		this.gadgetId = gadgetId;
		this.gadgetName = gadgetName;
		this.frame = frame;

		// A load data request that fails its checks is answered with the error's code.
		Set<GarudaErrorActionListener> errorListeners = new HashSet<GarudaErrorActionListener>();
		errorListeners.add(new GarudaErrorActionListener() {

			@Override
			public void incomingProtocolError(String message, String responseCode, Class protocolClass,
					String senderId, String senderName) {
				System.err.println(protocolClass.getSimpleName() + ": " + message);
				// Only a failed load data request is answered. Any other failing message is just
				// printed.
				if (protocolClass == LoadDataRequest.class) {
					// getFromId throws IllegalArgumentException for an id it does not know. The
					// device ids are sent as null because the message failed its checks.
					sendLoadDataResponse(senderId, senderName, GarudaResponseCode.getFromId(responseCode), null, null);
				}
			}
		});
		incomingRequestHandler = new IncomingRequestProtocolHandler(errorListeners);
		incomingRequestHandler.addSendNotificationToGadgetRequestActionListener(new SendNotificationToGadgetRequestAdapter() {

			@Override
			public void bringGadgetToFront(String notificationCode, String notificationObj) {
				// The frame comes to the front before the plugins hear of the notification.
				GarudaBackend.this.frame.toFront();
				notifyPlugins(notificationCode, notificationObj);
			}

			@Override
			public void terminateGadget(String notificationCode, String notificationObj) {
				// The event is dispatched at once, as if the user closed the window, so the
				// frame's close operation and window listeners decide the outcome. Plugins are
				// told afterwards.
				GarudaBackend.this.frame.dispatchEvent(new WindowEvent(GarudaBackend.this.frame,
						WindowEvent.WINDOW_CLOSING));
				notifyPlugins(notificationCode, notificationObj);
			}

			@Override
			public void handleErrorFromCore(String notificationCode, String notificationObj) {
				notifyPlugins(notificationCode, notificationObj);
			}

			@Override
			public void notificationFromCore(String notificationCode, String notificationObj) {
				notifyPlugins(notificationCode, notificationObj);
			}
		});

		// The connection is opened last because its reader thread can call handleIncomingProtocol
		// at once, and that needs the request handler and listeners built above. With no settings
		// this connects to localhost:9000.
		connection = new Connection(System.getProperty(CORE_HOST_PROPERTY, "localhost"), Integer.parseInt(System
				.getProperty(CORE_PORT_PROPERTY, "9000")), this);
	}

	private void notifyPlugins(String notificationCode, String notificationObj) {
		// Every plugin gets every notification, whatever its code.
		for (ProtocolHandlerPlugin plugin : plugins) {
			plugin.handleNotificationFromCore(notificationCode, notificationObj);
		}
	}

	/**
	 * Tell the core that this gadget is running.
	 * 
	 * @throws GarudaConnectionNotInitializedException
	 *             if the request can not be sent
	 */
	public void activateGadget() throws GarudaConnectionNotInitializedException {
		ActivateGadgetRequest request = new ActivateGadgetRequest();
		request.getBody().setSourceGadgetID(gadgetId);
		request.getBody().setSourceGadgetName(gadgetName);
		// Unlike send, a write failure here is thrown to the caller as
		// GarudaConnectionNotInitializedException.
		try {
			connection.println(request);
		} catch (IOException e) {
			throw new GarudaConnectionNotInitializedException(e);
		}
	}

	/**
	 * Ask the core for the gadgets compatible with this one; the answer fills
	 * the control panel.
	 */
	public void requestCompatibleGadgetList() {
		GetCompatibleGadgetListRequest request = new GetCompatibleGadgetListRequest();
		request.getBody().setSourceGadgetID(gadgetId);
		request.getBody().setSourceGadgetName(gadgetName);
		// A write failure is only printed, and the caller is not told.
		send(request);
	}

	/**
	 * Answer data sent by another gadget.
	 * 
	 * @param senderId
	 *            the id of the gadget that sent the data
	 * @param senderName
	 *            the name of the gadget that sent the data
	 * @param responseCode
	 *            the result of loading the data
	 * @param originDeviceId
	 *            the device the data came from
	 * @param currentDeviceId
	 *            the device of this gadget
	 */
	public void sendLoadDataResponse(String senderId, String senderName, GarudaResponseCode responseCode,
			String originDeviceId, String currentDeviceId) {
		LoadDataResponse response = new LoadDataResponse();
		response.getBody().setSourceGadgetID(gadgetId);
		response.getBody().setSourceGadgetName(gadgetName);
		response.getBody().setTargetGadgetID(senderId);
		response.getBody().setTargetGadgetName(senderName);
		// responseCode must not be null.
		response.getBody().setResult(responseCode.id);
		// The ids cross over: this gadget's device is the source and the data's origin device is
		// the target. For example, data from device A loaded on device B is answered with source B
		// and target A.
		response.getBody().setSourceDeviceID(currentDeviceId);
		response.getBody().setTargetDeviceID(originDeviceId);
		send(response);
	}

	private void send(ProtocolStructure protocolMessage) {
		try {
			// The message is lost if the write fails.
			connection.println(protocolMessage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Register a plugin: it gets the connection and the messages of the
	 * protocol it handles.
	 */
	public void registerProtocolHandlerPlugin(ProtocolHandlerPlugin plugin) {
		// The plugin gets the connection before it is added and starts receiving messages. If
		// register throws, the plugin is not added.
		plugin.register(connection, gadgetId, gadgetName);
		plugins.add(plugin);
	}

	public IncomingRequestProtocolHandler getIncomingRequestHandler() {
		return incomingRequestHandler;
	}

	/**
	 * Install the glass panel (help overlay and control panel) over the
	 * frame.
	 * 
	 * @param helpMask
	 *            the help image, or null
	 */
	public void addGarudaGlassPanel(JFrame frame, InputStream helpMask) {
		garudaGlassPanel = new GarudaGlassPanel(this, helpMask);
		// The glass pane is set on the frame passed in, which need not be the frame given to the
		// constructor.
		frame.setGlassPane(garudaGlassPanel);
	}

	public GarudaGlassPanel getGarudaGlassPanel() {
		return garudaGlassPanel;
	}

	/**
	 * Dispatch a line received from the core: vanilla requests go to the
	 * request handler, the answers to this backend's own requests are handled
	 * here, and any other message goes to every plugin.
	 */
	@Override
	public void handleIncomingProtocol(String protocol) {
		// This runs on the connection's reader thread. Catching every exception stops one bad line
		// from ending that thread's read loop.
		try {
			GarudaProtocolJSONHandler jsonHandler = GarudaProtocolJSONHandler.getInstance();
			Class protocolClass = jsonHandler.getClassFromJSON(protocol);
			// A null class means the message is not a vanilla protocol, so it goes to every
			// plugin.
			if (protocolClass == null) {
				for (ProtocolHandlerPlugin plugin : plugins) {
					plugin.handleIncomingProtocol(protocol);
				}
				return;
			}
			ProtocolStructure incoming = (ProtocolStructure) jsonHandler.getProtocolClassFromJSON(protocol,
					protocolClass);
			// The answers to this backend's own requests are handled here and never reach the
			// request handler.
			if (incoming instanceof ActivateGadgetResponse) {
				System.out.println("Gadget activated: " + ((ActivateGadgetResponse) incoming).getBody().getResult());
			} else if (incoming instanceof GetCompatibleGadgetListResponse) {
				if (garudaGlassPanel != null) {
					garudaGlassPanel.getControlPanel().setCompatibleGadgets(
							((GetCompatibleGadgetListResponse) incoming).getBody().getCompatibleGadgets());
				}
			} else {
				incomingRequestHandler.handleIncomingProtocol(incoming);
			}
		} catch (Exception e) {
			// a message that can not be read is dropped; the next line is read as usual
			e.printStackTrace();
		}
	}

}

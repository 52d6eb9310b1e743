package jp.garsaza.garuda.backend.plugin;

import java.io.IOException;

import jp.garsaza.garuda.backend.incomingHandler.GarudaProtocolHandler;
import jp.garsaza.garuda.backend.net.Connection;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * This class defines the abstract Plugin. Plugins need to extend this and be
 * registered with a connection through register, which sets the
 * parentConnection variable
 */
public abstract class ProtocolHandlerPlugin implements
		GarudaProtocolHandler {

	private Connection parentConnection;

	private String gadgetId;

	private String gadgetName;

	/**
	 * This method will be overridden by the appropriate plugin to handle
	 * notifications sent by the core
	 * 
	 * @param notificationCode
	 *            The notification code sent by the core
	 */
	public abstract void handleNotificationFromCore(String notificationCode, String notificationObj);

	/**
	 * This method is used by the plugin to set the connection to the core in
	 * itself
	 * 
	 * @param conn
	 *            A Connection object that is the active connection of the
	 *            gadget
	 * @param gadgetId
	 * @param gadgetName
	 */
	public void register(Connection conn, String gadgetId, String gadgetName) {
		// This must be called before sendProtocolMessageToCore, because the connection stays null
		// until then.
		this.parentConnection = conn;
		this.gadgetId = gadgetId;
		this.gadgetName = gadgetName;
	}

	/**
	 * This method is used by the plugin to send a message/protocol to the core
	 * 
	 * @throws IOException
	 * @throws JsonMappingException
	 * @throws JsonGenerationException
	 */
	public void sendProtocolMessageToCore(final ProtocolStructure protocolMessage)
			throws JsonGenerationException, JsonMappingException, IOException {

		// Each message is written on its own new thread, so this method returns before the write.
		// Two messages sent close together may reach the core in either order. A write failure is
		// only printed and never reaches the caller.
		new Thread() {
			@Override
			public void run() {

				try {
					parentConnection.println(protocolMessage);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * @return the gadgetId
	 */
	protected String getGadgetId() {
		// Null until register has been called.
		return gadgetId;
	}

	/**
	 * @return the gadgetName
	 */
	protected String getGadgetName() {
		return gadgetName;
	}

}

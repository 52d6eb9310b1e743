package jp.garsaza.garuda.backend.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.incomingHandler.GarudaProtocolHandler;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * The connection of a gadget to the core. Each message is one JSON object on
 * one line, in UTF-8.
 * 
 */
public class Connection {

	/**
	 * All messages share this writer. println is synchronized so that two threads never interleave
	 * their lines.
	 */
	private final Writer writer;

	/**
	 * Connects to the core and starts the thread that hands each line the core
	 * sends to the receiver.
	 * 
	 * @throws NetworkConnectionException
	 *             if the core can not be reached
	 */
	public Connection(String host, int port, final GarudaProtocolHandler receiver) throws NetworkConnectionException {
		final BufferedReader reader;
		try {
			Socket socket = new Socket(host, port);
			writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new NetworkConnectionException("The core at " + host + ":" + port + " can not be reached.", e);
		}

		// Lines are handled one at a time on this thread, so a slow handler delays every later
		// line.
		Thread readerThread = new Thread("Garuda connection reader") {
			@Override
			public void run() {
				try {
					String line;
					// readLine returns null when the core closes the socket. The thread then ends,
					// and nothing reconnects.
					while ((line = reader.readLine()) != null) {
						receiver.handleIncomingProtocol(line);
					}
				} catch (IOException e) {
					// A read error also ends the thread.
					e.printStackTrace();
				}
			}
		};
		// As a daemon thread it does not keep the JVM running after the gadget's other threads
		// end.
		readerThread.setDaemon(true);
		readerThread.start();
	}

	/**
	 * Send a protocol message to the core.
	 * 
	 * @throws IOException
	 *             if the message can not be written
	 */
	public synchronized void println(ProtocolStructure protocolMessage) throws IOException {
		// The newline ends the message, in keeping with the one line per message framing.
		writer.write(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(protocolMessage) + "\n");
		// Flushing sends the message now instead of when the buffer fills.
		writer.flush();
	}

}

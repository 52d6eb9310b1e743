/*
 * Runs the backend against a loopback CorePeer and checks the protocol lines it writes and how it
 * answers the lines it receives. Each test gets a fresh peer and backend. The peer must be created
 * first, because its constructor sets the host and port settings the backend connects to; accept
 * then takes that connection. Each reply is checked by reading the next line the peer receives, so
 * every assertion waits for the backend's write, up to the socket's read timeout.
 */
package jp.garsaza.garuda.backend;

import static jp.garsaza.garuda.backend.CorePeer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.GarudaBackendPipelinePlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.backend.plugin.pipeline.responseCodes.GarudaPipelineResponseCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GarudaBackendTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CorePeer core;

	private GarudaBackend backend;

	@Before
	public void connect() throws Exception {
		core = new CorePeer();
		// Made after the peer so that it connects to the peer's port. It is given no frame, since
		// these tests use no window.
		backend = new GarudaBackend("gadget-1", "Gadget One", null);
		core.accept();
	}

	@After
	public void disconnect() throws Exception {
		core.close();
	}

	@Test
	public void activationSendsTheGadgetsIdAndName() throws Exception {
		backend.activateGadget();

		assertEquals(message("ActivateGadgetRequest",
				"{\"sourceGadgetID\":\"gadget-1\",\"sourceGadgetName\":\"Gadget One\"}"), core.readLine());
	}

	/**
	 * Builds a LoadDataRequest from gadget g2, sent from device d1 to device d2, whose data is the
	 * path of the given file.
	 */
	private static String loadData(File file) {
		return message("LoadDataRequest", "{\"originGadgetID\":\"g2\",\"originGadgetName\":\"Sender\",\"data\":\""
				+ file.getPath() + "\",\"sourceDeviceID\":\"d1\",\"targetDeviceID\":\"d2\"}");
	}

	@Test
	public void loadedDataIsAnsweredByTheListener() throws Exception {
		backend.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestAdapter() {
			@Override
			public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName,
					String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
				// The request's origin and current devices are passed back in that order. This is
				// why the expected line has sourceDeviceID d2 and targetDeviceID d1, the reverse
				// of the request.
				backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId,
						currentDeviceId);
			}
		});

		core.send(loadData(folder.newFile("paths.txt")));

		assertEquals(message("LoadDataResponse", "{\"sourceGadgetID\":\"gadget-1\",\"sourceGadgetName\":\"Gadget One\","
				+ "\"targetGadgetID\":\"g2\",\"targetGadgetName\":\"Sender\",\"result\":\"200\","
				+ "\"sourceDeviceID\":\"d2\",\"targetDeviceID\":\"d1\"}"), core.readLine());
	}

	@Test
	public void failedLoadDataIsAnsweredWithItsCode() throws Exception {
		// No listener is added and the file is never created, so the backend answers by itself,
		// with result 415 and the sender as target. Only the start of the line and those fields
		// are checked.
		core.send(loadData(new File(folder.getRoot(), "missing.txt")));

		String response = core.readLine();
		assertTrue(response, response.startsWith("{\"header\":{\"id\":\"LoadDataResponse\""));
		assertTrue(response, response.contains("\"targetGadgetID\":\"g2\",\"targetGadgetName\":\"Sender\",\"result\":\"415\""));
	}

	private static String pipeline(String pipelineId) {
		return message("sendPipelineDataToGadgetRequest", "{\"pipelineID\":\"" + pipelineId
				+ "\",\"data\":\"in.txt\",\"outputFileType\":\"txt\",\"parameters\":[\"a\",\"b\"]}");
	}

	@Test
	public void pipelineDataReachesThePluginAndIsAnsweredOnce() throws Exception {
		// The listener runs off the test thread, so what it gets is handed over through a queue
		// and polled with a timeout.
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		GarudaBackendPipelinePlugin plugin = new GarudaBackendPipelinePlugin();
		backend.registerProtocolHandlerPlugin(plugin);
		plugin.addPipelineRequestActionListener(new PipelineRequestActionListener() {
			@Override
			public void gotDataFromPipeline(String outputFileType, String data, List parameters) {
				received.add(outputFileType + " " + data + " " + parameters);
			}
		});

		core.send(pipeline("p1"));
		assertEquals("txt in.txt [a, b]", received.poll(5, TimeUnit.SECONDS));
		// The response is sent only after the plugin has the data. It must carry pipeline ID p1
		// from the request.
		plugin.sendSendPipelineMessageToGadgetResponse("/tmp/out.txt", "txt");
		String response = core.readLine();
		assertTrue(response, response.contains("\"pipelineID\":\"p1\""));
		assertTrue(response, response.contains("\"result\":\"200\""));
		// A second answer to the same pipeline throws PipelineNotInitializedException, so each
		// pipeline is answered once.
		try {
			plugin.sendSendPipelineMessageToGadgetResponse("/tmp/out.txt", "txt");
			fail("a pipeline is answered once");
		} catch (PipelineNotInitializedException expected) {
		}

		// A new request makes the plugin answerable again, this time with a failure code. The poll
		// waits until the plugin has the request before the test answers it.
		core.send(pipeline("p2"));
		received.poll(5, TimeUnit.SECONDS);
		plugin.sendSendPipelineFailedToGadgetResponse(GarudaPipelineResponseCode.RC911);
		response = core.readLine();
		assertTrue(response, response.contains("\"pipelineID\":\"p2\""));
		assertTrue(response, response.contains("\"result\":\"911\""));
	}
}

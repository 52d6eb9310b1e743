/*
 * Feeds protocol lines straight into an IncomingRequestProtocolHandler, without a socket, and
 * checks what reaches its listeners. Listener calls may come on another thread, so results pass
 * through queues or latches and are awaited with a five second limit. A single error listener
 * records the response code of every reported error in order, so a test can compare the whole
 * sequence as one string.
 */
package jp.garsaza.garuda.backend.incomingHandler;

import static jp.garsaza.garuda.backend.CorePeer.message;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.POJOs.LoadableGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.GarudaErrorActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadGadgetRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.SendNotificationToGadgetRequestAdapter;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

import org.apache.commons.codec.binary.Base64;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IncomingRequestProtocolHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The error codes the handler reports, in order. */
	private final BlockingQueue<String> errorCodes = new LinkedBlockingQueue<String>();

	/**
	 * The handler's error listeners are fixed when it is built. This one only queues the code, so
	 * errorCodes.toString() lists the codes in the order they were reported, for example [512,
	 * 415].
	 */
	private final IncomingRequestProtocolHandler handler = new IncomingRequestProtocolHandler(
			Collections.<GarudaErrorActionListener> singleton(new GarudaErrorActionListener() {
				@Override
				public void incomingProtocolError(String message, String responseCode, Class protocolClass,
						String gadgetId, String gadgetName) {
					errorCodes.add(responseCode);
				}
			}));

	/** Reads a line as the backend does and hands it to the handler. */
	private void receive(String line) throws Exception {
		GarudaProtocolJSONHandler json = GarudaProtocolJSONHandler.getInstance();
		// getClassFromJSON picks the protocol class from the header id, and
		// getProtocolClassFromJSON then builds an instance of that class from the same line.
		handler.handleIncomingProtocol((ProtocolStructure) json.getProtocolClassFromJSON(line,
				json.getClassFromJSON(line)));
	}

	/**
	 * Builds a LoadDataRequest with every field set. When stream is true, the data field holds the
	 * content itself rather than a path.
	 */
	private static String loadData(String data, boolean stream) {
		return message("LoadDataRequest", "{\"originGadgetID\":\"g1\",\"originGadgetName\":\"Sender\",\"data\":\""
				+ data + "\",\"isStream\":" + stream + ",\"sourceDeviceID\":\"d1\",\"targetDeviceID\":\"d2\","
				+ "\"filename\":\"paths.txt\",\"format\":\"txt\"}");
	}

	@Test
	public void loadDataNamingAFileReachesEveryListener() throws Exception {
		final File file = folder.newFile("paths.txt");
		// Counts down once per listener, and only when every value passed matches, so both
		// listeners must get the same file and the same details.
		final CountDownLatch received = new CountDownLatch(2);
		for (int i = 0; i < 2; i++) {
			handler.addLoadDataRequestActionListener(new LoadDataRequestAdapter() {
				@Override
				public void loadDataRequestReceivedAsFile(File loaded, String senderId, String senderName,
						String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
					// The six strings are joined with spaces so that one comparison checks them
					// all, in the order the listener receives them.
					if (loaded.equals(file) && "g1 Sender d1 d2 paths.txt txt".equals(String.join(" ", senderId,
							senderName, originDeviceId, currentDeviceId, fileName, fileFormat))) {
						received.countDown();
					}
				}
			});
		}

		receive(loadData(file.getPath(), false));

		assertTrue(received.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void loadDataStreamReachesListenersDecoded() throws Exception {
		final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
		handler.addLoadDataRequestActionListener(new LoadDataRequestAdapter() {
			@Override
			public void loadDataRequestReceivedAsStream(byte[] data, String senderId, String senderName,
					String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
				received.add(data);
			}
		});
		// The content is sent Base64-encoded, and the listener must get the original bytes back.
		byte[] content = "hsa00010\n".getBytes(StandardCharsets.UTF_8);

		receive(loadData(Base64.encodeBase64String(content), true));

		assertArrayEquals(content, received.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void incompleteOrMissingDataIsReportedWithItsCode() throws Exception {
		// The four lines below are: a request missing originGadgetID, then one missing
		// originGadgetName, each reported with 512; then one missing data, and one whose data
		// names a file that does not exist, each reported with 415.
		receive(message("LoadDataRequest", "{\"originGadgetName\":\"Sender\",\"data\":\"x\"}"));
		receive(message("LoadDataRequest", "{\"originGadgetID\":\"g1\",\"data\":\"x\"}"));
		receive(message("LoadDataRequest", "{\"originGadgetID\":\"g1\",\"originGadgetName\":\"Sender\"}"));
		receive(loadData(new File(folder.getRoot(), "missing.txt").getPath(), false));

		assertEquals("[512, 512, 415, 415]", errorCodes.toString());
	}

	@Test
	public void loadGadgetPassesItsDetailsOrReportsAnEmptyField() throws Exception {
		final BlockingQueue<LoadableGadgetDetails> received = new LinkedBlockingQueue<LoadableGadgetDetails>();
		handler.addLoadGadgetRequestActionListener(new LoadGadgetRequestActionListener() {
			@Override
			public void loadGadgetRequest(LoadableGadgetDetails gadgetDetails) {
				received.add(gadgetDetails);
			}
		});

		// With all four fields set, the details reach the listener as sent.
		receive(message("LoadGadgetRequest", "{\"loadableGadgetID\":\"id7\",\"loadableGadgetName\":\"Viewer\","
				+ "\"loadableGadgetEntryPoint\":\"viewer.jar\",\"loadableGadgetSourcePath\":\"/opt/viewer\"}"));
		LoadableGadgetDetails details = received.poll(5, TimeUnit.SECONDS);
		assertEquals("id7 Viewer viewer.jar /opt/viewer", String.join(" ", details.getId(), details.getName(),
				details.getEntryPoint(), details.getSourcePath()));

		// An empty loadableGadgetName is reported with 512, and the gadget listener's queue is
		// left empty.
		receive(message("LoadGadgetRequest", "{\"loadableGadgetID\":\"id7\",\"loadableGadgetName\":\"\","
				+ "\"loadableGadgetEntryPoint\":\"viewer.jar\",\"loadableGadgetSourcePath\":\"/opt/viewer\"}"));
		assertEquals("[512]", errorCodes.toString());
		assertTrue(received.isEmpty());
	}

	@Test
	public void notificationsReachTheMethodOfTheirType() throws Exception {
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		handler.addSendNotificationToGadgetRequestActionListener(new SendNotificationToGadgetRequestAdapter() {
			@Override
			public void bringGadgetToFront(String type, String message) {
				received.add("front " + type + " " + message);
			}

			@Override
			public void handleErrorFromCore(String type, String message) {
				received.add("error " + type + " " + message);
			}

			@Override
			public void terminateGadget(String type, String message) {
				received.add("terminate " + type + " " + message);
			}

			@Override
			public void notificationFromCore(String type, String message) {
				received.add("notification " + type + " " + message);
			}
		});

		List<String> calls = new ArrayList<String>();
		// Each type is sent and its call awaited before the next is sent, so the list is in send
		// order. 602 brings the gadget to front, 603 is an error, 604 terminates, and 700 is a
		// plain notification.
		for (String type : new String[] { "602", "603", "604", "700" }) {
			receive(message("SendNotificationToGadgetRequest", "{\"type\":\"" + type + "\",\"message\":\"m\"}"));
			calls.add(received.poll(5, TimeUnit.SECONDS));
		}

		assertEquals("[front 602 m, error 603 m, terminate 604 m, notification 700 m]", calls.toString());
	}
}

package jp.garsaza.garuda.backend.plugin.pipeline;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.plugin.ProtocolHandlerPlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.backend.plugin.pipeline.protocol.c2g.request.sendPipelineDataToGadgetRequest;
import jp.garsaza.garuda.backend.plugin.pipeline.protocol.g2c.response.SendPipelineDataToGadgetResponse;
import jp.garsaza.garuda.backend.plugin.pipeline.responseCodes.GarudaPipelineResponseCode;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * This plugin helps gadgets communicate with the core for sending requests
 * related to Pipelines
 * 
 */
public class GarudaBackendPipelinePlugin extends ProtocolHandlerPlugin {

	/**
	 * Set when a pipeline data request arrives and cleared after one response or a cancel. Null
	 * means no pipeline is waiting for an answer.
	 */
	private String currentPipelineId = null;

	/**
	 * Created on the first add. Because it is a HashSet, a listener is stored only once and the
	 * order of calls is unspecified.
	 */
	private Set<PipelineRequestActionListener> pipelineListeners;

	@Override
	public void handleIncomingProtocol(String protocol) {

		System.out
				.println("///////////////////////////////////////////////////////////////");
		System.out
				.println("//////////////////GOT THIS IN THE PIPELINE PLUGIN///////////////////////");
		System.out.println(protocol);

		try {

			// Every incoming message is parsed as a pipeline data request. If parsing fails, the
			// IOException is only printed.
			sendPipelineDataToGadgetRequest request = (sendPipelineDataToGadgetRequest) GarudaProtocolJSONHandler
					.getInstance().getProtocolClassFromJSON(protocol,
							sendPipelineDataToGadgetRequest.class);
			// The request's own simple class name starts in lowercase, so this check ignores case.
			// Other ids are dropped without changing the current pipeline.
			if (!request.getHeader().getId()
					.equalsIgnoreCase("SendPipelineDataToGadgetRequest")) {
				return;
			}
			// A new request replaces any pipeline that is still waiting for a response.
			currentPipelineId = request.getBody().getPipelineID();
			if (pipelineListeners != null) {
				for (PipelineRequestActionListener listener : pipelineListeners) {
					listener.gotDataFromPipeline(request.getBody()
							.getOutputFileType(), request.getBody().getData(),
							request.getBody().getParameters());
				}
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

		System.out
				.println("///////////////////////////////////////////////////////////////");

	}

	/**
	 * Drops the pending pipeline without replying. After this, both send response methods throw
	 * PipelineNotInitializedException.
	 */
	public void cancelPipelineFlow() {
		currentPipelineId = null;
	}

	/**
	 * This method sends a pipeline details request from the gadget
	 * 
	 * @throws IOException
	 * @throws JsonMappingException
	 * @throws JsonGenerationException
	 */
	public void sendGetGadgetDetailsDetailsRequest()
			throws JsonGenerationException, JsonMappingException, IOException {

		// This does not read or change currentPipelineId.
		sendPipelineDataToGadgetRequest gadgetToCorePipelineRequest = new sendPipelineDataToGadgetRequest();
		sendProtocolMessageToCore(gadgetToCorePipelineRequest);

	}

	/**
	 * This method adds a pipeline request action listener
	 * 
	 * @param listener
	 *            The listener to be added
	 * @return true if successful, false if it was already registered as a
	 *         listener
	 */
	public boolean addPipelineRequestActionListener(
			PipelineRequestActionListener listener) {

		if (pipelineListeners == null) {
			pipelineListeners = new HashSet<PipelineRequestActionListener>();
		}

		return pipelineListeners.add(listener);

	}

	/**
	 * This method removes a pipeline request action listener
	 * 
	 * @param listener
	 *            The listener to be removed
	 * @return true if successful, false if it was not registered as a listener
	 *         before
	 */
	public boolean removePipelineRequestActionListener(
			PipelineRequestActionListener listener) {
		if (pipelineListeners == null) {
			return false;
		}
		return pipelineListeners.remove(listener);
	}

	/**
	 * This method sends a SendPipelineMessageToGadgetResponse on behalf of the
	 * gadget
	 * 
	 * @param pipeLineData
	 *            The pipeline data receieved
	 * @param fileType
	 *            The file type of the data received
	 * @throws IOException
	 * @throws JsonMappingException
	 * @throws JsonGenerationException
	 * @throws PipelineNotInitializedException
	 * 
	 */
	public void sendSendPipelineMessageToGadgetResponse(String pipeLineData,
			String fileType) throws JsonGenerationException,
			JsonMappingException, IOException, PipelineNotInitializedException {

		// Only one response is allowed per received request. The id is cleared after sending, so a
		// second call throws.
		if (currentPipelineId == null) {
			throw new PipelineNotInitializedException();
		}

		SendPipelineDataToGadgetResponse pipelineResponse = new SendPipelineDataToGadgetResponse();

		pipelineResponse.getBody().setPipelineid(currentPipelineId);
		pipelineResponse.getBody().setData(pipeLineData);
		pipelineResponse.getBody().setFiletype(fileType);
		pipelineResponse.getBody().setIsStream(false);
		pipelineResponse.getBody().setSourceGadgetID(getGadgetId());
		pipelineResponse.getBody().setSourceGadgetName(getGadgetName());
		// A success response always carries RC200; the failure path uses the code it is given.
		pipelineResponse.getBody().setResult(GarudaResponseCode.RC200.id);
		pipelineResponse.getBody().setOriginatorid(getGadgetId());

		sendProtocolMessageToCore(pipelineResponse);
		// The id is cleared once the send thread has started, not when the write completes.
		currentPipelineId = null;

	}

	/**
	 * This method sends a SendPipelineFailedToGadgetResponse on behalf of the
	 * gadget
	 * 
	 * @param result
	 *            The response code to send back
	 * @throws IOException
	 * @throws JsonMappingException
	 * @throws JsonGenerationException
	 * @throws PipelineNotInitializedException
	 * 
	 */
	public void sendSendPipelineFailedToGadgetResponse(
			GarudaPipelineResponseCode result)
			throws JsonGenerationException, JsonMappingException, IOException,
			PipelineNotInitializedException {

		if (currentPipelineId == null) {
			throw new PipelineNotInitializedException();
		}

		SendPipelineDataToGadgetResponse pipelineResponse = new SendPipelineDataToGadgetResponse();

		pipelineResponse.getBody().setPipelineid(currentPipelineId);
		// A failure sends the literal text "Null" for data and file type, not a null value.
		pipelineResponse.getBody().setData("Null");
		pipelineResponse.getBody().setFiletype("Null");
		pipelineResponse.getBody().setIsStream(false);
		pipelineResponse.getBody().setSourceGadgetID(getGadgetId());
		pipelineResponse.getBody().setSourceGadgetName(getGadgetName());
		pipelineResponse.getBody().setResult(result.id);
		pipelineResponse.getBody().setOriginatorid(getGadgetId());
		sendProtocolMessageToCore(pipelineResponse);
		currentPipelineId = null;

	}

	@Override
	public void handleNotificationFromCore(String notificationCode,
			String notificationObj) {
		// The notification object is ignored.
		handleNotificationFromCore(notificationCode);
	}

	public void handleNotificationFromCore(String notificationCode) {

		// Any notification terminates the gadget process
		System.out.println("Got Notification" + notificationCode);
		// Any notification, whatever its code, ends the whole JVM, not just this plugin.
		System.exit(0);

	}

}

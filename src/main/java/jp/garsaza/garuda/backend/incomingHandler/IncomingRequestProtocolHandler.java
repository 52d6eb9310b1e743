package jp.garsaza.garuda.backend.incomingHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jp.garsaza.garuda.backend.POJOs.LoadableGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.GarudaErrorActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadGadgetRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.SendNotificationToGadgetRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.notificationCodes.GarudaNotificationCode;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadDataRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.LoadGadgetRequest;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.request.SendNotificationToGadgetRequest;

import org.apache.commons.codec.binary.Base64;

/**
 * Handler of incoming GARUDA Protocol Request Messages.
 * 
 */
public class IncomingRequestProtocolHandler extends IncomingProtocolHandlerErrorModule {

	/**
	 * The set of LoadDataRequestActionListeners on this Handler
	 */
	private Set<LoadDataRequestActionListener> loadDataRequestActionListeners;
	/**
	 * The set of SendNotificationToGadgetRequestActionListeners on this Handler.
	 */
	private Set<SendNotificationToGadgetRequestActionListener> sendNotificationToGadgetRequestActionListeners;

	/**
	 * The set of LoadGadgetRequestActionListeners on this Handler.
	 */
	private Set<LoadGadgetRequestActionListener> loadGadgetRequestActionListeners;

	/**
	 * Main constructor.
	 * 
	 * @param errorActionListeners
	 *            the error listeners passed to the error module
	 */
	public IncomingRequestProtocolHandler(Set<GarudaErrorActionListener> errorActionListeners) {
		// The listener sets stay null until the first add, so every handler checks for null before
		// dispatching.
		super(errorActionListeners);
	}

	/**
	 * Check the instance of the incoming protocol message and initiate the
	 * corresponding handler.
	 * 
	 * @param incoming
	 *            a protocol structure instance
	 */
	@Override
	public void handleIncomingProtocol(ProtocolStructure incoming) {
		// Messages of any other type are ignored without reporting an error.
		if (incoming instanceof LoadDataRequest) {
			handleIncomingDataRequest((LoadDataRequest) incoming);
		} else if (incoming instanceof LoadGadgetRequest) {
			handleIncomingLoadGadgetRequest((LoadGadgetRequest) incoming);
		} else if (incoming instanceof SendNotificationToGadgetRequest) {
			handleIncomingSendNotificationToGadgetRequest((SendNotificationToGadgetRequest) incoming);
		}
	}

	/*****************************************************************************
	 * Code for handling incoming LoadDataRequest
	 *****************************************************************************/

	/**
	 * Validate a load data request and pass its data to the listeners.
	 * 
	 * @param incoming
	 *            the incoming load data request
	 */
	private void handleIncomingDataRequest(final LoadDataRequest incoming) {
		// check if the sender gadget id and name exists
		if (incoming.getBody().getOriginGadgetID() == null
				|| incoming.getBody().getOriginGadgetName() == null) {
			// do not continue
			fireIncomingErrorListeners("Incomplete Request Parameters.", GarudaResponseCode.RC512.id, 
					incoming.getClass(),incoming.getBody().getOriginGadgetID(), incoming.getBody().getOriginGadgetName());
			// Either id may be null here; both are passed on to the error listeners as they are.
			return;
		}

		// check if there is data resource specified in the data request
		if (incoming.getBody().getData() == null) {
			// Data is checked before the stream branch because both branches read it, as content
			// or as a path.
			fireIncomingErrorListeners("Data Resource not found.", GarudaResponseCode.RC415.id,
					incoming.getClass(),incoming.getBody().getOriginGadgetID(), incoming.getBody().getOriginGadgetName());
			return;
		}

		// do this if it is a stream
		if (incoming.getBody().isIsStream()) {
			// nothing is delivered if there are no listeners
			if (loadDataRequestActionListeners != null) {
				// Each listener runs on its own new thread, so delivery order between listeners is
				// not fixed and this method returns before any listener finishes.
				for (final LoadDataRequestActionListener loadDataListener : loadDataRequestActionListeners) {
					new Thread() {
						@Override
						public void run() {
							// Decoding happens inside each thread, so every listener gets its own
							// decoded byte array.
							loadDataListener.loadDataRequestReceivedAsStream(Base64.decodeBase64((incoming.getBody()
									.getData())), incoming.getBody().getOriginGadgetID(), incoming.getBody()
									.getOriginGadgetName(), incoming.getBody().getSourceDeviceID(), incoming.getBody()
									.getTargetDeviceID(), incoming.getBody().getFilename(), incoming.getBody().getFormat());
						}
					}.start();
				}
			}
			// Streams return here so their Base64 content is never tested as a file path.
			return;
		}

		// dont continue if the file does not exist
		if (!new File(incoming.getBody().getData()).exists()) {
			// Without the stream flag the data is a local file path; a missing file gets the same
			// code as missing data.
			fireIncomingErrorListeners("Data Resource not found.", GarudaResponseCode.RC415.id,
					incoming.getClass(),
					incoming.getBody().getOriginGadgetID(),
					incoming.getBody().getOriginGadgetName());
			return;
		}

		// the listeners must not be null
		if (loadDataRequestActionListeners != null) {
			// fire all of the listeners with the request data
			for (final LoadDataRequestActionListener loadDataListener : loadDataRequestActionListeners) {
				// The file's existence is checked once, before the threads start; each listener
				// gets its own File for the same path.
				new Thread() {
					@Override
					public void run() {
						
						loadDataListener.loadDataRequestReceivedAsFile(new File(incoming.getBody().getData()),
								incoming.getBody().getOriginGadgetID(), incoming.getBody().getOriginGadgetName(),
								incoming.getBody().getSourceDeviceID(), incoming.getBody().getTargetDeviceID(),
								incoming.getBody().getFilename(), incoming.getBody().getFormat());
					}
				}.start();
			}

		}

	}

	/**
	 * Add a loadDataRequest Handler.
	 * 
	 * @param listener
	 *            the garuda listener for executing the loadDataRequest handler
	 * @return true if the listener is new to the handler
	 */
	public boolean addLoadDataRequestActionListener(LoadDataRequestActionListener listener) {
		// Null listeners are refused and reported as not added.
		if (listener == null)
			return false;
		if(loadDataRequestActionListeners == null){
			loadDataRequestActionListeners = new HashSet<LoadDataRequestActionListener>();
		}
		// Being a set, a listener added twice is kept once and the second add returns false.
		return loadDataRequestActionListeners.add(listener);
	}

	/**
	 * Remove a loadDataRequestHandler.
	 * 
	 * @param listener
	 *            the listener to remove
	 * @return true if the listener exists
	 */
	public boolean removeLoadDataRequestActionListener(LoadDataRequestActionListener listener) {
		// Returns false when no listener of this kind was ever added.
		if (listener != null && loadDataRequestActionListeners != null)
			return loadDataRequestActionListeners.remove(listener);
		return false;
	}

	/***********************************************************************************
	 * SEND NOTIFICATION TO GADGET
	 **********************************************************************************/
	/**
	 * Dispatch a notification to the listener method matching its type.
	 * 
	 * @param incoming
	 *            the incoming notification request
	 */
	private void handleIncomingSendNotificationToGadgetRequest(final SendNotificationToGadgetRequest incoming) {

		// With no listeners registered, the notification is dropped silently.
		if (sendNotificationToGadgetRequestActionListeners != null) {
			for (final SendNotificationToGadgetRequestActionListener notificationListener : sendNotificationToGadgetRequestActionListeners) {

				// The type is compared per listener. NC602, NC603 and NC604 each map to one
				// listener method; any other type, null included, goes to notificationFromCore.
				if (GarudaNotificationCode.NC602.id.equals(incoming.getBody().getType())) {
					new Thread() {
						@Override
						public void run() {
							notificationListener.bringGadgetToFront(incoming.getBody().getType(), incoming.getBody()
									.getMessage());
						}
					}.start();
				} else if (GarudaNotificationCode.NC603.id.equals(incoming.getBody().getType())) {
					new Thread() {
						@Override
						public void run() {
							notificationListener.handleErrorFromCore(incoming.getBody().getType(), incoming.getBody()
									.getMessage());
						}
					}.start();
				} else if (GarudaNotificationCode.NC604.id.equals(incoming.getBody().getType())) {
					new Thread() {
						@Override
						public void run() {
							notificationListener.terminateGadget(incoming.getBody().getType(), incoming.getBody()
									.getMessage());
						}
					}.start();
				} else {
					new Thread() {
						@Override
						public void run() {
							notificationListener.notificationFromCore(incoming.getBody().getType(), incoming.getBody()
									.getMessage());
						}
					}.start();

				}

			}
		}

	}

	/**
	 * Add a SendNotificationToGadgetRequestActionListener to the handler.
	 * 
	 * @param listener
	 *            the garuda listener for executing the incoming gadget
	 *            notification handler primitive
	 * @return true if the listener is new to the handler
	 */
	public boolean addSendNotificationToGadgetRequestActionListener(
			SendNotificationToGadgetRequestActionListener listener) {
		if (listener == null)
			return false;
		if (sendNotificationToGadgetRequestActionListeners == null) {
			sendNotificationToGadgetRequestActionListeners = new HashSet<SendNotificationToGadgetRequestActionListener>();
		}
		return sendNotificationToGadgetRequestActionListeners.add(listener);
	}

	/**
	 * Remove a gadget notification listener.
	 * 
	 * @param listener
	 *            the listener to remove
	 * @return true if the listener exists in the handler
	 */
	public boolean removeSendNotificationToGadgetRequestActionListener(
			SendNotificationToGadgetRequestActionListener listener) {
		if (listener != null && sendNotificationToGadgetRequestActionListeners != null)
			return sendNotificationToGadgetRequestActionListeners.remove(listener);
		return false;
	}

	/*****************************************************************************
	 * LOAD GADGET REQUEST
	 */
	/**
	 * Validate a load gadget request and pass the gadget details to the
	 * listeners.
	 * 
	 * @param incoming
	 *            the incoming load gadget request
	 */
	private void handleIncomingLoadGadgetRequest(final LoadGadgetRequest incoming) {
		// error if there are incomplete parameters
		if (incoming.getBody().getLoadableGadgetEntryPoint() == null
				|| incoming.getBody().getLoadableGadgetEntryPoint().equals("")
				|| incoming.getBody().getLoadableGadgetID() == null
				|| incoming.getBody().getLoadableGadgetID().equals("")
				|| incoming.getBody().getLoadableGadgetSourcePath() == null
				|| incoming.getBody().getLoadableGadgetSourcePath().equals("")
				|| incoming.getBody().getLoadableGadgetName() == null
				|| incoming.getBody().getLoadableGadgetName().equals("")) {
			// do not continue
			fireIncomingErrorListeners("Incomplete Request Parameters.", GarudaResponseCode.RC512.id, incoming.getClass());
			// Empty strings count as missing here, unlike the load data check; this error is sent
			// without the gadget id and name.
			return;
		}

		// load the gadget if there are listeners
		if (loadGadgetRequestActionListeners != null) {

			for (final LoadGadgetRequestActionListener loadGadgetListener : loadGadgetRequestActionListeners) {
				new Thread() {
					@Override
					public void run() {
						// Each listener receives its own LoadableGadgetDetails built from the
						// request body.
						loadGadgetListener.loadGadgetRequest(new LoadableGadgetDetails(incoming.getBody()
								.getLoadableGadgetID(), incoming.getBody().getLoadableGadgetName(), incoming.getBody()
								.getLoadableGadgetEntryPoint(), incoming.getBody().getLoadableGadgetSourcePath()));
					}
				}.start();
			}
		}

	}

	/**
	 * Add a loadGadgetrequest listener.
	 * 
	 * @param listener
	 *            the garuda listener for executing the loadGadgetRequest handler
	 * @return true, if the listener is new to the handler
	 */
	public boolean addLoadGadgetRequestActionListener(LoadGadgetRequestActionListener listener) {
		if (listener == null)
			return false;

		if (loadGadgetRequestActionListeners == null) {
			loadGadgetRequestActionListeners = new HashSet<LoadGadgetRequestActionListener>();
		}

		return loadGadgetRequestActionListeners.add(listener);
	}

	/**
	 * Remove loadGadgetrequestListener.
	 * 
	 * @param listener
	 *            the listener to remove.
	 * @return true if the listener exists in the handler.
	 */
	public boolean removeLoadGadgetRequestActionListener(LoadGadgetRequestActionListener listener) {
		if (listener != null && loadGadgetRequestActionListeners != null)
			return loadGadgetRequestActionListeners.remove(listener);
		return false;
	}

}

package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests;

import jp.garsaza.garuda.backend.POJOs.LoadableGadgetDetails;

/**
 * The listeners for the core asking the gadget to load another gadget
 * 
 */
public interface LoadGadgetRequestActionListener {

	/**
	 * The loadable gadget's id, name, entry point and source path come as one object.
	 */
	void loadGadgetRequest(LoadableGadgetDetails gadgetDetails);

}

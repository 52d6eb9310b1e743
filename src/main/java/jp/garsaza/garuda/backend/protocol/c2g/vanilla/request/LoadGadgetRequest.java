/*
 * Carries the core's request that this gadget load another gadget. The body names that gadget by
 * id, name, entry point and source path. These are the same four values, in the same order, that
 * the LoadableGadgetDetails constructor takes, and LoadGadgetRequestActionListener receives them
 * in that form.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.request;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines a protocol by which the core asks a Gadget to load
 * another gadget
 * 
 */
public class LoadGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		body = new LoadGadgetRequestBody();
	}

	public void setBody(LoadGadgetRequestBody body) {
		super.body = body;
	}

	/**
	 * The cast holds for bodies made by initializeBody or setBody; another body type on the
	 * message throws ClassCastException here.
	 */
	public LoadGadgetRequestBody getBody() {
		return (LoadGadgetRequestBody) body;
	}

	/**
	 * Every field is null until set, and nothing here checks that any of them is present.
	 */
	public static class LoadGadgetRequestBody extends ProtocolBody {

		private String loadableGadgetID;
		private String loadableGadgetName;
		private String loadableGadgetEntryPoint;
		private String loadableGadgetSourcePath;

		public String getLoadableGadgetID() {
			return loadableGadgetID;
		}

		public void setLoadableGadgetID(String loadableGadgetID) {
			this.loadableGadgetID = loadableGadgetID;
		}

		public String getLoadableGadgetName() {
			return loadableGadgetName;
		}

		public void setLoadableGadgetName(String loadableGadgetName) {
			this.loadableGadgetName = loadableGadgetName;
		}

		public String getLoadableGadgetEntryPoint() {
			return loadableGadgetEntryPoint;
		}

		public void setLoadableGadgetEntryPoint(String loadableGadgetEntryPoint) {
			this.loadableGadgetEntryPoint = loadableGadgetEntryPoint;
		}

		public String getLoadableGadgetSourcePath() {
			return loadableGadgetSourcePath;
		}

		public void setLoadableGadgetSourcePath(String loadableGadgetSourcePath) {
			this.loadableGadgetSourcePath = loadableGadgetSourcePath;
		}

	}

}

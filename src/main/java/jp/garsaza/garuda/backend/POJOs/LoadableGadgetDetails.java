package jp.garsaza.garuda.backend.POJOs;

/**
 * The details of a gadget that the core asks a gadget to load.
 * 
 */
public class LoadableGadgetDetails {

	private final String id;
	private final String name;
	private final String entryPoint;
	private final String sourcePath;

	/**
	 * Every field is final and has no setter, so the details cannot change after construction.
	 */
	public LoadableGadgetDetails(String id, String name, String entryPoint, String sourcePath) {
		this.id = id;
		this.name = name;
		this.entryPoint = entryPoint;
		this.sourcePath = sourcePath;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEntryPoint() {
		return entryPoint;
	}

	public String getSourcePath() {
		return sourcePath;
	}

}

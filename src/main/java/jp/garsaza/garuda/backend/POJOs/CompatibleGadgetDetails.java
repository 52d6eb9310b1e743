package jp.garsaza.garuda.backend.POJOs;

/**
 * A gadget the core lists as compatible with this gadget, as shown on the
 * {@link jp.garsaza.garuda.backend.ui.GarudaControlPanel GarudaControlPanel}.
 * 
 */
public class CompatibleGadgetDetails {

	private String name;
	/**
	 * A local file or a URL of the gadget's icon.
	 */
	private String iconPath;
	/**
	 * "true" when the gadget's device is ready.
	 */
	private String device_status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * device_status is a string, so compare it with "true" instead of testing it as a boolean.
	 */
	public String getDevice_status() {
		return device_status;
	}

	public void setDevice_status(String device_status) {
		this.device_status = device_status;
	}

}

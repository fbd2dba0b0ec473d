package controlCenter.model;

import zalvoVel.BasicClass;

import org.eclipse.swt.graphics.Image;

/**
 * A device leaf of the group tree, read from a BasicClass.
 */
public class Devices implements TreeGroupInterface {
	private final BasicClass device;

	public Devices(BasicClass device) {
		this.device = device;
	}

	@Override
	public String getName() {
		return device.deviceName;
	}

	@Override
	public Image getImage() {
		return null;
	}

	public String getAddress() {
		return device.address;
	}

	public String getDeviceName() {
		return device.deviceName;
	}

	/**
	 * An APStatus constant name.
	 */
	public String getStatus() {
		return device.status;
	}
}

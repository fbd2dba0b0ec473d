package controlCenter.model;

import zalvoVel.enumDef.APListGroup;

import org.eclipse.swt.graphics.Image;

/**
 * A group of devices in the group tree. Its name is the APListGroup constant name, which
 * GroupTreeLabelProvider turns back into the constant.
 */
public class DevicesGroup implements TreeGroupInterface {
	private final APListGroup group;

	public DevicesGroup(APListGroup group) {
		this.group = group;
	}

	@Override
	public String getName() {
		return group.toString();
	}

	@Override
	public Image getImage() {
		return null;
	}
}

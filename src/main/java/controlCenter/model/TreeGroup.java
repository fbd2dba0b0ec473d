package controlCenter.model;

import org.eclipse.swt.graphics.Image;

/**
 * A top node of the group tree; it has a name and no image of its own.
 */
public class TreeGroup implements TreeGroupInterface {
	private final String name;

	public TreeGroup(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Image getImage() {
		return null;
	}
}

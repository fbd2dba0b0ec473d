package controlCenter.model;

import org.eclipse.swt.graphics.Image;

/**
 * A node of the group tree shown by GroupTreeLabelProvider.
 */
public interface TreeGroupInterface {
	String getName();

	Image getImage();
}

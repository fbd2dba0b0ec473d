package controlCenter.composite.custom2;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A combo box whose items carry an image: the image of the selected item is shown left of a
 * standard Combo. Selection listeners are added to the inner Combo, so the event widget of their
 * events is that Combo.
 */
public class ImageCombo extends Composite {

	private Label imageLabel;
	private Combo combo;
	private ArrayList<Image> images = new ArrayList<Image>();

	/**
	 * Create the composite. The style is passed to the inner Combo (for example SWT.BORDER |
	 * SWT.READ_ONLY).
	 */
	public ImageCombo(Composite parent, int style) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);

		imageLabel = new Label(this, SWT.NONE);
		imageLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		combo = new Combo(this, style);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		combo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				showSelectedImage();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Appends an item with its image (the image may be null).
	 */
	public void add(String text, Image image) {
		combo.add(text);
		images.add(image);
		if (combo.getSelectionIndex() < 0 && imageLabel.getImage() == null && image != null) {
			// Reserve the image's room before anything is selected, so the size does not jump.
			imageLabel.setImage(image);
			imageLabel.setVisible(false);
		}
	}

	/**
	 * Selects the item at the index and shows its image.
	 */
	public void select(int index) {
		combo.select(index);
		showSelectedImage();
	}

	public void addSelectionListener(SelectionListener listener) {
		combo.addSelectionListener(listener);
	}

	private void showSelectedImage() {
		int index = combo.getSelectionIndex();
		if (index >= 0 && index < images.size()) {
			imageLabel.setImage(images.get(index));
			imageLabel.setVisible(true);
		} else {
			imageLabel.setVisible(false);
		}
		layout();
	}
}

/*
 * An SWT control that paints the selected item's image stretched to its own bounds and, on a left
 * click, opens a borderless child shell showing every item side by side. Clicking an item in that
 * popup selects it, notifies SWT.Selection listeners and closes the popup. setItems builds new
 * images from the pixel data of the ones passed in, and this control disposes them on the next
 * setItems call or when it is disposed. Call setItems before select, since select reads the item
 * array's length.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomImageComboBox extends Composite {

	private static final boolean ANIMATION = false;
	/**
	 * One row per item: slot 0 is the normal image and slot 1 the alternate, which is used for the
	 * selected display and for hover in the popup; either slot may be null.
	 */
	private Image[][] imageItems = null;
	private String[] descriptionItems = null;
	/**
	 * -1 means nothing is selected; setItems resets it to -1.
	 */
	private int selectedIndex = -1;

	/**
	 * Create the composite
	 */
	public CustomImageComboBox(Composite parent, int style) {
		super(parent, SWT.TRANSPARENT | SWT.NO_BACKGROUND);

		// Only a left-button release opens the popup; other buttons are ignored.
		addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				if (e.button == 1) {
					showSelectionWindow();
				}
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				// Slot 1 is preferred for the selected item and slot 0 is the fallback; the image
				// is stretched to the control's current size.
				if (imageItems != null && selectedIndex >= 0) {
					Image selectedImage = imageItems[selectedIndex][1];

					if (selectedImage == null) {
						selectedImage = imageItems[selectedIndex][0];
					}

					if (selectedImage != null) {
						// When disabled, a copy of the image gets semi-transparent white (alpha
						// 120) drawn over each visible pixel, so the shape looks washed out while
						// transparent areas stay untouched.
						if (getEnabled() == false) {
							// disable color
							Image maskImage = new Image(getDisplay(), selectedImage.getImageData());
							GC graphicContext = new GC(maskImage);
							graphicContext.setAlpha(120);
							graphicContext.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
							graphicContext.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
							ImageData imageData = selectedImage.getImageData();
							// With per-pixel alpha, only fully opaque pixels (alpha 255) are
							// lightened.
							if (imageData.alphaData != null) {
								Rectangle pixel = new Rectangle(0, 0, 1, 1);
								for (int y = 0; y < imageData.height; y++) {
									for (int x = 0; x < imageData.width; x++) {
										if (imageData.getAlpha(x, y) == 255) {
											pixel.x = imageData.x + x;
											pixel.y = imageData.y + y;
											graphicContext.drawPoint(x, y);
										}
									}
								}
							} else {
								// Without alpha data, the transparency mask decides instead: a
								// non-zero mask pixel counts as visible.
								ImageData mask = imageData.getTransparencyMask();
								Rectangle pixel = new Rectangle(0, 0, 1, 1);
								for (int y = 0; y < mask.height; y++) {
									for (int x = 0; x < mask.width; x++) {
										if (mask.getPixel(x, y) != 0) {
											pixel.x = imageData.x + x;
											pixel.y = imageData.y + y;
											graphicContext.drawPoint(x, y);
										}
									}
								}
							}
							int srcWidth = selectedImage.getImageData().width;
							int srcHeight = selectedImage.getImageData().height;
							e.gc.drawImage(maskImage, 0, 0, srcWidth, srcHeight, 0, 0, getSize().x, getSize().y);
							// The copy and its GC are created on every paint, so both are disposed
							// here to avoid leaking native resources.
							maskImage.dispose();
							graphicContext.dispose();
						} else {
							int srcWidth = selectedImage.getImageData().width;
							int srcHeight = selectedImage.getImageData().height;
							e.gc.drawImage(selectedImage, 0, 0, srcWidth, srcHeight, 0, 0, getSize().x, getSize().y);
						}
					}
				}
			}
		});

		addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Releases the images this control built in setItems.
				cleanImage();
			}
		});
	}

	@Override
	public void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The redraw makes the paint listener switch between washed-out and normal rendering.
		redraw();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// The result is never larger than the natural size of the selected item's slot 0 image, or
		// item 0's when nothing is selected, when that image exists.
		Point size = super.computeSize(wHint, hHint, changed);

		// Clamps the size to the natural image size, for example a default of 64x64 with a 32x24
		// image yields 32x24.
		if (imageItems != null) {
			if (selectedIndex >= 0) {
				Image selectedImage = imageItems[selectedIndex][0];
				if (selectedImage != null) {
					size.x = Math.min(size.x, selectedImage.getImageData().width);
					size.y = Math.min(size.y, selectedImage.getImageData().height);
				}
			} else {
				Image selectedImage = imageItems[0][0];
				if (selectedImage != null) {
					size.x = Math.min(size.x, selectedImage.getImageData().width);
					size.y = Math.min(size.y, selectedImage.getImageData().height);
				}
			}
		}

		return size;
	}

	public void setItems(Image[][] items, String[] descriptions) {
		// Mismatched lengths only print a warning and leave the current items and selection as
		// they were.
		if (items.length == descriptions.length) {
			// The previous images are disposed before being replaced; the caller's images are left
			// alone.
			cleanImage();
			selectedIndex = -1;

			imageItems = new Image[items.length][2];
			descriptionItems = descriptions;
			for (int i = 0; i < items.length; i++) {
				// Rows with two or more entries use the first two, a single-entry row gets no
				// alternate, and an empty row has no images at all.
				if (items[i].length >= 2) {
					ImageData data = items[i][0].getImageData();
					ImageData data2 = items[i][1].getImageData();
					imageItems[i][0] = new Image(getDisplay(), data);
					imageItems[i][1] = new Image(getDisplay(), data2);
				} else if (items[i].length == 1) {
					ImageData data = items[i][0].getImageData();
					imageItems[i][0] = new Image(getDisplay(), data);
					imageItems[i][1] = null;
				} else {
					imageItems[i][0] = null;
					imageItems[i][1] = null;
				}
			}

			redraw();
		} else {
			System.out.println(
					AMITTools.getCurrentTimeString(false) + "Warning: CustomImageComboBox setItems invalid input.");
		}
	}

	/**
	 * Changes the selection without notifying listeners; the current index and indexes outside
	 * 0..length-1 are ignored, so with 3 items select(3) does nothing.
	 */
	public void select(int index) {
		if ((index != selectedIndex) && (index >= 0) && (index < imageItems.length)) {
			selectedIndex = index;
			setToolTipText(descriptionItems[index]);
			redraw();
		}
	}

	public void addSelectionListener(Listener listener) {
		if (listener != null) {
			addListener(SWT.Selection, listener);
		} else {
			System.out
					.println(AMITTools.getCurrentTimeString(false)
							+ "Warning: CustomImageComboBox addSelectionListener null input.");
		}
	}

	private void selectWithInform(int index) {
		// Applies the same checks as select, then calls each SWT.Selection listener directly with
		// the chosen index in event.index; re-picking the current item notifies nobody.
		if ((index != selectedIndex) && (index >= 0) && (index < imageItems.length)) {
			selectedIndex = index;
			setToolTipText(descriptionItems[index]);
			redraw();

			Listener[] listeners = getListeners(SWT.Selection);
			Event event = new Event();
			event.index = index;
			event.type = SWT.Selection;
			event.widget = this;

			for (int i = 0; i < listeners.length; i++) {
				listeners[i].handleEvent(event);
			}
		}
	}

	public int getSelection() {
		return selectedIndex;
	}

	public String getSelectedDescription() {
		// Returns null when nothing is selected.
		if (selectedIndex >= 0) {
			return descriptionItems[selectedIndex];
		} else {
			return null;
		}
	}

	private void cleanImage() {
		if (imageItems != null) {
			for (int i = 0; i < imageItems.length; i++) {
				for (int j = 0; j < imageItems[i].length; j++) {
					if (imageItems[i][j] != null) {
						imageItems[i][j].dispose();
					}
				}
			}
			// With both arrays null, the control paints nothing and the popup does not open until
			// setItems is called again.
			imageItems = null;
			descriptionItems = null;
		}
	}

	// Opens a popup row of all items, shifted so the selected item lies over this control
	private void showSelectionWindow() {
		if (imageItems != null && imageItems.length > 0) {
			int itemsCount = imageItems.length;
			int itemsDistance = 5;
			int itemDefaultWidth = getSize().x;
			int itemDefaultHeight = getSize().y;
			// Items share the control's size with 5-pixel gaps, for example 4 items 40 pixels wide
			// give 5*3 + 40*4 = 175.
			int totalWidth = (itemsDistance * (itemsCount - 1)) + (itemDefaultWidth * itemsCount);
			int srcContainerX = toDisplay(0, 0).x;
			int srcContainerY = toDisplay(0, 0).y;
			int desContainerXTranslation = 0;

			// Shifts the popup left so the selected item sits exactly over this control, for
			// example index 2 with width 40 gives -2*(5+40) = -90.
			if (selectedIndex > 0) {
				desContainerXTranslation = -1 * (selectedIndex * (itemsDistance + itemDefaultWidth));
			}
			int desContainerX = srcContainerX + desContainerXTranslation;

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension dimemsion = toolkit.getScreenSize();
			int screenWidth = dimemsion.width;

			final Shell selectionWindow = new Shell(getShell(), SWT.NONE);
			selectionWindow.setBackground(SWTResourceManager.getColor(232, 232, 232));
			selectionWindow.setLayout(new FormLayout());
			// The popup matches the control's height and top edge.
			selectionWindow.setSize(totalWidth, itemDefaultHeight);
			selectionWindow.setLocation(desContainerX, srcContainerY);

			ArrayList<Composite> itemViews = new ArrayList<>();

			for (int i = 0; i < imageItems.length; i++) {
				final int index = i;

				final Composite itemView = new Composite(selectionWindow, SWT.TRANSPARENT | SWT.NO_BACKGROUND);
				itemView.setToolTipText(descriptionItems[i]);

				FormData formData = new FormData();
				formData.top = new FormAttachment(0);

				// The first item is pinned to the popup's left edge, and each later one starts 5
				// pixels right of the previous item.
				if (index == 0) {
					formData.left = new FormAttachment(0, 0);
				} else {
					formData.left = new FormAttachment(itemViews.get(index - 1), itemsDistance, SWT.RIGHT);
				}

				// Attaching the right side to the item's own left plus the width gives every item
				// a fixed width.
				formData.right = new FormAttachment(itemView, itemDefaultWidth, SWT.LEFT);
				formData.bottom = new FormAttachment(100);
				itemView.setLayoutData(formData);

				Listener drawListener = new Listener() {

					// Tracked per item so hovering shows slot 1, or slot 0 when there is no
					// alternate.
					private boolean focused = false;

					@Override
					public void handleEvent(Event event) {
						if (event.type == SWT.MouseEnter) {
							focused = true;
							itemView.redraw();
						} else if (event.type == SWT.MouseExit) {
							focused = false;
							itemView.redraw();
						} else if (event.type == SWT.Paint) {
							Image targetImage = imageItems[index][0];

							if (focused && imageItems[index][1] != null) {
								targetImage = imageItems[index][1];
							}

							if (targetImage != null) {
								int srcWidth = targetImage.getImageData().width;
								int srcHeight = targetImage.getImageData().height;
								int destWidth = itemView.getSize().x;
								int destHeight = itemView.getSize().y;
								event.gc.drawImage(targetImage, 0, 0, srcWidth, srcHeight, 0, 0, destWidth, destHeight);
							}
						}
					}
				};
				itemView.addListener(SWT.Paint, drawListener);
				itemView.addListener(SWT.MouseEnter, drawListener);
				itemView.addListener(SWT.MouseExit, drawListener);

				itemView.addMouseListener(new MouseListener() {

					@Override
					public void mouseUp(MouseEvent e) {
						if (e.button == 1) {
							// Updates the selection and notifies listeners before the popup goes
							// away.
							selectWithInform(index);
							selectionWindow.close();
						}
					}

					@Override
					public void mouseDown(MouseEvent e) {
					}

					@Override
					public void mouseDoubleClick(MouseEvent e) {
					}
				});

				itemViews.add(itemView);
			}

			// If the popup runs past the right edge of the screen, as reported by the AWT toolkit,
			// it is moved left so its right edge meets the screen edge; the left edge is not
			// clamped.
			if (selectionWindow.getLocation().x + selectionWindow.getSize().x > screenWidth) {
				selectionWindow.setLocation(screenWidth - selectionWindow.getSize().x,
						selectionWindow.getLocation().y);
			}

			selectionWindow.addShellListener(new ShellListener() {

				@Override
				public void shellIconified(ShellEvent e) {
				}

				@Override
				public void shellDeiconified(ShellEvent e) {
				}

				@Override
				public void shellDeactivated(ShellEvent e) {
					// Losing activation, for example by clicking anywhere else, dismisses the
					// popup without changing the selection.
					selectionWindow.close();
				}

				@Override
				public void shellClosed(ShellEvent e) {
				}

				@Override
				public void shellActivated(ShellEvent e) {
				}
			});

			selectionWindow.open();
		}
	}
}

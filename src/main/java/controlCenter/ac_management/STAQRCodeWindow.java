/*
 * Builds a modal print dialog that shows the selected accounts as one rendered image inside a
 * scrollable area, with a narrow control column beside it. Popup lays out the shell with
 * FormLayout, fills the shared QRCodeArray default instance with every account, and passes the
 * rendered image to a QRCanvas. The canvas paints that image and resizes its reference composite,
 * so the scroll area covers the whole image. The type and column combos change QRCodeArray state
 * and call setImage again, so they rely on the array filled earlier in Popup. Preview and Export
 * both act through that same shared instance.
 */
package controlCenter.ac_management;

import controlCenter.ac_management.qr_painter.QRPainter_Painter;
import controlCenter.tools.AMITTools;
import controlCenter.tools.QRCodeArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class STAQRCodeWindow {
	/**
	 * Sits inside the scrolled content composite and owns the image it shows. It disposes that
	 * image when replaced or when the widget is disposed, and it centres itself horizontally when
	 * the image is narrower than the viewport.
	 */
	static class QRCanvas extends Composite {
		/**
		 * Painted at the canvas origin; null means nothing is drawn.
		 */
		Image qrImage = null;
		/**
		 * Viewport size: the content composite is never sized below it, and images narrower than
		 * its width are centred within it.
		 */
		private Point preferSize = new Point(0, 0);
		/**
		 * Holds null until setRefComposite is called, so setImage checks it before resizing the
		 * content composite.
		 */
		private WeakReference<Composite> refComposite = new WeakReference<Composite>(
				null);

		public QRCanvas(Composite parent, int style) {
			super(parent, style | 0x40000 | 0x40000000);
			addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent event) {
					if (qrImage != null) {
						// Origin drawing fills the canvas exactly, because setImage sets the
						// canvas bounds to the image size.
						event.gc.drawImage(qrImage, 0, 0);
					}
				}
			});
			// Dispose graphical resource.
			addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent arg0) {
					// Only setImage disposes earlier images, so this releases whichever image was
					// set last.
					if (qrImage != null) {
						qrImage.dispose();
					}
				}
			});
		}

		/**
		 * Takes ownership of input, grows the content composite to at least the viewport size,
		 * then places the canvas at the image size. Example: a 700-wide viewport and a 240-wide
		 * image give diff 460, so the canvas sits at x=230 in a 700-wide composite. A 900-wide
		 * image gives diff -200, so it sits at x=0 and the composite becomes 900 wide.
		 */
		public void setImage(Image input) {
			// The identity check keeps a repeated setImage with the same image from disposing the
			// image it is about to keep.
			if (qrImage != null && qrImage != input) {
				qrImage.dispose();
			}
			qrImage = input;
			if (input != null) {
				Point imageSize = new Point(input.getImageData().width, input
						.getImageData().height);
				if (refComposite.get() != null) {
					refComposite.get().setSize(
							Math.max(preferSize.x, imageSize.x),
							Math.max(preferSize.y, imageSize.y));
				}
				int diff = preferSize.x - imageSize.x;
				if (diff > 0) {
					setBounds(diff / 2, 0, imageSize.x, imageSize.y);
				} else {
					setBounds(0, 0, imageSize.x, imageSize.y);
				}
			} else {
				// With no image the canvas collapses to nothing, while the content composite keeps
				// its last size.
				setSize(0, 0);
			}
			// The paint listener reads qrImage, so a redraw is needed to show the change.
			redraw();
		}

		public void setPreferSize(Point size) {
			if (size != null) {
				// A null size is ignored and the previous viewport size is kept.
				preferSize = size;
			}
		}

		public void setRefComposite(Composite composite) {
			refComposite = new WeakReference<Composite>(composite);
		}

		public void printQR() {
			// The print call goes to the shared QRCodeArray and not to this image; the check only
			// requires that something was rendered first.
			if (qrImage != null) {
				QRCodeArray.getDefault().print(this.getShell());
			}
		}
	}

	// -----------------------------------------------------------------------//
	public static void Popup(final Shell parent,
			final ArrayList<STAAccount> selectedAccounts) {
		// Application modal, so the parent is blocked. Popup returns right after open() without
		// running its own event loop.
		final Shell popupWinsow = new Shell(parent, SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		popupWinsow.setLayout(new FormLayout());
		popupWinsow.setText("Print Window");
		// These bounds are also what the centring step at the end uses.
		popupWinsow.setSize(880, 660);

		popupWinsow.setLayout(new FormLayout());
		// Makes scrollable area for the QR image.
		FormData formData;
		final ScrolledComposite qrContainer = new ScrolledComposite(
				popupWinsow, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		qrContainer.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		formData = new FormData();
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(0, 5);
		// Leaves 130 pixels on the right for the control column, which is attached 125 to 5 pixels
		// from the right edge.
		formData.right = new FormAttachment(100, -130);
		formData.bottom = new FormAttachment(100, -5);
		qrContainer.setLayoutData(formData);
		// Laying out now makes getSize below return the real viewport size instead of zero. Both
		// the content size and the canvas preferred size are taken from it.
		qrContainer.getParent().layout();

		// The ScrolledComposite scrolls this composite. QRCanvas.setImage resizes it to fit each
		// image, which brings up the scroll bars when needed.
		final Composite refComposite = new Composite(qrContainer, SWT.NONE);
		refComposite.setSize(qrContainer.getSize());
		qrContainer.setContent(refComposite);

		final QRCanvas qrCanvas = new QRCanvas(refComposite, SWT.NONE);
		qrCanvas.setPreferSize(qrContainer.getSize());
		// This must happen before the first setImage below, or the content composite would not be
		// resized for the first image.
		qrCanvas.setRefComposite(refComposite);

		{
			// Fills the QR code array with the selected accounts.
			QRCodeArray.getDefault().relese();
			// Starts with one column, which matches the column combo's first item, 1.
			QRCodeArray.getDefault().setColumn(1);
			QRCodeArray.getDefault().setWidth(240);

			String account;
			String data;
			// Each account adds one entry labelled with its name, whose data is the name and
			// password joined by a single space. For example, name a1 with password p gives "a1
			// p".
			for (int i = 0; i < selectedAccounts.size(); i++) {
				account = selectedAccounts.get(i).getName();
				data = account + " "
						+ selectedAccounts.get(i).getPassword();
				QRCodeArray.getDefault().add("Account: " + account, data);
			}
			// Creates new default QR code array image.
			qrCanvas.setImage(QRCodeArray.getDefault().directPrint(selectedAccounts));
		}

		// Top and bottom are tied to the scroll area. The type combo copies its right offset to
		// the scroll area.
		final QRPainter_Painter painter = new QRPainter_Painter(popupWinsow,
				SWT.NONE);
		painter.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		formData = new FormData();
		formData.top = new FormAttachment(qrContainer, 0, SWT.TOP);
		formData.left = new FormAttachment(qrContainer, 10);
		formData.right = new FormAttachment(100, -130);
		formData.bottom = new FormAttachment(qrContainer, 0, SWT.BOTTOM);
		painter.setLayoutData(formData);

		final Composite functionContainer = new Composite(popupWinsow, SWT.NONE);
		// Two grid columns: the label and the column combo share a row, and the other controls
		// span both.
		functionContainer.setLayout(new GridLayout(2, false));
		formData = new FormData();
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(100, -125);
		formData.right = new FormAttachment(100, -5);
		formData.bottom = new FormAttachment(100, -5);
		functionContainer.setLayoutData(formData);

		final Combo typeSelector = new Combo(functionContainer, SWT.READ_ONLY);
		typeSelector.setFont(AMITTools.getProperFont(parent.getDisplay(),
				AMITTools.FontSize_S, SWT.NONE));
		typeSelector.setItems(new String[] { "Direct Print", "QR Code" });
		typeSelector.select(0);
		GridData gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		typeSelector.setLayoutData(gridData);
		typeSelector.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Index 1 only resizes the viewport and updates the preferred size; the image is
				// rebuilt when the column combo next changes. Index 0 also re-renders with
				// directPrint. Both copy the painter's right offset, so the scroll area ends where
				// the painter does.
				if (typeSelector.getSelectionIndex() == 1) {
					FormData data = ((FormData) qrContainer.getLayoutData());
					data.right.offset = ((FormData) painter.getLayoutData()).right.offset;
					// Layout must run before getSize; otherwise the preferred size would still be
					// the old viewport.
					qrContainer.getParent().layout();
					qrCanvas.setPreferSize(qrContainer.getSize());
				} else {
					if (typeSelector.getSelectionIndex() == 0) {
						FormData data = ((FormData) qrContainer.getLayoutData());
						data.right.offset = ((FormData) painter.getLayoutData()).right.offset;
						qrContainer.getParent().layout();
						qrCanvas.setPreferSize(qrContainer.getSize());
						qrCanvas.setImage(QRCodeArray.getDefault().directPrint(
								selectedAccounts));
					} else {
						FormData data = ((FormData) qrContainer.getLayoutData());
						data.right.offset = ((FormData) painter.getLayoutData()).right.offset - 365;
						qrContainer.getParent().layout();
						qrCanvas.setPreferSize(qrContainer.getSize());
						qrCanvas.setImage(QRCodeArray.getDefault().directPrint(
								selectedAccounts));
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Label columnCountLabel = new Label(functionContainer, SWT.NONE);
		columnCountLabel.setFont(AMITTools.getProperFont(parent.getDisplay(),
				AMITTools.FontSize_S, SWT.NONE));
		columnCountLabel
				.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		columnCountLabel.setText("Column :");

		// Offers 1 up to min(accounts, 5) columns, with at least one entry even for an empty list.
		// For example, 3 accounts give 1 to 3, and 8 accounts give 1 to 5.
		String[] defaultColumnSelectorItems = new String[Math.max(Math.min(
				selectedAccounts.size(), 5), 1)];
		for (int i = 0; i < defaultColumnSelectorItems.length; i++) {
			defaultColumnSelectorItems[i] = Integer.toString(i + 1);
		}
		final Combo columnSelector = new Combo(functionContainer, SWT.READ_ONLY);
		columnSelector.setFont(AMITTools.getProperFont(parent.getDisplay(),
				AMITTools.FontSize_S, SWT.NONE));
		columnSelector.setItems(defaultColumnSelectorItems);
		columnSelector.select(0);
		gridData = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);
		gridData.horizontalSpan = 1;
		columnSelector.setLayoutData(gridData);
		columnSelector.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The combo index is zero-based, so index 2 sets three columns.
				QRCodeArray.getDefault().setColumn(
						columnSelector.getSelectionIndex() + 1);

				// In QR Code mode the image is rebuilt with newCreate on the canvas display;
				// otherwise directPrint re-renders the accounts. Either way, setImage disposes the
				// image it replaces.
				if (typeSelector.getSelectionIndex() == 1) {
					qrCanvas.setImage(QRCodeArray.getDefault().newCreate(
							qrCanvas.getDisplay()));
				} else {
					if (typeSelector.getSelectionIndex() == 0) {
						qrCanvas.setImage(QRCodeArray.getDefault().directPrint(
								selectedAccounts));
					} else {
						qrCanvas.setImage(QRCodeArray.getDefault().directPrint(
								selectedAccounts));
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Button previewButton = new Button(functionContainer, SWT.PUSH);
		previewButton.setFont(AMITTools.getProperFont(parent.getDisplay(),
				AMITTools.FontSize_S, SWT.NONE));
		previewButton.setText("Preview");
		gridData = new GridData(SWT.CENTER, SWT.END, true, true);
		gridData.widthHint = 100;
		gridData.horizontalSpan = 2;
		gridData.verticalIndent = 5;
		previewButton.setLayoutData(gridData);
		previewButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Preview goes straight to the shared QRCodeArray instance and passes this
				// dialog's shell, without going through the canvas.
				QRCodeArray.getDefault().edit(
						popupWinsow, null);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

		Button exportButton = new Button(functionContainer, SWT.PUSH);
		exportButton.setFont(AMITTools.getProperFont(parent.getDisplay(),
				AMITTools.FontSize_S, SWT.NONE));
		exportButton.setText("Export");
		gridData = new GridData(SWT.CENTER, SWT.END, true, false);
		gridData.widthHint = 100;
		gridData.horizontalSpan = 2;
		exportButton.setLayoutData(gridData);
		exportButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// printQR does nothing while the canvas has no image.
				qrCanvas.printQR();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Centers the shell over its parent.
		popupWinsow.setLocation(
				parent.getBounds().x
						+ (parent.getBounds().width - popupWinsow.getBounds().width)
						/ 2,
				parent.getBounds().y
						+ (parent.getBounds().height - popupWinsow.getBounds().height)
						/ 2);
		// Opened only after centring, so the shell first appears in its final place. For example,
		// a parent at x=100 and 1080 wide gives x = 100 + (1080 - 880) / 2 = 200.
		popupWinsow.open();
	}
}

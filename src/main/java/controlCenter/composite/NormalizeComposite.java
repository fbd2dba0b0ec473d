/*
 * Gives a composite a background painted to its current size. On each resize it calls the
 * resizeEvent hook and renders drawBackgroundWhenResize into a new image of the new bounds. It
 * then installs that image and disposes the one it replaces. Subclasses can override the two
 * public methods to react to resizes or paint something else.
 */
package controlCenter.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class NormalizeComposite extends Composite{
	public NormalizeComposite(Composite parent, int style) {
		super(parent, style);

		addListener(SWT.Resize, new Listener() {
			private Image lastImage;

			@Override
			public void handleEvent(Event event) {
				if (NormalizeComposite.class.isAssignableFrom(event.widget.getClass())) {
					NormalizeComposite view = (NormalizeComposite) event.widget;
					view.resizeEvent(event);
					// SWT rejects images with zero width or height, so a collapsed widget keeps
					// its previous background.
					if (view.getBounds().width == 0 || view.getBounds().height == 0)
						return;

					Image image = new Image(view.getDisplay(), view.getBounds().width, view.getBounds().height);
					GC localGC = new GC(image);
					view.drawBackgroundWhenResize(localGC, view);
					localGC.dispose();
					view.setBackgroundImage(image);
					// The old image is disposed only after the new one is set, so the widget never
					// holds a disposed background.
					if (lastImage != null && !lastImage.isDisposed())
						lastImage.dispose();
					lastImage = image;
				}
			}
		});
	}

	public void drawBackgroundWhenResize(GC gc, Composite composite) {
		// By default the whole bounds are filled with one solid color.
		Color bColor = new Color(Display.getCurrent(), 0x2e, 0x2e, 0x9b);
		gc.setBackground(bColor);

		gc.fillRectangle(0, 0, composite.getBounds().width, composite.getBounds().height);
	}

	public void resizeEvent(Event event) {
	}

}

/*
 * A Composite that draws one of two background images, a normal one or a highlighted one shown
 * while the mouse is pressed. It calls touchupInside when a release lands inside its bounds. The
 * paint listener either stretches the current image to the widget size or draws it at natural size
 * in the center. On disposal it calls the overridable finish hook.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomImageButton extends Composite{
	public final static int DRAW_FIT_SIZE = 0x00;
	public final static int DRAW_IN_CENTER = 0x01;
	
	private Image normalBackgroundImage = SWTResourceManager.getImage(CustomImageButton.class, "/images/button_test_off.png");
	private Image highlightBackgroundImage = SWTResourceManager.getImage(CustomImageButton.class, "/images/button_test_on.png");
	/**
	 * The constructor overwrites these with the default normal image's size. Later image setters
	 * do not update them.
	 */
	public int properWidth = 120;
	public int properHeight = 40;
	
	private int drawingType = DRAW_FIT_SIZE;
	private boolean isHighLight = false;
	
	public CustomImageButton(Composite parent, int style) {
		super(parent, style | 0x1000000 | 0x40000 | 0x40000000);
		properWidth= normalBackgroundImage.getBounds().width;
		properHeight= normalBackgroundImage.getBounds().height;
		this.setFont(AMITTools.getProperFont(this.getDisplay(),
		AMITTools.FontSize_L,
		0));
		isHighLight = false;
		addMouseListener(new MouseListener() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
			@Override
			public void mouseDown(MouseEvent e) {
				// Any mouse button turns on the highlight.
				isHighLight = true;
				redraw();
			}
			@Override
			public void mouseUp(MouseEvent e) {
				Rectangle bound = ((CustomImageButton)e.widget).getBounds();
				// The mouse coordinates are relative to the widget, so the test rectangle starts
				// at (0, 0) rather than at the widget's position in its parent.
				Rectangle trueBound = new Rectangle(0,0,bound.width,bound.height);
				if (trueBound.contains(e.x, e.y)) {
					touchupInside(e);
				}
				isHighLight = false;
				redraw();
			}
		});
		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				Image drawingImage = null;
				if (isHighLight) {
					drawingImage = highlightBackgroundImage;
				}else {
					drawingImage = normalBackgroundImage;
				}
				if (drawingImage != null) {
					Point srcSize = new Point(drawingImage.getImageData().width, drawingImage.getImageData().height);
					Point destSize = getSize();
					switch (drawingType) {
					case DRAW_FIT_SIZE:
						e.gc.drawImage(drawingImage,
								0, 0, srcSize.x, srcSize.y,
								0, 0, destSize.x, destSize.y);
						break;
					case DRAW_IN_CENTER:
						// For example, a 200x60 widget with a 120x40 image draws it at (40, 10).
						// An image larger than the widget gets negative offsets and is clipped.
						e.gc.drawImage(drawingImage,
								0, 0, srcSize.x, srcSize.y,
								(destSize.x - srcSize.x) / 2, (destSize.y - srcSize.y) / 2, srcSize.x, srcSize.y);
						break;
					default:
						break;
					}
				}
			}
		});
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				finish();
			}
		});
	}
	
	public void setNormalBackGroundImage(Image normalBackgroundImage) {
		// A null image is rejected with a log line, so both images stay non-null. Setting the
		// normal image also clears the highlight.
		if (normalBackgroundImage != null) {
			this.normalBackgroundImage = normalBackgroundImage;
			this.isHighLight = false;
			redraw();
		}else {
			System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " setNormalBackGroundImage Error: null input.");
		}
	}

	public void setHighLightBackGroundImage(Image highlightBackgroundImage) {
		if (highlightBackgroundImage != null) {
			// This image is only stored and shows on the next press.
			this.highlightBackgroundImage = highlightBackgroundImage;
		}else {
			System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + " setHighLightBackGroundImage Error: null input.");
		}
	}

	public void setDrawType (int input) {
		// An unknown type leaves drawingType unchanged, though the widget is still redrawn.
		switch (input) {
		case DRAW_FIT_SIZE:
			drawingType = input;
			break;
		case DRAW_IN_CENTER:
			drawingType = input;
			break;
		default:
			break;
		}
		redraw();
	}
	
	public void touchupInside(MouseEvent event) {}
	/**
	 * This hook runs from the dispose listener. It is empty unless a subclass overrides it.
	 */
	public void finish() {}
}

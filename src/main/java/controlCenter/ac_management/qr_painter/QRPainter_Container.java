/*
 * Draws a rectangle inside its own SWT composite, with a fixed margin on every side, and lets the
 * user select it by clicking and resize it by dragging its right edge, bottom edge or corner.
 * createContainer must run before anything appears: it builds the composite, installs the paint
 * and mouse listeners, and sizes the composite to the stored size plus the margins. The paint
 * listener draws the frame and child outlines, shifted by that margin, and a translucent blue
 * highlight on whatever is selected. select keeps one object selected at a time and repaints.
 * setSize updates the stored size and the composite together.
 */
package controlCenter.ac_management.qr_painter;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class QRPainter_Container implements QRPainter_BasicObject{
	/**
	 * While true, painting adds a red outline around the whole composite and each resize step
	 * prints sizes to standard output.
	 */
	private final boolean DEBUG_MODE = true;
	
	/**
	 * Margin on each side of the rectangle: setSize adds twice this value to the composite size,
	 * and the mouse handler subtracts it from pointer coordinates.
	 */
	public static final int borderWidth = 10;
	public static final int borderHeight = 10;
	
	private Color bColor = null;
	/**
	 * Checked only while dragging; setSize itself accepts any value.
	 */
	private Point minSize = new Point(20, 20);
	/**
	 * getSize returns this same Point, and the setters write into it field by field rather than
	 * replacing it.
	 */
	private Point size = new Point(20, 20);
	private Composite container = null;
	private ArrayList<QRPainter_Object> children = new ArrayList<QRPainter_Object>();
	private boolean isSelected = false;
	/**
	 * May be this container itself, as set by a click on the composite.
	 */
	private QRPainter_BasicObject selectedObject = null;
	// ------------------------------------------------------------------------//
	public QRPainter_Container(int width, int height) {
		super();
		// The container is still null here, so this only records the size; createContainer later
		// applies it to the composite.
		setSize(new Point(width, height));
	}

	// ------------------------------------------------------------------------//
	public void createContainer(Composite parent) {
		if(container != null){
			// A repeated call replaces the earlier composite together with its listeners.
			container.dispose();
		}
		// With NO_REDRAW_RESIZE a resize does not repaint the whole area by itself, so setSize
		// calls paint after resizing.
		container = new Composite(parent, SWT.NO_REDRAW_RESIZE);
		container.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				// The original foreground is saved and restored before the plain outlines, so the
				// blue highlight colour does not carry over into the frame or child outlines.
				Color previousColor = e.gc.getForeground();
				if(getSelection()){
					int previousSize = e.gc.getLineWidth();
					int previousAlpha = e.gc.getAlpha();
					e.gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
					e.gc.setLineWidth(3);
					e.gc.setAlpha(80);
					// Drawn at the margin offset: a size of 100x50 spans x 10 to 110 and y 10 to
					// 60 inside a 120x70 composite.
					e.gc.drawRectangle(borderWidth, borderHeight, size.x, size.y);
					e.gc.setLineWidth(previousSize);
					e.gc.setAlpha(previousAlpha);
				}
				e.gc.setForeground(previousColor);
				e.gc.drawRectangle(borderWidth, borderHeight, size.x, size.y);
				if(DEBUG_MODE){
					e.gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					// Subtracting 1 keeps the outline's right and bottom pixels inside the
					// composite.
					e.gc.drawRectangle(0, 0, container.getSize().x - 1, container.getSize().y - 1);
					e.gc.setForeground(previousColor);
				}
				// Draw children objects.
				for(int i = 0 ; i < children.size() ; i++){
					// Child locations are relative to the rectangle's top-left corner, so each one
					// is shifted by the margin as well.
					QRPainter_Object painter_Object = children.get(i);
					int locationX = painter_Object.getLocation().x;
					int locationY = painter_Object.getLocation().y;
					int sizeX = painter_Object.getSize().x;
					int sizeY = painter_Object.getSize().y;
					if(painter_Object.getSelection()){
						int previousSize = e.gc.getLineWidth();
						int previousAlpha = e.gc.getAlpha();
						e.gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
						e.gc.setLineWidth(3);
						e.gc.setAlpha(80);
						e.gc.drawRectangle(borderWidth + locationX, borderHeight + locationY, sizeX, sizeY);
						e.gc.setLineWidth(previousSize);
						e.gc.setAlpha(previousAlpha);
					}
					e.gc.setForeground(previousColor);
					e.gc.drawRectangle(borderWidth + locationX, borderHeight + locationY, sizeX, sizeY);
				}
			}
		});
		// Runs after the composite exists, because setupEventListener does nothing while container
		// is null.
		setupEventListener();
		
		// Setup data for Container.
		container.setLocation(0, 0);
		// Applies the stored size again so the new composite gets the margins added.
		setSize(size);
		
		// TEST/////////////////////////////////////////////////
		QRPainter_Object test = new QRPainter_Object(20, 20, 100, 50);
		children.add(test);
		test.addToContainer((QRPainter_Container)this);
	}

	// ------------------------------------------------------------------------//
	public Composite getContainer() {
		return container;
	}

	// ------------------------------------------------------------------------//
	private void setupEventListener(){
		// Dimension detector for area.
		if(container!=null){
			// Switch selection on single click.
			container.addMouseListener(new MouseListener() {
				@Override
				public void mouseUp(MouseEvent arg0) {
				}	
				@Override
				public void mouseDown(MouseEvent arg0) {
					// Any press on the composite selects this container and deselects whatever was
					// selected before.
					select(QRPainter_Container.this);
				}	
				@Override
				public void mouseDoubleClick(MouseEvent arg0) {
				}
			});
			
			// Setup event handler for container.
			Listener resizeActionEvent = new Listener() {
				// True only between a press made over a resize zone and the next release.
				private boolean startDrag = false;
				// Cursor code of the edge under the pointer, or SWT.NONE. It is chosen on moves
				// while not dragging and stays fixed during a drag.
				private int mouseType = 0;
				@Override
				public void handleEvent(Event event) {
					// The mouse listener above was added first, so on the same press it runs
					// first; isSelected is already true here even on the click that selects the
					// container.
					if(event.type == SWT.MouseDown){
						if(isSelected){
							if(mouseType != SWT.NONE){
								// Start dragging.
								startDrag = true;
							}else{
								// Start clicking.
								startDrag = false;
							}
						}else{
							startDrag = false;
							mouseType = SWT.NONE;
							container.setCursor(null);
						}
					}else{
						if(event.type == SWT.MouseUp){
							if(isSelected){
								startDrag = false;
							}else{
								startDrag = false;
								mouseType = SWT.NONE;
								container.setCursor(null);
							}
						}else{
							if(event.type == SWT.MouseMove){
								if(isSelected){
									Point containerSize = container.getSize();
									final int rangePixel = 3;
									// Coordinates relative to the rectangle. rightX and bottomY
									// are its far edges, worked back from the composite size: a
									// 120x70 composite gives rightX 100 and bottomY 50.
									final int trueX = event.x - borderWidth;
									final int trueY = event.y - borderHeight;
									final int bottomY = containerSize.y - borderHeight * 2;
									final int rightX = containerSize.x - borderWidth * 2;
									if(startDrag){
										// Doing resize.
										if((trueX >= minSize.x || mouseType == SWT.CURSOR_SIZENS) && (trueY >= minSize.y || mouseType == SWT.CURSOR_SIZEWE)){
											if(mouseType == SWT.CURSOR_SIZEWE){
												if(DEBUG_MODE)System.out.println("WE Mouse: (" + event.x + ", " + event.y + ") Size: (" + size.x + ", " + size.y + ") Container: (" + container.getSize().x + ", " + container.getSize().y + ")");
												setSize(trueX, size.y);
											}else{
												if(mouseType == SWT.CURSOR_SIZENWSE){
													if(DEBUG_MODE)System.out.println("WE Mouse: (" + event.x + ", " + event.y + ") Size: (" + size.x + ", " + size.y + ") Container: (" + container.getSize().x + ", " + container.getSize().y + ")");
													setSize(trueX, trueY);
												}else{
													if(mouseType == SWT.CURSOR_SIZENS){
														if(DEBUG_MODE)System.out.println("WE Mouse: (" + event.x + ", " + event.y + ") Size: (" + size.x + ", " + size.y + ") Container: (" + container.getSize().x + ", " + container.getSize().y + ")");
														setSize(size.x, trueY);
													}
												}
											}
										}						
									}else{
										// Preparing mouse cursor type for resizing dragging.
										if(trueX >= 0 && trueX <= rightX && trueY >= 0 && trueY <= bottomY){
											// Cursor type detection must inside object region.
											if(trueY >= bottomY - rangePixel && trueY <= bottomY){
												// The three-pixel band inside the bottom edge gives
												// the vertical cursor, or the diagonal one where it
												// meets the band inside the right edge. With rightX
												// 100 and bottomY 50, the point (98, 49) lies in
												// that corner.
												if(trueX >= rightX - rangePixel && trueX <= rightX){
													// The cursor changes only when the pointer enters a
													// different zone, not on every move within one.
													if(mouseType != SWT.CURSOR_SIZENWSE){
														container.setCursor(container.getDisplay().getSystemCursor(SWT.CURSOR_SIZENWSE));
														mouseType = SWT.CURSOR_SIZENWSE;
													}
												}else{
													if(mouseType != SWT.CURSOR_SIZENS){
														container.setCursor(container.getDisplay().getSystemCursor(SWT.CURSOR_SIZENS));
														mouseType = SWT.CURSOR_SIZENS;
													}
												}
											}else{
												if(trueX >= rightX - rangePixel && trueX <= rightX){
													if(mouseType != SWT.CURSOR_SIZEWE){
														container.setCursor(container.getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE));
														mouseType = SWT.CURSOR_SIZEWE;
													}
												}else{
													if(mouseType != SWT.NONE){
														container.setCursor(null);
														mouseType = SWT.NONE;
													}
												}
												
											}
										}else{
											// Outside the rectangle the cursor is cleared, so a
											// press there does not start a drag.
											if(mouseType != SWT.NONE){
												container.setCursor(null);
												mouseType = SWT.NONE;
											}
										}
									}
								}else{
									// An unselected container drops any drag state on each move,
									// so resizing needs the container to be selected first.
									startDrag = false;
									mouseType = SWT.NONE;
									container.setCursor(null);
								}
							}
						}
					}
				}
			};
			container.addListener(SWT.MouseDown, resizeActionEvent);
			container.addListener(SWT.MouseMove, resizeActionEvent);
			container.addListener(SWT.MouseUp, resizeActionEvent);
		}
	}

	// ------------------------------------------------------------------------//
	// Only show dimension when selected.
	public void select(QRPainter_BasicObject object) {
		// Remove last selection.
		if(selectedObject != null){
			// Clearing the previous flag first keeps at most one object selected, and null only
			// clears. Selecting the same object again leaves it selected, because it is set after
			// being cleared.
			selectedObject.setSelection(false);
		}
		// Set this one as selection.
		if(object != null){
			object.setSelection(true);
		}
		selectedObject = object;
		// Children are drawn by this composite's paint listener, so one redraw refreshes every
		// highlight.
		paint();
	}
	// ------------------------------------------------------------------------//
	@Override
	public void paint(){
		// Before createContainer there is no composite, so setters only store values.
		if(container != null){
			container.redraw();
		}
	}
	// ------------------------------------------------------------------------//
	@Override
	public void setBackgroundColor(Color color) {
		bColor = color;
		paint();
	}
	// ------------------------------------------------------------------------//
	@Override
	public Color getBackgroundColor() {
		return bColor;
	}
	// ------------------------------------------------------------------------//
	@Override
	public void setMinSize(Point inputSize) {
		// Copies the fields into the existing Point, so later changes to the caller's Point do not
		// move the limit.
		minSize.x = inputSize.x;
		minSize.y = inputSize.y;
	}
	@Override
	public void setMinSize(int width, int height) {
		minSize.x = width;
		minSize.y = height;
	}
	@Override
	public Point getMinSize() {
		return minSize;
	}
	// ------------------------------------------------------------------------//
	@Override
	public void setSize(Point inputSize) {
		// The drag handler works out the rectangle's far edges from the composite size, so the
		// stored size and the composite must change together.
		size.x = inputSize.x;
		size.y = inputSize.y;
		if(container!=null){
			container.setSize(inputSize.x + borderWidth * 2, inputSize.y + borderHeight * 2);
		}
		paint();
	}
	@Override
	public void setSize(int width, int height) {
		size.x = width;
		size.y = height;
		if(container!=null){
			container.setSize(width + borderWidth * 2, height + borderHeight * 2);
		}
		paint();
	}
	@Override
	public Point getSize() {
		return size;
	}
	// ------------------------------------------------------------------------//
	@Override
	public void setSelection(boolean selection) {
		// Only stores the flag and does not repaint; select repaints afterwards.
		isSelected = selection;
	}
	@Override
	public boolean getSelection() {
		return isSelected;
	}
}

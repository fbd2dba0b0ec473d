package controlCenter.ac_management.qr_painter;

import java.lang.ref.WeakReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * The Object Basis class for the painter tools.
 *
 */
public class QRPainter_Object implements QRPainter_BasicObject{
	
	private final boolean DEBUG_MODE = true;
	
	private Color bColor = null;
	private Color fColor = null;

	private Point location = new Point(0,0);
	private Point minSize = new Point(20,20);
	private Point size = new Point(20,20);
	
	private Composite canvas = null;
	
	/**
	 * Starts with an empty referent, so getParentContainer() returns null rather than throwing
	 * until a container is set.
	 */
	private WeakReference<QRPainter_Container> parentContainer = new WeakReference<QRPainter_Container>(null);
	
	private boolean isSelected = false;
	
	/**
	 * No canvas or parent exists yet, so only the stored location and size are set and paint()
	 * does nothing.
	 */
	public QRPainter_Object(int x, int y, int width, int height){
		setLocation(x,y);
		setSize(width,height);
	}
	
	/**
	 * Adds the object to a container object.
	 * 
	 * @param parent the container to add the object to, or null to detach it
	 */
	public void addToContainer(QRPainter_Container parent){
		// A null parent only clears the parent link; an existing canvas is kept.
		if (parent != null){
			setParentContainer(parent);
			createCanvas(parent.getContainer());
			parent.paint();
		}else{
			setParentContainer(null);
		}
	}
	
	private void createCanvas(Composite parent){
		// Re-adding disposes the previous canvas, so only one widget per object exists.
		if (canvas != null) canvas.dispose();
		canvas = new Composite(parent, SWT.NO_BACKGROUND | SWT.NO_REDRAW_RESIZE);
		setupEventListener();
		// The new canvas gets the location and size stored before it existed.
		setLocation(location);
		setSize(size);
	}
	
	/**
	 * Returns the used canvas
	 * @return the canvas of the object, or null if not created yet
	 */
	public Composite getCanvas(){
		return canvas;
	}
	
	private void setupEventListener(){
		if (canvas != null){
			canvas.addMouseListener(new MouseListener(){
				@Override
				public void mouseUp(MouseEvent e) {}

				@Override
				public void mouseDown(MouseEvent e) {
					QRPainter_Container parent = getParentContainer();
					if (parent != null) parent.select(QRPainter_Object.this);
				}

				@Override
				public void mouseDoubleClick(MouseEvent e) {}
			});
			Listener resizeActionEvent = new Listener(){
				// mouseType 0 means no cursor has been set by this listener.
				private boolean startDrag = false;
				private int mouseType = 0;
				
				
				@Override
				public void handleEvent(Event event) {
					if (event.type == SWT.MouseDown){
						if (isSelected){
							// Any cursor this listener has set, including the hand, arms the drag,
							// but only the three resize cursors change the size.
							if (mouseType != 0) startDrag = true;
							else startDrag = false;
						}else{
							startDrag = false;
							mouseType = 0;
							canvas.setCursor(null);
						}
					}else if (event.type == SWT.MouseUp){
						if (isSelected){
							startDrag = false;
						}else{
							startDrag = false;
							mouseType = 0;
							canvas.setCursor(null);
						}
					}else if (event.type == SWT.MouseMove){
						if (isSelected){
							Point containerSize = canvas.getSize();
							// The band along the right and bottom edges is 3 pixels wide. A 100x50
							// canvas gives x 97..100 for right and y 47..50 for bottom; both at
							// once is the corner.
							int rangePixel = 3;
							int trueX = event.x;
							int trueY = event.y;
							int bottomY = containerSize.y;
							int rightX = containerSize.x;
							
							// calc real resizing values
							if (startDrag){ // resizing Object
								// Event coordinates are relative to the canvas, so the mouse
								// position becomes the new width or height. A move is ignored
								// while a coordinate being resized is below minSize.
								if ((trueX >= minSize.x || mouseType == SWT.CURSOR_SIZENS) && (trueY >= minSize.y || mouseType == SWT.CURSOR_SIZEWE)){
									if (mouseType == SWT.CURSOR_SIZEWE){
										if (DEBUG_MODE) System.out.println("WE Mouse: ("+event.x+", "+event.y+") Size: ("+size.x+", "+size.y+") Container: ("+canvas.getSize().x+", "+canvas.getSize().y+")");
										setSize(trueX, size.y);
									}else if (mouseType == SWT.CURSOR_SIZENWSE){
										if (DEBUG_MODE) System.out.println("WE Mouse: ("+event.x+", "+event.y+") Size: ("+size.x+", "+size.y+") Container: ("+canvas.getSize().x+", "+canvas.getSize().y+")");
										setSize(trueX, trueY);
									}else if (mouseType == SWT.CURSOR_SIZENS){
										if (DEBUG_MODE) System.out.println("WE Mouse: ("+event.x+", "+event.y+") Size: ("+size.x+", "+size.y+") Container: ("+canvas.getSize().x+", "+canvas.getSize().y+")");
										setSize(size.x, trueY);
									}
								}
							}else{
								if (trueX >= 0 && trueX <= rightX && trueY >= 0 && trueY <= bottomY){
									if (trueY >= bottomY-rangePixel && trueY <= bottomY){
										if (trueX >= rightX-rangePixel && trueX <= rightX){
											// A new cursor is only set when the edge type changes.
											if (mouseType != SWT.CURSOR_SIZENWSE){
												canvas.setCursor(canvas.getDisplay().getSystemCursor(SWT.CURSOR_SIZENWSE));
												mouseType = SWT.CURSOR_SIZENWSE;
											}
										}else{
											if (mouseType != SWT.CURSOR_SIZENS){
												canvas.setCursor(canvas.getDisplay().getSystemCursor(SWT.CURSOR_SIZENS));
												mouseType = SWT.CURSOR_SIZENS;
											}
										}
									}else if (trueX >= rightX-rangePixel && trueX <= rightX){
										if (mouseType != SWT.CURSOR_SIZEWE){
											canvas.setCursor(canvas.getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE));
											mouseType = SWT.CURSOR_SIZEWE;
										}
									}else{
										if (mouseType != SWT.CURSOR_HAND){
											canvas.setCursor(canvas.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
											mouseType = SWT.CURSOR_HAND;
										}
									}
								}else{
									// Outside the canvas the cursor is cleared.
									if (mouseType != 0){
										canvas.setCursor(null);
										mouseType = 0;
									}
								}
							}
						}else{
							startDrag = false;
							mouseType = 0;
							canvas.setCursor(null);
						}
					}
				}
				
			};
			canvas.addListener(SWT.MouseDown, resizeActionEvent);
			canvas.addListener(SWT.MouseMove, resizeActionEvent);
			canvas.addListener(SWT.MouseUp, resizeActionEvent);
		}
	}
	
	/**
	 * Set the foreground color
	 * 
	 * @param color the color to set
	 */
	public void setForegroundColor(Color color){
		fColor = color;
		paint();
	}
	
	/**
	 * Return the currently set foreground color
	 * 
	 * @return the foreground color
	 */
	public Color getForegroundColor(Color color){
		return fColor;
	}
	
	/**
	 * Set the location of the object in a container
	 * 
	 * @param inputLocation position of the object
	 */
	public void setLocation(Point inputLocation){
		location.x = inputLocation.x;
		location.y = inputLocation.y;
		// The canvas sits 10 pixels right of and below the stored location, so (5,5) places it at
		// (15,15).
		if (canvas != null) canvas.setLocation(inputLocation.x + 10, inputLocation.y + 10);
		paint();
	}
	
	/**
	 * Set the location of the object in a container
	 * 
	 * @param x x-Position of the object
	 * @param y y-Position of the object
	 */
	public void setLocation(int x, int y){
		location.x = x;
		location.y = y;
		if (canvas != null) canvas.setLocation(x + 10, y + 10);
		paint();
	}
	
	/**
	 * Return the set location of the object in a container
	 * 
	 * @return Location point of the object in the container
	 */
	public Point getLocation(){
		// Returns the stored Point itself. Changing it alters the location without moving the
		// canvas.
		return location;
	}
	
	/**
	 * Set the parent container of the object
	 * 
	 * @param container the container the object should stay in
	 */
	public void setParentContainer(QRPainter_Container container){
		parentContainer = new WeakReference<QRPainter_Container>(container);
	}
	
	/**
	 * Return the parent container of this object if set
	 * 
	 * @return parent container of the object
	 */
	public QRPainter_Container getParentContainer(){
		return parentContainer.get();
	}
	
	/**
	 * The paint method call will be use to render the object in a container correct
	 */
	@Override
	public void paint(){
		QRPainter_Container parent = parentContainer.get();
		if (parent != null){
			parent.paint();
		}
	}

	@Override
	public void setBackgroundColor(Color color) {
		bColor = color;
		paint();
	}

	@Override
	public Color getBackgroundColor() {
		return bColor;
	}

	@Override
	public void setMinSize(Point inputSize) {
		// The current size is not checked against the new minimum.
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
	
	@Override
	public void setSize(Point inputSize) {
		size.x = inputSize.x;
		size.y = inputSize.y;
		if (canvas != null) canvas.setSize(inputSize);
		paint();
	}
	
	@Override
	public void setSize(int width, int height) {
		size.x = width;
		size.y = height;
		if (canvas != null) canvas.setSize(width, height);
		paint();
	}

	@Override
	public Point getSize() {
		return size;
	}
	
	@Override
	public void setSelection(boolean selected) {
		// Cursor and drag state are not reset here; the next mouse event on the canvas resets
		// them.
		isSelected = selected;
	}

	@Override
	public boolean getSelection() {
		return isSelected;
	}
}

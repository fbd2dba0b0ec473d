/*
 * Shows one access point as a draggable icon on a map, holding its MAC, its data record, a
 * coverage radius and a location in unscaled map units. The location is multiplied by the node's
 * scale when pushed to the attached canvas and divided by it when read back after a drag, so
 * setLocation, setScale and dragging stay consistent. setCanvas wires a painted icon, a tooltip, a
 * context menu (detail, coverage edit, delete) and drag handling onto a canvas, disposing any
 * canvas attached before. When USE_INFORMATION_IMAGE is set, location, data and drag changes
 * rebuild an off-screen callout image describing the node. Delete and coverage edits reach
 * subclasses through two empty hooks.
 */
package controlCenter.map;

import controlCenter.statistic.GraphBasicClass;
import controlCenter.tools.AMITTools;
import controlCenter.tools.STSWTTools;

import java.awt.MouseInfo;
import java.lang.ref.WeakReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class MapCNode_AP {
	/**
	 * Shared by all nodes; when true, setLocation, setAP and the drag callback rebuild the
	 * information image at once instead of leaving it stale.
	 */
	public static boolean USE_INFORMATION_IMAGE = false;
	
	public final static String Icon_Path_AP = "/images/ap_icon.png";
	
	public final static int DEFAULT_WIDTH = 64;
	public final static int DEFAULT_HEIGHT = 64;
		
	private String mac = "00:00:00:00:00:00";
	private GraphBasicClass apData = null;
	/**
	 * Held weakly so this node does not keep its canvas alive; every use calls get() again, which
	 * yields null after setCanvas(null) or once nothing else holds the canvas.
	 */
	private WeakReference<Canvas> nodeIcon = new WeakReference<Canvas>(null);
	/**
	 * Factor from map units to on-screen pixels.
	 */
	private float scale = 1;
	private double coverageRadius = 2.0;
	/**
	 * Map-unit position; the canvas is placed at location times scale, e.g. (100, 40) at scale 1.5
	 * lands at pixel (150, 60).
	 */
	private Point location = new Point(0, 0);
	/**
	 * Set when the detail window opens and cleared by that window's dispose listener, so
	 * updateNodeInformation only targets an open window.
	 */
	private Shell statusWindow = null;
	private Image informationImage = null;
	/**
	 * Set to true whenever the cached information image is discarded; this class never sets it
	 * back to false.
	 */
	public boolean needChangeTexture = true;
	
	public MapCNode_AP()
	{}
	
	public MapCNode_AP(String inputMAC)
	{
		mac = inputMAC;
	}
	
	/**
	 * ap must be non-null; its mac becomes this node's identity.
	 */
	public MapCNode_AP(GraphBasicClass ap)
	{
		mac = ap.mac;
		apData = ap;
	}
	
	public double getCoverage()
	{
		return coverageRadius;
	}
	
	public void setCoverage(double input )
	{
		coverageRadius = input;
	}
	
	public String getNodeMAC()
	{
		return mac;
	}
	
	/**
	 * Stores the map-unit position and, if a canvas is attached, moves it to the scaled position
	 * with the fraction truncated.
	 */
	public void setLocation(int x , int y)
	{
		location.x = x;
		location.y = y;
		
		if(nodeIcon.get() != null)
		{
			int scaledX = (int)(location.x * scale);
			int scaledY = (int)(location.y * scale);
			
			nodeIcon.get().setLocation(scaledX, scaledY);
		}
		if(USE_INFORMATION_IMAGE )
			reconstructInformationWindow();
	}
	
	public Point getLocation()
	{
		// Returns a copy, so moving the node must go through setLocation.
		return new Point(location.x, location.y);
	}
	
	public void setAP(GraphBasicClass ap)
	{
		apData = ap;
		if(USE_INFORMATION_IMAGE )
			reconstructInformationWindow();
	}
	
	public GraphBasicClass getAP()
	{
		return apData;
	}
	
	/**
	 * Posts the redraw to the UI thread with asyncExec, so it can be called from other threads;
	 * nothing is posted while no detail window is open.
	 */
	public void updateNodeInformation() {
		if (statusWindow != null) {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					// the window may have been closed before this runs
					Shell window = statusWindow;
					if (window != null && !window.isDisposed()) {
						window.redraw();
					}
				}
			});
		}
	}
	
	public void setCanvas(Canvas canvas)
	{
		setCanvas(canvas, null);
	}
	
	/**
	 * Re-attaching the same canvas does nothing, which keeps listeners from being added twice; a
	 * different canvas first disposes the old one and its background image, and null just disposes
	 * and detaches the current one. dragExMove is passed through to the drag helper.
	 */
	public void setCanvas(Canvas canvas, final Runnable dragExMove)
	{
		if(canvas != null)
		{
			if(nodeIcon.get() != canvas)
			{
				if(nodeIcon.get() != null)
				{
					if(nodeIcon.get().getBackgroundImage() != null)
						nodeIcon.get().getBackgroundImage().dispose();
					nodeIcon.get().dispose();
				}
				canvas.addPaintListener(new PaintListener()
				{
					public void paintControl(PaintEvent e) 
					{
						Image image;
						
						// The icon is fetched on every paint and drawn from its full source size
						// into a destination scaled by scale, e.g. a 64x64 icon at 0.5 covers
						// 32x32.
						image = SWTResourceManager.getImage( this.getClass() , MapCNode_AP.Icon_Path_AP);
						
						if(image != null)
						{
							int xStart =0;
							int yStart =0;
							
							int LTOMScrTarWidth = image.getImageData().width;
							int LTOMScrTarHeight = image.getImageData().height;
							int LTOMUIOffsetWidth =(int)( image.getImageData().width * scale );
							int LTOMUIOffsetHeight =(int)( image.getImageData().height * scale );
							
							e.gc.drawImage(image , xStart, yStart,LTOMScrTarWidth,LTOMScrTarHeight,
									xStart,yStart,LTOMUIOffsetWidth, LTOMUIOffsetHeight );
						}
					}
				});
				
				canvas.setToolTipText(mac);
				// The anonymous listeners need a final reference to this node.
				final MapCNode_AP apNode = this;
				Menu menu = new Menu(canvas);
				canvas.setMenu(menu);
				
				MenuItem detail = new MenuItem(menu , SWT.PUSH );
				detail.setText("Detail");
				detail.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected( SelectionEvent e )
					{
						//pop up the status window at the mouse position
						java.awt.Point point = MouseInfo.getPointerInfo().getLocation();
						// The window opens at the AWT pointer position in screen coordinates.
						statusWindow = MapAPWindow.PopupStatusWindow( nodeIcon.get().getShell(), true, apNode , new Point(point.x, point.y) );
						statusWindow.addDisposeListener(new DisposeListener(){
							public void widgetDisposed(DisposeEvent e) {
								statusWindow = null;
							}				
						});
					}
				});
				
				MenuItem editCoverage = new MenuItem (menu , SWT.PUSH );
				editCoverage.setText("Edit Coverage");
				editCoverage.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected( SelectionEvent e )
					{
						java.awt.Point point = MouseInfo.getPointerInfo().getLocation();
						Shell editWindowShell = MapAPWindow.PopupEditCoverageWindow(nodeIcon.get().getShell(), 
								apNode, new Point(point.x, point.y));
						
						// The coverage hook runs when the edit window is disposed, however it was
						// closed.
						editWindowShell.addDisposeListener(new DisposeListener(){
							public void widgetDisposed(DisposeEvent e) {
								informCoverageChange(apNode);
							}							
						});
					}
				});
				
				final MapCNode_AP deleteTarget = this;
				
				MenuItem delete = new MenuItem(menu , SWT.PUSH);
				delete.setText("Delete");
				delete.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected( SelectionEvent e )
					{
						informDeleteClicked(deleteTarget);
					}
				});
				
				// The runnable given here reads the canvas's pixel position back into map units,
				// e.g. pixel 150 at scale 1.5 gives 100, and rebuilds the callout if enabled.
				STSWTTools.AddSWTDragListener( canvas, true, dragExMove, new Runnable(){
					public void run() {
						Canvas target = nodeIcon.get();
						if(target != null)
						{
							location.x = (int)(target.getLocation().x / scale);
							location.y = (int)(target.getLocation().y / scale);
							
							if(USE_INFORMATION_IMAGE)
								reconstructInformationWindow();
						}
					}
				}, null);
				
				// The reference is replaced only after wiring, so normalizeCanvas sizes and places
				// the new canvas.
				nodeIcon = new WeakReference<Canvas>(canvas);
				
				normalizeCanvas();
			}
		}
		else
		{
			if(nodeIcon.get() != null)
			{
				if(nodeIcon.get().getBackgroundImage() != null)
					nodeIcon.get().getBackgroundImage().dispose();
				nodeIcon.get().dispose();
				nodeIcon = new WeakReference<Canvas>(null);
			}
			
		}
	}		
	
	public Canvas getCanvas()
	{
		return nodeIcon.get();
	}
	
	public float getScale()
	{
		return scale;
	}
	
	public void setScale(float inputScale)
	{
		// Only an actual change resizes, repositions and repaints the canvas.
		if(scale != inputScale)
		{
			scale = inputScale;
			
			if(nodeIcon.get() != null)
			{
				normalizeCanvas();
				nodeIcon.get().redraw();
			}
		}
	}
	
	public String getAPName()
	{
		// Gives "--" when no data record is attached; these getters feed the callout rows.
		String output = getAP() != null ? getAP().deviceName:"--";
		return output;
	}
	
	public String getAPModel()
	{
		String output = getAP() != null ? getAP().model:"--";
		return output;
	}
	
	public String getAPIPAddress()
	{
		String output = getAP() != null ? getAP().address:"--";
		return output;
	}
	
	/**
	 * Discards the cached image, then rebuilds it only if a canvas is attached, so with no canvas
	 * informationImage stays null. Positions are mapped to map units times maxScale 2: a 300-pixel
	 * parent at scale 1.5 becomes 400. Synchronized together with getInformationImage.
	 */
	public synchronized void reconstructInformationWindow()
	{
		if( informationImage != null )
		{
			informationImage.dispose();
			informationImage = null;
			needChangeTexture = true;
		}
		
		Canvas canvas = getCanvas();
		if( canvas != null )
		{
			float maxScale = 2;
			Point parentSize = canvas.getParent().getSize();
			parentSize.x = (int)(parentSize.x / scale * maxScale);
			parentSize.y = (int)(parentSize.y / scale * maxScale);
			
			Rectangle canvasRect = canvas.getBounds();
			canvasRect.x = (int)(canvasRect.x / scale * maxScale);
			canvasRect.y = (int)(canvasRect.y / scale * maxScale);
			canvasRect.width = (int)(canvasRect.width / scale * maxScale);
			canvasRect.height = (int)(canvasRect.height / scale * maxScale);
			
			// A throwaway 20x20 image supplies a GC to measure text before the final size is
			// known.
			Image image = new Image( canvas.getDisplay() , 20 , 20 );
			GC gc = new GC( image );
			gc.setFont( AMITTools.getProperFont( canvas.getDisplay() ,(int)(AMITTools.FontSize_S * maxScale) , SWT.NORMAL) );
			
			String[] titleStrings = new String[]{"AP Name: " , "Model: " , "IP Address: " , "MAC Address: "};
			String[] contentStrings = new String[]{
					getAPName(),
					getAPModel(),
					getAPIPAddress(),
					getNodeMAC()
			};
			
			int borderWidth = 30;
			// Row height is the height of "Ag" plus 12; the window is four rows plus a 30-pixel
			// border top and bottom.
			int properTextRowHeight = gc.textExtent("Ag").y + 12;
			int informationWindowProperWidth = 520;
			int informationWindwoProperHeight = titleStrings.length * properTextRowHeight + borderWidth * 2;
			
			// The callout starts 30 pixels right of the icon; it is lifted if it would pass the
			// parent's bottom and flipped left if it would pass the right edge, e.g. parent width
			// 800 and icon right edge 400 give 430 + 520 > 800, so it starts at icon x minus 550.
			int properStartX = canvasRect.x + canvasRect.width + 30;
			int properStartY = canvasRect.y;
			boolean isRight = true;
			
			if( properStartY + informationWindwoProperHeight > parentSize.y )
				properStartY = parentSize.y - informationWindwoProperHeight;
			
			if( properStartX + informationWindowProperWidth > parentSize.x )
			{
				isRight = false;
				properStartX = canvasRect.x - 30 - informationWindowProperWidth;
			}
			
			// Bitmap size is the window width plus both borders, 12 for the shadow offset and 1,
			// by the window height plus 20; scaledTo only supplies ImageData of that size.
			ImageData imageData = image.getImageData().scaledTo(
					informationWindowProperWidth + borderWidth * 2 + 12 + 1,
					informationWindwoProperHeight + 20);
			Path windowPath = new Path( canvas.getDisplay() );
			
			// The arrow runs from the icon's facing edge midpoint to a 40-pixel base centred on
			// the callout's near side; corners are rounded with 30-pixel quadratic curves.
			if( isRight )
			{
				Point arrawPointA = new Point( canvasRect.x + canvasRect.width + 2, 
						canvasRect.y + canvasRect.height / 2 );
				Point arrawPointB = new Point( properStartX, properStartY +
						(int)(informationWindwoProperHeight / 2 - 20) );
				Point arrawPointC = new Point( properStartX, properStartY +
						(int)(informationWindwoProperHeight / 2 + 20));
				Point quadPointA = new Point( properStartX, properStartY );
				Point quadPointB = new Point( properStartX + informationWindowProperWidth, properStartY );
				Point quadPointC = new Point( properStartX + informationWindowProperWidth,
						properStartY + informationWindwoProperHeight );
				Point quadPointD = new Point( properStartX, properStartY + informationWindwoProperHeight);
				
				windowPath.moveTo( arrawPointA.x , arrawPointA.y );
				windowPath.lineTo( arrawPointB.x , arrawPointB.y );
				windowPath.lineTo( quadPointA.x , quadPointA.y + 30 );
				windowPath.quadTo( quadPointA.x , quadPointA.y, quadPointA.x + 30, quadPointA.y);
				windowPath.lineTo( quadPointB.x - 30 , quadPointB.y );
				windowPath.quadTo( quadPointB.x, quadPointB .y, quadPointB.x, quadPointB.y + 30);
				windowPath.lineTo( quadPointC.x , quadPointC.y - 30 );
				windowPath.quadTo( quadPointC.x , quadPointC.y, quadPointC.x - 30, quadPointC.y);
				windowPath.lineTo( quadPointD.x + 30, quadPointD.y );
				windowPath.quadTo( quadPointD.x , quadPointD.y, quadPointD.x, quadPointD.y - 30);
				windowPath.lineTo( arrawPointC.x , arrawPointC.y );
				windowPath.close();
			}
			else
			{
				Point arrawPointA = new Point( canvasRect.x - 2, 
						canvasRect.y + canvasRect.height / 2 );
				Point arrawPointB = new Point( properStartX + informationWindowProperWidth, properStartY +
						(int)(informationWindwoProperHeight / 2 - 20) );
				Point arrawPointC = new Point( properStartX + informationWindowProperWidth, properStartY +
						(int)(informationWindwoProperHeight / 2 + 20));
				Point quadPointA = new Point( properStartX, properStartY );
				Point quadPointB = new Point( properStartX + informationWindowProperWidth, properStartY );
				Point quadPointC = new Point( properStartX + informationWindowProperWidth,
						properStartY + informationWindwoProperHeight );
				Point quadPointD = new Point( properStartX, properStartY + informationWindwoProperHeight);
				
				windowPath.moveTo( quadPointA.x , quadPointA.y + 30 );
				windowPath.quadTo( quadPointA.x , quadPointA.y, quadPointA.x + 30, quadPointA.y);
				windowPath.lineTo( quadPointB.x - 30 , quadPointB.y );
				windowPath.quadTo( quadPointB.x, quadPointB .y, quadPointB.x, quadPointB.y + 30);			
				windowPath.lineTo( arrawPointB.x , arrawPointB.y );
				windowPath.lineTo( arrawPointA.x , arrawPointA.y );
				windowPath.lineTo( arrawPointC.x , arrawPointC.y );
				windowPath.lineTo( quadPointC.x , quadPointC.y - 30 );
				windowPath.quadTo( quadPointC.x , quadPointC.y, quadPointC.x - 30, quadPointC.y);
				windowPath.lineTo( quadPointD.x + 30, quadPointD.y );
				windowPath.quadTo( quadPointD.x , quadPointD.y, quadPointD.x, quadPointD.y - 30);
				windowPath.close();
			}
			
			//move the origin
			Transform tr = new Transform( canvas.getDisplay() );
			// Maps the callout's left edge minus the border to x 0 and its top to y 1 in the
			// bitmap.
			int translateX = -( properStartX - borderWidth );
			int translateY = -( properStartY ) + 1;
			tr.translate(translateX, translateY);
			
			//draw the window
			image.dispose();
			image  = new Image( canvas.getDisplay() , imageData );
			gc.dispose();
			gc = new GC( image );
			gc.setFont( AMITTools.getProperFont( canvas.getDisplay() ,(int)(AMITTools.FontSize_S * maxScale), SWT.NORMAL) );
			//draw the shadow
			int whitePixel = 0xFFFFFF;
			int[][] alphaData = new int[imageData.width][imageData.height];
			
			gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			tr.translate(12f, 12f);
			gc.setTransform(tr);
			gc.fillPath(windowPath);
			imageData = image.getImageData();
			for(int i = 0 ; i < imageData.width * imageData.height ; i ++)
			{
				int x = i % imageData.width;
				int y = i / imageData.width;
				
				int pixel = imageData.getPixel(x , y);
				
				if(pixel == 0)
					alphaData[x][y] = (int)(0.18 * 255);
				else if(pixel != whitePixel)
					alphaData[x][y] = (int)(0.06 * 255);
			}
			
			tr.translate(-12f, -12f);
			gc.setTransform(null);
			gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			gc.fillRectangle(0, 0, imageData.width, imageData.height);
			
			//draw the window
			gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			gc.setTransform(tr);			
			gc.setLineWidth(3);
			gc.drawPath(windowPath);
			gc.fillPath(windowPath);
			imageData = image.getImageData();
			// Second pass at the real position: solid pixels get 232, edge pixels 232 if already
			// in the shadow else 80; pixels hit by neither stay 0, fully transparent.
			for(int i = 0 ; i < imageData.width * imageData.height ; i ++)
			{
				int x = i % imageData.width;
				int y = i / imageData.width;
				
				int pixel = imageData.getPixel(x , y);
				
				if(pixel == 0)
					alphaData[x][y] = 232;
				else if(pixel != whitePixel)
				{
					if(alphaData[x][y] != 0)
						alphaData[x][y] = 232;
					else
						alphaData[x][y] = 80;
				}
			}
			
			// Only after both masks are read is the visible picture painted: a dark gray shadow
			// offset by 12, then the light gray body with a 3-pixel outline.
			gc.setTransform(null);
			gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			gc.fillRectangle(0, 0, imageData.width, imageData.height);
			gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
			tr.translate(12f, 12f);
			
			gc.setTransform(tr);
			gc.fillPath(windowPath);
			gc.setTransform(null);
			
			//draw the window
			tr.translate(-12f, -12f);
			gc.setTransform(tr);
			gc.setBackground(SWTResourceManager.getColor(232, 232, 232));
			
			gc.fillPath(windowPath);
			
			gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
			gc.setLineWidth(3);
			gc.setAlpha(255);
			gc.drawPath(windowPath);
			
			int maxTitleWidth = 0;
			gc.setAlpha(255);
			gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_MAGENTA));
			// Titles are drawn inside the border and the widest one is kept so values line up in
			// one column.
			for(int j = 0 ; j < titleStrings.length ; j ++)
			{
				gc.drawText(titleStrings[j], properStartX + borderWidth, properStartY + borderWidth + properTextRowHeight * j, true);
				maxTitleWidth = Math.max(maxTitleWidth, gc.textExtent(titleStrings[j]).x);
			}
			
			gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
			
			for(int j = 0 ; j < contentStrings.length ; j ++)
			{
				// Values of 22 or more characters are cut to 21 plus "..."; the value column also
				// shifts by 6 times scale.
				if(contentStrings[j].length() < 22)
					gc.drawText(contentStrings[j], properStartX + borderWidth + maxTitleWidth + (int)(6 * scale), properStartY + borderWidth + properTextRowHeight * j, true);
				else
					gc.drawText(contentStrings[j].substring(0,21) + "...", properStartX + borderWidth + maxTitleWidth + (int)(6 * scale), properStartY + borderWidth + properTextRowHeight * j, true);
			}
			
			windowPath.dispose();
			tr.dispose();
			gc.dispose();
			
			// alphaData is indexed [x][y]; alpha is applied to fresh ImageData and a new Image
			// built from it.
			imageData = image.getImageData();
			for(int i = 0 ; i < alphaData.length ; i ++)
			{
				for(int j = 0 ; j < alphaData[i].length ; j ++)
					imageData.setAlpha(i , j , alphaData[i][j]);
			}
			
			image.dispose();
			
			image  = new Image( canvas.getDisplay() , imageData );
			
			informationImage = image;
		}
	}
	
	public synchronized Image getInformationImage()
	{
		// Builds lazily, yet still returns null when no canvas is attached.
		if( informationImage == null )
			reconstructInformationWindow();
		
		return informationImage;
	}
	
	/**
	 * Needs an attached canvas; sizes it to the scaled icon and places it at the scaled location.
	 */
	private void normalizeCanvas()
	{
		Image image;
		
		image = SWTResourceManager.getImage( this.getClass(), Icon_Path_AP );
		
		int LTOMUIOffsetWidth =(int)( image.getImageData().width * scale );
		int LTOMUIOffsetHeight =(int)( image.getImageData().height * scale );
		
		nodeIcon.get().setSize(LTOMUIOffsetWidth, LTOMUIOffsetHeight);
		int scaledX = (int)(location.x * scale);
		int scaledY = (int)(location.y * scale);
		nodeIcon.get().setLocation(scaledX, scaledY);
	}
	
	/**
	 * Empty hooks for subclasses, called from the Delete item and after the coverage editor
	 * closes.
	 */
	protected void informDeleteClicked(MapCNode_AP target) {}
	
	protected void informCoverageChange(MapCNode_AP target){}
}

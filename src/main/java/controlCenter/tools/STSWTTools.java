/*
 * Builds SWT mouse listeners that let the user drag a control by its left button, optionally kept
 * inside its parent, and attaches them. Each created listener keeps its own drag state across
 * MouseDown, MouseMove and MouseUp, so one listener serves all three events of one control.
 * Optional callbacks run at the start of a drag, after each move and at release.
 */
package controlCenter.tools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class STSWTTools 
{

	
	/**
	 * Create a default SWT Drag Listener
	 * 
	 * @return
	 */
	public static Listener CreateSWTDragListener()
	{
		return CreateSWTDragListener(null, null, null);
	}
	
	
	public static Listener CreateSWTDragListener(Runnable extStart, Runnable extMove, Runnable extEnd)
	{
		return CreateSWTDragListener(false, extStart, extMove, extEnd);
	}
	
	
	
	public static Listener CreateSWTDragListener(boolean isBlocked, Runnable extStart, Runnable extMove, Runnable extEnd)
	{
		// Create Listener
		Listener dragListener = new Listener()
		{
			
			// Drag Status
			private boolean isDrag = false;
			private Control target = null;
			// The pointer position inside the control at press time, which moves keep fixed.
			private Point oldPoint = new Point(0, 0);
			
			@Override
			public void handleEvent(Event event) 
			{				
				switch(event.type)
				{
					case SWT.MouseDown:
						
						if (event.button == 1)
						{
							isDrag = true;
							// A widget that is not a Control leaves the target null, so its moves
							// are ignored.
							target = Control.class.isAssignableFrom(event.widget.getClass()) ? ((Control) event.widget) : null;
							oldPoint.x = event.x;
							oldPoint.y = event.y;	
							
							// External Run
							if (extStart != null)				
								extStart.run();
						}
						break;						
					case SWT.MouseUp:
						// Any button release ends the drag and runs extEnd, even when no drag was
						// active.
						isDrag = false;
						target = null;	
						oldPoint.x = 0;
						oldPoint.y = 0;	
						
						// External Run
						if (extEnd != null)				
							extEnd.run();
						break;						
					case SWT.MouseMove:
						if (isDrag && target != null && target.getDragDetect())
						{
							// Moved Position
							int x = target.getLocation().x + (event.x - oldPoint.x);
							int y = target.getLocation().y + (event.y - oldPoint.y);
							
							// Set Position
							if (isBlocked)
							{
								// The position is kept between 0 and parent size minus control
								// size. With a parent 300 wide, a control 100 wide and x 250, x
								// becomes 200. A control larger than its parent is pinned at 0.
								int properX = Math.min(x, ((Control) target).getParent().getSize().x - ((Control) target).getSize().x);
								int properY = Math.min(y, ((Control) target).getParent().getSize().y - ((Control) target).getSize().y);
								properX = Math.max(properX, 0);
								properY = Math.max(properY, 0);
								target.setLocation(properX, properY);
							}
							else
								target.setLocation(x, y);
							
							// External Run
							if (extMove != null)
								extMove.run();
						}
						break;
					default:
						break;
				}
			}
			
		};
		
		return dragListener;
	}
	
	/**
	 * Add default SWT Listener to target
	 * 
	 * @param target
	 */
	public static void AddSWTDragListener(Control target)
	{
		AddSWTDragListener(target, null, null, null);
	}
	
	
	/**
	 * Add default SWT Listener to target with Extension Runnables
	 * 
	 * @param target
	 * @param extStart
	 * @param extMove
	 * @param extEnd
	 */
	public static void AddSWTDragListener(Control target, Runnable extStart, Runnable extMove, Runnable extEnd)
	{
		AddSWTDragListener(target, false, extStart, extMove, extEnd);
	}
	
	
	/**
	 * Add default SWT Listener to target with Extension Runnables
	 * 
	 * @param target
	 * @param extStart
	 * @param extMove
	 * @param extEnd
	 */
	public static void AddSWTDragListener(Control target, Boolean blocked, Runnable extStart, Runnable extMove, Runnable extEnd)
	{
		// blocked is unboxed here, so it must not be null.
		Listener dragListener = CreateSWTDragListener(blocked, extStart, extMove, extEnd);
		
		target.addListener(SWT.MouseDown, dragListener);
		target.addListener(SWT.MouseMove, dragListener);
		target.addListener(SWT.MouseUp, dragListener);
	}
	
}

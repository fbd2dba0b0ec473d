/*
 * Declares what a painter element supports: a repaint request, a background colour, minimum and
 * current size with Point and width-height setters, and a selection flag.
 */
package controlCenter.ac_management.qr_painter;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;

public interface QRPainter_BasicObject {
	public void paint();
	
	public void setBackgroundColor(Color color);
	public Color getBackgroundColor();
	
	public void setMinSize(Point minSize);
	public void setMinSize(int width, int height);
	public Point getMinSize();
	
	public void setSize(Point size);
	public void setSize(int width, int height);
	public Point getSize();
	
	public void setSelection(boolean selection);
	public boolean getSelection();
}

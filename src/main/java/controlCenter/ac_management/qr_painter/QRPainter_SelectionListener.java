/*
 * Declares a single callback that receives the painter object reported as selected.
 */
package controlCenter.ac_management.qr_painter;

public interface QRPainter_SelectionListener {
	public void painterObjectSelected(QRPainter_BasicObject painterObject);
}

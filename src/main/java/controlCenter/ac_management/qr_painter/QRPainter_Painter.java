package controlCenter.ac_management.qr_painter;

import org.eclipse.swt.widgets.Composite;

/**
 * The drawing area beside the QR preview in STAQRCodeWindow. The painter package is unfinished:
 * this area holds no objects yet and only takes its place in the window's layout.
 */
public class QRPainter_Painter extends Composite {
	// ------------------------------------------------------------------------//
	public QRPainter_Painter(Composite parent, int style) {
		super(parent, style);
	}
}

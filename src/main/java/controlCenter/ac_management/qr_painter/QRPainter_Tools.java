/*
 * Declares an empty public class that has no fields or methods.
 */
package controlCenter.ac_management.qr_painter;

public class QRPainter_Tools {
}

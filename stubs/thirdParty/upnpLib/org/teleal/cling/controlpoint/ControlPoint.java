/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): searches for devices.
 */
package thirdParty.upnpLib.org.teleal.cling.controlpoint;

public interface ControlPoint {
    /**
     * Sends an M-SEARCH for all devices; they answer within mxSeconds.
     */
    void search(int mxSeconds);
}

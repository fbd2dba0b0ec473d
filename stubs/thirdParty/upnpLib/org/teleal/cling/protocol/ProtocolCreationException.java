/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a received message no protocol handles.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol;

public class ProtocolCreationException extends Exception {
    public ProtocolCreationException(String message) {
        super(message);
    }
}

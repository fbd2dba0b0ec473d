/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a header value that does not fit its header.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message.header;

public class InvalidHeaderException extends RuntimeException {
    public InvalidHeaderException(String message) {
        super(message);
    }
}

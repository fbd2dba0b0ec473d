/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): an HTTP response.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

public class StreamResponseMessage extends UpnpMessage<UpnpResponse> {
    public StreamResponseMessage(UpnpResponse operation, UpnpHeaders headers, String body) {
        super(operation, headers, body);
    }
}

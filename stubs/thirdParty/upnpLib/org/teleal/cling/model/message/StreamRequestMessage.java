/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): an HTTP request.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.net.URL;

public class StreamRequestMessage extends UpnpMessage<UpnpRequest> {
    public StreamRequestMessage(UpnpRequest.Method method, URL url) {
        super(new UpnpRequest(method, url));
    }
}

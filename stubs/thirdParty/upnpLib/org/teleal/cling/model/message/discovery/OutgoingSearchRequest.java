/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the M-SEARCH for all devices (ST ssdp:all) sent to the SSDP group.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message.discovery;

import java.net.InetAddress;

import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;

public class OutgoingSearchRequest extends OutgoingDatagramMessage<UpnpRequest> {

    public OutgoingSearchRequest(int mxSeconds, InetAddress group, int port) {
        super(new UpnpRequest(UpnpRequest.Method.MSEARCH), group, port);
        getHeaders().add("HOST", group.getHostAddress() + ":" + port);
        getHeaders().add("MAN", "\"ssdp:discover\"");
        getHeaders().add("MX", Integer.toString(mxSeconds));
        getHeaders().add("ST", "ssdp:all");
    }
}

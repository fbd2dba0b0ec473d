/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): an answer to an M-SEARCH, sent to the searcher; the creator adds ST and USN.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message.discovery;

import thirdParty.upnpLib.org.teleal.cling.model.Location;
import thirdParty.upnpLib.org.teleal.cling.model.message.AMITHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;

public class OutgoingSearchResponse extends OutgoingDatagramMessage<UpnpResponse> {

    public OutgoingSearchResponse(IncomingDatagramMessage request, Location location, LocalDevice device) {
        super(new UpnpResponse(200, "OK"), request.getSourceAddress(), request.getSourcePort());
        getHeaders().add("CACHE-CONTROL", "max-age=" + device.getIdentity().getMaxAgeSeconds());
        getHeaders().add("LOCATION", location.getURL().toString());
        getHeaders().add("SERVER", System.getProperty("os.name") + "/" + System.getProperty("os.version") + " UPnP/1.0 UpnpLib/1.0");
        getHeaders().add(AMITHeaders.EXT, "");
    }
}

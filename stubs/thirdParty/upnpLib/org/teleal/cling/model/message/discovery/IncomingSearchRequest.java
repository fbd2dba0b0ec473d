/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a received M-SEARCH.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message.discovery;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;

public class IncomingSearchRequest extends IncomingDatagramMessage<UpnpRequest> {

    public IncomingSearchRequest(IncomingDatagramMessage<UpnpRequest> source) {
        super(source);
    }
}

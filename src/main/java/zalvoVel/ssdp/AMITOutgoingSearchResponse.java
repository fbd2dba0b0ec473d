package zalvoVel.ssdp;

import thirdParty.upnpLib.org.teleal.cling.model.Location;
import thirdParty.upnpLib.org.teleal.cling.model.message.AMITHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.OutgoingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;

/**
 * Answer to a search, sent to the searcher, that marks this program as a utility with EXT
 * "Utility".
 */
public class AMITOutgoingSearchResponse extends OutgoingSearchResponse {

	public AMITOutgoingSearchResponse(IncomingSearchRequest request, Location location, LocalDevice device) {
		super(request, location, device);
		getHeaders().set(AMITHeaders.EXT, new AMITEXTHeader().getString());
	}
}

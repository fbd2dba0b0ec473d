/*
 * Builds the search answer for the root device on top of the utility answer, so it keeps the EXT
 * "Utility" header and adds the root-device ST and USN.
 */
package zalvoVel.ssdp;

import thirdParty.upnpLib.org.teleal.cling.model.Location;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchRequest;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;

/**
 * The utility answer for the root device: ST upnp:rootdevice, USN uuid:&lt;UDN&gt;::upnp:rootdevice.
 */
public class AMITOutgoingSearchResponseRootDevice extends AMITOutgoingSearchResponse {

	public AMITOutgoingSearchResponseRootDevice(IncomingSearchRequest request, Location location, LocalDevice device) {
		// The parent constructor runs first, so EXT is already set when ST and USN are added.
		super(request, location, device);
		getHeaders().add("ST", "upnp:rootdevice");
		getHeaders().add("USN", device.getIdentity().getUdn() + "::upnp:rootdevice");
	}
}

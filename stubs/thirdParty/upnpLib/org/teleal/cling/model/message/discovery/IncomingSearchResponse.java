/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a received answer to an M-SEARCH.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message.discovery;

import java.net.URL;

import thirdParty.upnpLib.org.teleal.cling.model.message.AMITHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

public class IncomingSearchResponse extends IncomingDatagramMessage<UpnpResponse> {

    public IncomingSearchResponse(IncomingDatagramMessage<UpnpResponse> source) {
        super(source);
    }

    /**
     * A search response needs ST, USN, LOCATION, a max-age and the EXT header: empty from a device, "Utility"
     * from another controller (zalvoVel.ssdp.AMITOutgoingSearchResponse).
     */
    public boolean isSearchResponseMessage() {
        return getSearchTarget() != null
                && getRootDeviceUDN() != null
                && getLocation() != null
                && getMaxAge() != null
                && getHeaders().getFirstHeader(AMITHeaders.EXT) != null;
    }

    public String getSearchTarget() {
        return getHeaders().getFirstHeader("ST");
    }

    /**
     * The device of the USN; null when there is none.
     */
    public UDN getRootDeviceUDN() {
        return getUDNOfUSN();
    }

    public URL getLocation() {
        return getLocationURL();
    }

    public Integer getMaxAge() {
        return getMaxAgeOfCacheControl();
    }

    /**
     * MAC of the controller the device is locked to; null when unlocked.
     */
    public String getAMITLOCK() {
        return getHeaders().getFirstHeader(AMITHeaders.AMITLOCK);
    }

    /**
     * MAC of the device.
     */
    public String getSNMP_MAC() {
        return getHeaders().getFirstHeader(AMITHeaders.MAC);
    }
}

/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a received NOTIFY (ssdp:alive or ssdp:byebye).
 */
package thirdParty.upnpLib.org.teleal.cling.model.message.discovery;

import java.net.URL;

import thirdParty.upnpLib.org.teleal.cling.model.message.AMITHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

public class IncomingNotificationRequest extends IncomingDatagramMessage<UpnpRequest> {

    public IncomingNotificationRequest(IncomingDatagramMessage<UpnpRequest> source) {
        super(source);
    }

    public boolean isAliveMessage() {
        return "ssdp:alive".equalsIgnoreCase(getHeaders().getFirstHeader("NTS"));
    }

    public boolean isByeByeMessage() {
        return "ssdp:byebye".equalsIgnoreCase(getHeaders().getFirstHeader("NTS"));
    }

    public String getNotificationType() {
        return getHeaders().getFirstHeader("NT");
    }

    /**
     * The device of the USN; null when there is none.
     */
    public UDN getUDN() {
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

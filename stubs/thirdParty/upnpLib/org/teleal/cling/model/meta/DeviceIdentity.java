/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the UDN and max-age of a device.
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

public class DeviceIdentity {
    private final UDN udn;
    private final Integer maxAgeSeconds;

    public DeviceIdentity(UDN udn, Integer maxAgeSeconds) {
        this.udn = udn;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public UDN getUdn() {
        return udn;
    }

    public Integer getMaxAgeSeconds() {
        return maxAgeSeconds;
    }
}

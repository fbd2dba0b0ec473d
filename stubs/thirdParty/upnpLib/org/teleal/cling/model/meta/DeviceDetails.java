/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the details of a device (its friendly name).
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}

/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a discovered device.
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import java.util.List;

import thirdParty.upnpLib.org.teleal.cling.model.types.DeviceType;

public class RemoteDevice extends Device<RemoteDeviceIdentity, RemoteDevice, RemoteService> {

    /**
     * A device known from its announcement only.
     */
    public RemoteDevice(RemoteDeviceIdentity identity) {
        this(identity, null, null, new RemoteService[0], new RemoteDevice[0]);
    }

    public RemoteDevice(RemoteDeviceIdentity identity, DeviceType type, DeviceDetails details, RemoteService[] services,
            RemoteDevice[] embeddedDevices) {
        super(identity, type, details, services, embeddedDevices);
    }

    @Override
    protected RemoteDevice[] toDeviceArray(List<RemoteDevice> devices) {
        return devices.toArray(new RemoteDevice[0]);
    }
}

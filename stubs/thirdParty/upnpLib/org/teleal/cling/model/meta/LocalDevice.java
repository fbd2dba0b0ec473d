/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a device this program offers itself.
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

import thirdParty.upnpLib.org.teleal.cling.model.ValidationError;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.types.DeviceType;

/**
 * A local device with one service and no embedded devices; the constructor gathers a missing UDN,
 * device type or friendly name into one ValidationException.
 */
public class LocalDevice extends Device<DeviceIdentity, LocalDevice, LocalService> {

    /**
     * @throws ValidationException without UDN, type or friendly name
     */
    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, LocalService service)
            throws ValidationException {
        super(identity, type, details, new LocalService[] { service }, new LocalDevice[0]);
        List<ValidationError> errors = new ArrayList<ValidationError>();
        if (identity.getUdn() == null) {
            errors.add(new ValidationError(DeviceIdentity.class, "udn", "UDN is required"));
        }
        if (type == null) {
            errors.add(new ValidationError(LocalDevice.class, "type", "Device type is required"));
        }
        if (details == null || details.getFriendlyName() == null || details.getFriendlyName().isEmpty()) {
            errors.add(new ValidationError(DeviceDetails.class, "friendlyName", "Friendly name is required"));
        }
        if (!errors.isEmpty()) {
            throw new ValidationException("Invalid local device", errors);
        }
    }

    @Override
    protected LocalDevice[] toDeviceArray(List<LocalDevice> devices) {
        return devices.toArray(new LocalDevice[0]);
    }
}

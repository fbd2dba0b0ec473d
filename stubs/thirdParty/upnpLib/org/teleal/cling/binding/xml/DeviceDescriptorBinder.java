/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): reads a device descriptor.
 */
package thirdParty.upnpLib.org.teleal.cling.binding.xml;

import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;

public interface DeviceDescriptorBinder {
    /**
     * A new device: the announced one described by the descriptor XML.
     */
    <T extends Device> T describe(T undescribedDevice, String descriptorXml) throws DescriptorBindingException, ValidationException;
}

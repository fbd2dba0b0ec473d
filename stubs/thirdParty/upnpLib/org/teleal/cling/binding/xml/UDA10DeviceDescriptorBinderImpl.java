/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): reads a UDA 1.0 device descriptor (device type, friendly name, UDN, services, embedded devices) with DOM.
 */
package thirdParty.upnpLib.org.teleal.cling.binding.xml;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import thirdParty.upnpLib.org.teleal.cling.model.ValidationError;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.DeviceDetails;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteService;
import thirdParty.upnpLib.org.teleal.cling.model.types.DeviceType;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceId;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceType;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

public class UDA10DeviceDescriptorBinderImpl implements DeviceDescriptorBinder {

    /**
     * Describes a discovered device; its identity keeps all that the announcement told, with the UDN of the
     * descriptor. Relative URLs resolve against URLBase, else against the descriptor URL.
     *
     * @throws DescriptorBindingException for XML that is no device descriptor, or a device that is not remote
     * @throws ValidationException for a device without UDN or device type
     */
    public <T extends Device> T describe(T undescribedDevice, String descriptorXml) throws DescriptorBindingException, ValidationException {
        if (!(undescribedDevice instanceof RemoteDevice)) {
            throw new DescriptorBindingException("Only discovered devices are described: " + undescribedDevice);
        }
        RemoteDeviceIdentity announced = ((RemoteDevice) undescribedDevice).getIdentity();
        Element root = UDA10Documents.parse(descriptorXml);
        if (!"root".equals(UDA10Documents.name(root))) {
            throw new DescriptorBindingException("Root element is not <root>: " + UDA10Documents.name(root));
        }
        Element device = UDA10Documents.child(root, "device");
        if (device == null) {
            throw new DescriptorBindingException("No <device> in the descriptor");
        }
        URL base = announced.getDescriptorURL();
        String urlBase = UDA10Documents.text(root, "URLBase");
        if (urlBase != null) {
            base = resolve(base, urlBase);
        }
        return (T) bindDevice(device, announced, base);
    }

    private RemoteDevice bindDevice(Element device, RemoteDeviceIdentity announced, URL base) throws ValidationException {
        List<ValidationError> errors = new ArrayList<ValidationError>();
        String udn = UDA10Documents.text(device, "UDN");
        if (udn == null) {
            errors.add(new ValidationError(RemoteDeviceIdentity.class, "udn", "UDN is required"));
        }
        String typeText = UDA10Documents.text(device, "deviceType");
        DeviceType type = typeText == null ? null : DeviceType.valueOf(typeText);
        if (type == null) {
            errors.add(new ValidationError(RemoteDevice.class, "type", "Invalid device type: " + typeText));
        }
        if (!errors.isEmpty()) {
            throw new ValidationException("Invalid device descriptor", errors);
        }

        List<RemoteService> services = new ArrayList<RemoteService>();
        // Each service keeps only its type, id and SCPD URL; the control and event URLs are not
        // read here, unlike Cling's binder.
        for (Element service : UDA10Documents.children(UDA10Documents.child(device, "serviceList"), "service")) {
            String serviceType = UDA10Documents.text(service, "serviceType");
            String serviceId = UDA10Documents.text(service, "serviceId");
            String scpdURL = UDA10Documents.text(service, "SCPDURL");
            services.add(new RemoteService(
                    serviceType == null ? null : ServiceType.valueOf(serviceType),
                    serviceId == null ? null : ServiceId.valueOf(serviceId),
                    scpdURL == null ? null : resolve(base, scpdURL),
                    null));
        }
        List<RemoteDevice> embedded = new ArrayList<RemoteDevice>();
        for (Element child : UDA10Documents.children(UDA10Documents.child(device, "deviceList"), "device")) {
            embedded.add(bindDevice(child, announced, base));
        }
        // Only friendlyName goes into the device details here, whereas Cling's binder also reads
        // the manufacturer, model and icon elements.
        return new RemoteDevice(
                new RemoteDeviceIdentity(UDN.valueOf(udn), announced),
                type,
                new DeviceDetails(UDA10Documents.text(device, "friendlyName")),
                services.toArray(new RemoteService[0]),
                embedded.toArray(new RemoteDevice[0]));
    }

    private static URL resolve(URL base, String url) {
        try {
            return new URL(base, url);
        } catch (MalformedURLException ex) {
            return null;
        }
    }
}

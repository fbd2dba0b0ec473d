/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a service of a discovered device, with the URL of its descriptor (SCPD).
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

import java.net.URL;

import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceId;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceType;

public class RemoteService extends Service {
    private final URL descriptorURL;

    public RemoteService(ServiceType serviceType, ServiceId serviceId, URL descriptorURL, StateVariable[] stateVariables) {
        super(serviceType, serviceId, stateVariables);
        this.descriptorURL = descriptorURL;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }
}

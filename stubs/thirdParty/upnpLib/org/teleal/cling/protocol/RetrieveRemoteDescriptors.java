/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the base of the descriptor retrieval of a discovered device; the subclass (zalvoVel.ssdp.AMITRetrieveRemoteDescriptors) runs it, this class reads the service descriptors.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.DescriptorBindingException;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteService;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

/**
 * Reads the service descriptors of a discovered device: describeServices fetches each service's
 * SCPD with a GET through the router, binds it, then recurses into embedded devices, and returns a
 * rebuilt device or null at the first failure.
 */
public abstract class RetrieveRemoteDescriptors implements Runnable {
    private static final Logger log = Logger.getLogger(RetrieveRemoteDescriptors.class.getName());

    private final UpnpService upnpService;

    /**
     * Unlike Cling, which keeps rd for its run(), this stub ignores the device argument.
     */
    protected RetrieveRemoteDescriptors(UpnpService upnpService, RemoteDevice rd) {
        this.upnpService = upnpService;
    }

    public UpnpService getUpnpService() {
        return upnpService;
    }

    /**
     * A new device: the described one (and its embedded devices) with every service descriptor read; null when
     * one cannot be retrieved.
     */
    protected RemoteDevice describeServices(RemoteDevice currentDevice) throws DescriptorBindingException, ValidationException {
        List<RemoteService> services = new ArrayList<RemoteService>();
        for (RemoteService service : currentDevice.getServices()) {
            RemoteService described = describeService(service);
            if (described == null) {
                return null;
            }
            services.add(described);
        }
        List<RemoteDevice> embedded = new ArrayList<RemoteDevice>();
        for (RemoteDevice device : currentDevice.getEmbeddedDevices()) {
            RemoteDevice described = describeServices(device);
            if (described == null) {
                return null;
            }
            embedded.add(described);
        }
        RemoteDeviceIdentity identity = currentDevice.getIdentity();
        return new RemoteDevice(new RemoteDeviceIdentity(identity.getUdn(), identity), currentDevice.getType(),
                currentDevice.getDetails(), services.toArray(new RemoteService[0]), embedded.toArray(new RemoteDevice[0]));
    }

    private RemoteService describeService(RemoteService service) throws DescriptorBindingException, ValidationException {
        Router router = getUpnpService().getRouter();
        if (service.getDescriptorURL() == null || router == null) {
            log.warning("Cannot retrieve service descriptor: " + service.getServiceId());
            return null;
        }
        StreamResponseMessage response = router.send(new StreamRequestMessage(UpnpRequest.Method.GET, service.getDescriptorURL()));
        if (response == null || response.getOperation().isFailed()) {
            log.warning("Could not retrieve service descriptor " + service.getDescriptorURL() + ": "
                    + (response == null ? "no response" : response.getOperation()));
            return null;
        }
        return getUpnpService().getConfiguration().getServiceDescriptorBinderUDA10().describe(service, response.getBodyString());
    }
}

/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): handles an M-SEARCH of another control point.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.Location;
import thirdParty.upnpLib.org.teleal.cling.model.NetworkAddress;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.OutgoingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalService;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceType;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;

public class ReceivingSearch extends ReceivingAsync<IncomingSearchRequest> {
    private static final Logger log = Logger.getLogger(ReceivingSearch.class.getName());

    public ReceivingSearch(UpnpService upnpService, IncomingDatagramMessage<UpnpRequest> inputMessage) {
        super(upnpService, new IncomingSearchRequest(inputMessage));
    }

    /**
     * A search is answered with the LOCATION of a descriptor that an HTTP stream server serves; this replacement
     * runs no stream server, so searches are received and left unanswered.
     */
    protected void execute() {
        log.fine("No stream server for a LOCATION, search not answered: " + getInputMessage());
    }

    /**
     * The answers for the device: root device (when root), its UDN and its device type.
     */
    protected List<OutgoingSearchResponse> createDeviceMessages(LocalDevice device, NetworkAddress activeStreamServer) {
        List<OutgoingSearchResponse> msgs = new ArrayList<OutgoingSearchResponse>();
        String udn = device.getIdentity().getUdn().toString();
        if (device.isRoot()) {
            msgs.add(createResponse(device, activeStreamServer, "upnp:rootdevice", udn + "::upnp:rootdevice"));
        }
        msgs.add(createResponse(device, activeStreamServer, udn, udn));
        String type = device.getType().toString();
        msgs.add(createResponse(device, activeStreamServer, type, udn + "::" + type));
        return msgs;
    }

    /**
     * One answer per service type of the device.
     */
    protected List<OutgoingSearchResponse> createServiceTypeMessages(LocalDevice device, NetworkAddress activeStreamServer) {
        Set<ServiceType> types = new LinkedHashSet<ServiceType>();
        for (LocalService service : device.getServices()) {
            types.add(service.getServiceType());
        }
        List<OutgoingSearchResponse> msgs = new ArrayList<OutgoingSearchResponse>();
        for (ServiceType type : types) {
            msgs.add(createResponse(device, activeStreamServer, type.toString(), device.getIdentity().getUdn() + "::" + type));
        }
        return msgs;
    }

    protected Location getDescriptorLocation(NetworkAddress activeStreamServer, LocalDevice device) {
        return new Location(activeStreamServer, "/dev/" + device.getIdentity().getUdn().getIdentifierString() + "/desc");
    }

    private OutgoingSearchResponse createResponse(LocalDevice device, NetworkAddress activeStreamServer, String st, String usn) {
        OutgoingSearchResponse response = new OutgoingSearchResponse(getInputMessage(), getDescriptorLocation(activeStreamServer, device), device);
        response.getHeaders().add("ST", st);
        response.getHeaders().add("USN", usn);
        return response;
    }
}

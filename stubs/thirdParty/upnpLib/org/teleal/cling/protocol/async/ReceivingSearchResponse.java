/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): handles an answer to an M-SEARCH: registers or refreshes the device.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;

import zalvoVel.ssdp.AMITRetrieveRemoteDescriptors;

/**
 * Handles one M-SEARCH answer: builds a search-response identity from its UDN, max-age, LOCATION
 * and headers, and queues descriptor retrieval unless the registry update returns true.
 */
public class ReceivingSearchResponse extends ReceivingAsync<IncomingSearchResponse> {
    private static final Logger log = Logger.getLogger(ReceivingSearchResponse.class.getName());

    private final boolean amit;
    private final String snmpSta;
    private final String mibLocation;

    public ReceivingSearchResponse(UpnpService upnpService, IncomingDatagramMessage<UpnpResponse> inputMessage) {
        super(upnpService, new IncomingSearchResponse(inputMessage));
        this.amit = false;
        this.snmpSta = null;
        this.mibLocation = null;
    }

    /**
     * The answer of an AP: its identity carries SNMP_STA and MIB_LOCATION.
     */
    public ReceivingSearchResponse(UpnpService upnpService, IncomingDatagramMessage<UpnpResponse> inputMessage, String snmpSta,
            String mibLocation) {
        super(upnpService, new IncomingSearchResponse(inputMessage));
        this.amit = true;
        this.snmpSta = snmpSta;
        this.mibLocation = mibLocation;
    }

    protected void execute() {
        IncomingSearchResponse message = getInputMessage();
        if (!message.isSearchResponseMessage()) {
            log.fine("Ignoring invalid search response: " + message);
            return;
        }
        // Unlike Cling, which drops a response without UDN, LOCATION or max-age, this stub passes
        // such null values on.
        RemoteDeviceIdentity identity = new RemoteDeviceIdentity(message.getRootDeviceUDN(), message.getMaxAge(),
                message.getLocation(), message.getHeaders());
        identity.setSNMP_STA(snmpSta);
        identity.setMIB_LOCATION(mibLocation);
        identity.isMSearch(true);
        if (getUpnpService().getRegistry().update(identity)) {
            return;
        }
        getUpnpService().getConfiguration().getAsyncProtocolExecutor().execute(new AMITRetrieveRemoteDescriptors(getUpnpService(),
                new RemoteDevice(identity), "upnp:rootdevice".equals(message.getSearchTarget()), amit));
    }
}

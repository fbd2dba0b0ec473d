/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): handles a NOTIFY: ssdp:alive registers or refreshes the device, ssdp:byebye removes it.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import java.net.URL;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingNotificationRequest;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;

import zalvoVel.ssdp.AMITRetrieveRemoteDescriptors;

/**
 * Handles one NOTIFY: drops it without a UDN, removes the device on ssdp:byebye, and for
 * ssdp:alive with LOCATION and max-age builds a mandatory-notify identity from the headers and the
 * AP's SNMP fields, queuing descriptor retrieval unless the registry update returns true.
 */
public class ReceivingNotification extends ReceivingAsync<IncomingNotificationRequest> {
    private static final Logger log = Logger.getLogger(ReceivingNotification.class.getName());

    private final boolean amit;
    private final String snmpSta;
    private final String mibLocation;

    public ReceivingNotification(UpnpService upnpService, IncomingDatagramMessage<UpnpRequest> inputMessage) {
        super(upnpService, new IncomingNotificationRequest(inputMessage));
        this.amit = false;
        this.snmpSta = null;
        this.mibLocation = null;
    }

    /**
     * The notification of an AP: its identity carries SNMP_STA and MIB_LOCATION.
     */
    public ReceivingNotification(UpnpService upnpService, IncomingDatagramMessage<UpnpRequest> inputMessage, String snmpSta,
            String mibLocation) {
        super(upnpService, new IncomingNotificationRequest(inputMessage));
        this.amit = true;
        this.snmpSta = snmpSta;
        this.mibLocation = mibLocation;
    }

    protected void execute() {
        IncomingNotificationRequest message = getInputMessage();
        UDN udn = message.getUDN();
        if (udn == null) {
            log.fine("Ignoring notification without UDN: " + message);
            return;
        }
        if (message.isByeByeMessage()) {
            getUpnpService().getRegistry().removeDevice(udn);
            return;
        }
        if (!message.isAliveMessage()) {
            return;
        }
        URL location = message.getLocation();
        Integer maxAge = message.getMaxAge();
        if (location == null || maxAge == null) {
            log.fine("Ignoring alive notification without LOCATION or max-age: " + message);
            return;
        }
        RemoteDeviceIdentity identity = new RemoteDeviceIdentity(udn, maxAge, location, message.getHeaders());
        identity.setSNMP_STA(snmpSta);
        identity.setMIB_LOCATION(mibLocation);
        identity.isMandatoryNotify(true);
        if (getUpnpService().getRegistry().update(identity)) {
            return;
        }
        getUpnpService().getConfiguration().getAsyncProtocolExecutor().execute(new AMITRetrieveRemoteDescriptors(getUpnpService(),
                new RemoteDevice(identity), "upnp:rootdevice".equals(message.getNotificationType()), amit));
    }
}

/*
 * Answers an M-SEARCH for all devices by first advertising a utility root device and then every
 * local device in the registry. The utility device's UDN comes from localID on the shared
 * SNMP_Main.cling_Manager; it is generated on first use and kept there, so later searches reuse
 * it. When the registry has no local device with that UDN, a device with one Utility service is
 * built on the spot and its root-device response is sent. Then each registry device gets its root,
 * embedded and service-type responses through the router.
 */
package zalvoVel.ssdp;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.NetworkAddress;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.OutgoingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.model.meta.DeviceDetails;
import thirdParty.upnpLib.org.teleal.cling.model.meta.DeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalService;
import thirdParty.upnpLib.org.teleal.cling.model.types.DeviceType;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceId;
import thirdParty.upnpLib.org.teleal.cling.model.types.ServiceType;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.ReceivingSearch;

public class AMITReceivingSearch extends ReceivingSearch {

    private static final Logger log = Logger.getLogger(AMITReceivingSearch.class.getName());

    protected final Random randomGenerator = new Random();
    
    /**
     * Replaced by the UDN built from localID each time sendSearchResponseAll runs with
     * cling_Manager set.
     */
    public UDN UTILITY_UDN = new UDN("utility0-amit-amit-amit-065058026621");

    /**
     * The raw datagram is wrapped as an IncomingSearchRequest before it reaches the superclass.
     */
    public AMITReceivingSearch(UpnpService upnpService, IncomingDatagramMessage<UpnpRequest> inputMessage) {
        super(upnpService, new IncomingSearchRequest(inputMessage));
    }

    protected void sendSearchResponseAll(NetworkAddress activeStreamServer) {
        log.fine("Responding to 'all' search with advertisement messages for all local devices");
        try {
        	if (SNMP_Main.cling_Manager != null){
	        	if (SNMP_Main.cling_Manager.localID==null){
	        		// Four randomHex groups with lengths 8, 4, 4 and 12 are joined by hyphens;
	        		// this runs only while localID is null, so the ID stays fixed once it is set.
	        		SNMP_Main.cling_Manager.localID = AMITTools.randomHex(8)+"-"+AMITTools.randomHex(4)+"-"+AMITTools.randomHex(4)+"-"+AMITTools.randomHex(12);
	        	}
    		
	    		UTILITY_UDN = new UDN(SNMP_Main.cling_Manager.localID);
			    LocalDevice localDevice2;
				// If a local device with this UDN is already registered, the whole build-and-send
				// step is skipped.
				if ((localDevice2 = getUpnpService().getRegistry().getLocalDevice(UTILITY_UDN,true)) == null) {
				
					
		            // The max age is 60*60*24 = 86400 seconds.
		            DeviceIdentity UTILITY_identity = new DeviceIdentity(UTILITY_UDN, 60*60*24);
			        DeviceType UTILITY_type = new DeviceType("schemas-amitalliance-org","UtilityDevice",1);
			        DeviceDetails UTILITY_details = new DeviceDetails("AmitSubjugation");
			        
			        
			        LocalService  UTILITY_service = new LocalService<>(
			                new ServiceType("Amit","Utility"),
			                new ServiceId("Amit","Utility"),
			                null,
			                null
			        );
			        
			        localDevice2 = new LocalDevice(UTILITY_identity, UTILITY_type, UTILITY_details, UTILITY_service);
			
			
				    if (localDevice2.getIdentity().getUdn().toString().equals(UTILITY_UDN.toString())) {
					    List<AMITOutgoingSearchResponse> rootDeviceMsgs = createAMITDeviceMessages(localDevice2, activeStreamServer);
					    for (AMITOutgoingSearchResponse upnpMessage : rootDeviceMsgs) {
					        getUpnpService().getRouter().send(upnpMessage);
					    }
				    }
				}
        	}
		} catch (ValidationException e) {
			e.printStackTrace();
		}
		
        for (LocalDevice localDevice : getUpnpService().getRegistry().getLocalDevices()) {

            log.finer("Sending root device messages: " + localDevice);
            List<OutgoingSearchResponse> rootDeviceMsgs = createDeviceMessages(localDevice, activeStreamServer);
            for (OutgoingSearchResponse upnpMessage : rootDeviceMsgs) {
                getUpnpService().getRouter().send(upnpMessage);
            }

            // Embedded devices get their own device messages in addition to the root's.
            if (localDevice.hasEmbeddedDevices()) {
                for (LocalDevice embeddedDevice : localDevice.findEmbeddedDevices()) {

                    log.finer("Sending embedded device messages: " + embeddedDevice);
                    List<OutgoingSearchResponse> embeddedDeviceMsgs = createDeviceMessages(embeddedDevice, activeStreamServer);
                    for (OutgoingSearchResponse upnpMessage : embeddedDeviceMsgs) {
                        getUpnpService().getRouter().send(upnpMessage);
                    }
                }
            }
            
            // The size check only gates the log line; an empty list sends nothing anyway.
            List<OutgoingSearchResponse> serviceTypeMsgs = createServiceTypeMessages(localDevice, activeStreamServer);
            if (serviceTypeMsgs.size() > 0) {
                log.finer("Sending service type messages");
                for (OutgoingSearchResponse upnpMessage : serviceTypeMsgs) {
                    getUpnpService().getRouter().send(upnpMessage);
                }
            }
        }
        
        
    }
    
    /**
     * Returns one AMITOutgoingSearchResponseRootDevice, pointing at the device's descriptor
     * location on activeStreamServer, when the device is root; otherwise it returns an empty list.
     */
    protected List<AMITOutgoingSearchResponse> createAMITDeviceMessages(LocalDevice device, NetworkAddress activeStreamServer) {
        List<AMITOutgoingSearchResponse> msgs = new ArrayList<>();
        if (device.isRoot()) {
        
            msgs.add(new AMITOutgoingSearchResponseRootDevice(
                    getInputMessage(),
                    getDescriptorLocation(activeStreamServer, device),
                    device
            ));
        }
        return msgs;
    }
}

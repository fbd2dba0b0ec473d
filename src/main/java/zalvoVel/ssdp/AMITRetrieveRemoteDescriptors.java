/*
 * Fetches a remote device's descriptor over HTTP, binds it and adds the result to the registry. A
 * static map keyed by descriptor host allows one active retrieval per host. A later retrieval for
 * the same host goes ahead only for a root device, and only when it is AMIT while the active one
 * is not, or when its identity is SDE. In those cases it sets the active retrieval's stop flag and
 * takes over the map entry. The stop flag is read once in describe(String), after discovery start
 * is notified. Values held on rd's identity are copied onto the bound and hydrated devices before
 * registration.
 */
package zalvoVel.ssdp;

import java.util.HashMap;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.DescriptorBindingException;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.DeviceDescriptorBinder;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationError;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.protocol.RetrieveRemoteDescriptors;
import thirdParty.upnpLib.org.teleal.cling.registry.RegistrationException;

public class AMITRetrieveRemoteDescriptors extends RetrieveRemoteDescriptors {
	
    private static final Logger log = Logger.getLogger(AMITRetrieveRemoteDescriptors.class.getName());

    /**
     * Set by another retrieval through Stop() and read during describe, so it is volatile.
     */
    private volatile boolean stop;

	private RemoteDevice rd;
	private boolean isRootDeviceHeader;
	private boolean isAMITDevice;
	
	/**
	 * Maps a descriptor host to the retrieval currently working on it; every read and write holds
	 * this map's lock.
	 */
	private static final HashMap<String,AMITRetrieveRemoteDescriptors> activeRetrievals_Add = new HashMap<>();
    
	public AMITRetrieveRemoteDescriptors(UpnpService upnpService, RemoteDevice rd, boolean isRootDeviceHeader, boolean isAMITDevice) {
		super(upnpService, rd);
		this.rd = rd;
		this.isRootDeviceHeader = isRootDeviceHeader;
		this.isAMITDevice = isAMITDevice;
	}

    
	public boolean isRootDevice(){
		return isRootDeviceHeader;
	}
	
	public boolean isAMIT(){
		return isAMITDevice;
	}
	
	public void Stop(){
		this.stop =  true;
	}
	
    public void run() {
    	
    	synchronized (activeRetrievals_Add) {
    	if (activeRetrievals_Add.containsKey(rd.getIdentity().getDescriptorURL().getHost())){
    		if(!isRootDevice()) {
    			return;
    		}else if(isAMIT() && !activeRetrievals_Add.get(rd.getIdentity().getDescriptorURL().getHost()).isAMIT()){
    			activeRetrievals_Add.get(rd.getIdentity().getDescriptorURL().getHost()).Stop();
    		}else if(rd.getIdentity().isSDE()) {
    			activeRetrievals_Add.get(rd.getIdentity().getDescriptorURL().getHost()).Stop();
    		}else{
    			return;
    		}
    	}

        // A device already registered under this UDN is not fetched again.
        if (getUpnpService().getRegistry().getRemoteDevice(rd.getIdentity().getUdn(), true) != null) {
            return;
        }

        // A stopped retrieval's entry is replaced by the retrieval that stopped it, and each
        // retrieval removes only its own entry.
        activeRetrievals_Add.put(rd.getIdentity().getDescriptorURL().getHost(),this);
    	}

        try {
            describe();
        } finally {
        	synchronized (activeRetrievals_Add) {
        		activeRetrievals_Add.remove(rd.getIdentity().getDescriptorURL().getHost(), this);
        	}
        }
    }
    
    protected void describe() {
        // Retrieve the DeviceDescriptor and then the SCPD of each service

        StreamRequestMessage deviceDescRetrievalMsg =
                new StreamRequestMessage(UpnpRequest.Method.GET, rd.getIdentity().getDescriptorURL());
        
        // With no router, nothing is sent and the device is not added.
        if (getUpnpService().getRouter()==null) return;
        StreamResponseMessage deviceDescMsg = getUpnpService().getRouter().send(deviceDescRetrievalMsg);
        
        
        if (deviceDescMsg == null) {

        	// When no response arrives, rd is still registered as it stands, without a descriptor,
        	// but only if its SNMP_STA is "8".
        	if (rd.getIdentity().getSNMP_STA() != null &&rd.getIdentity().getSNMP_STA().equals("8")){
            	describe(null);
        	}
            
            return;
        }
        
        // A utility identity is registered as it stands first; the body is still bound afterwards
        // if the response did not fail.
        if(rd.getIdentity().isUtility()){
        	describe(null);
        }
    
            // The device returned an error
            if (deviceDescMsg.getOperation().isFailed()) {
                return;
            }

            deviceDescMsg.isContentTypeTextUDA();

            describe(deviceDescMsg.getBodyString());

    }
    
    
    protected void describe(String descriptorXML) {
    	
    	// A null descriptor registers rd unchanged; this is the path both calls above take.
    	if (descriptorXML == null){
            getUpnpService().getRegistry().addDevice(rd);
            return;
    	}
    	

        RemoteDevice describedDevice = null;
        boolean notifiedStart = false;

        try {

            DeviceDescriptorBinder deviceDescriptorBinder =
                    getUpnpService().getConfiguration().getDeviceDescriptorBinderUDA10();
            describedDevice = deviceDescriptorBinder.describe(rd, descriptorXML);
            
            // rd's extra identity values are copied onto the bound device before discovery start
            // is notified.
            describedDevice.getIdentity().setMIB_LOCATION(rd.getIdentity().getMIB_LOCATION());
            describedDevice.getIdentity().setSNMP_STA(rd.getIdentity().getSNMP_STA());
            describedDevice.getIdentity().isMSearch(rd.getIdentity().isMSearch());
            describedDevice.getIdentity().setMAC(rd.getIdentity().getMAC());
            describedDevice.getIdentity().setDeviceName(rd.getIdentity().getDeviceName());
            describedDevice.getIdentity().setModel(rd.getIdentity().getModel());
            describedDevice.getIdentity().setAMITLOCK(rd.getIdentity().getAMITLOCK());
            
            notifiedStart = getUpnpService().getRegistry().notifyDiscoveryStart(describedDevice);
            // A stopped retrieval returns here without a failure notice and without registering
            // anything.
            if(stop) return;
            
            RemoteDevice hydratedDevice = describeServices(describedDevice);
            if (hydratedDevice == null) {
                if (notifiedStart) {
                    getUpnpService().getRegistry().notifyDiscoveryFailure(
                            describedDevice,
                            new DescriptorBindingException("Device service description failed: " + rd)
                    );
                }

                return;
            }
            
            
            // describeServices returns the device that gets added, so the same values are copied
            // onto it as well.
            hydratedDevice.getIdentity().setMIB_LOCATION(rd.getIdentity().getMIB_LOCATION());
            hydratedDevice.getIdentity().setSNMP_STA(rd.getIdentity().getSNMP_STA());
            hydratedDevice.getIdentity().isMSearch(rd.getIdentity().isMSearch());
            hydratedDevice.getIdentity().setMAC(rd.getIdentity().getMAC());
            hydratedDevice.getIdentity().setDeviceName(rd.getIdentity().getDeviceName());
            hydratedDevice.getIdentity().setModel(rd.getIdentity().getModel());
            hydratedDevice.getIdentity().setAMITLOCK(rd.getIdentity().getAMITLOCK());

            getUpnpService().getRegistry().addDevice(hydratedDevice);

        } catch (ValidationException ex) {
            for (ValidationError error : ex.getErrors()) {
                log.warning("Descriptor validation error for " + rd + ": " + error);
            }
            // Failure is reported only for a device whose discovery start was notified, so
            // listeners never get a failure without a start.
            if (describedDevice != null && notifiedStart) {
                getUpnpService().getRegistry().notifyDiscoveryFailure(describedDevice, ex);
            }
            return;
        } catch (DescriptorBindingException ex) {
            if (describedDevice != null && notifiedStart) {
                getUpnpService().getRegistry().notifyDiscoveryFailure(describedDevice, ex);
            }
        } catch (RegistrationException ex) {
            if (describedDevice != null && notifiedStart) {
                getUpnpService().getRegistry().notifyDiscoveryFailure(describedDevice, ex);
            }
        }
    }

}

/*
 * Picks the receiving protocol for an incoming SSDP datagram, or returns null so that none is
 * created. NOTIFY requests become ReceivingNotification, and the SNMP_STA and MIB_LOCATION header
 * values are passed along only when both headers are present. M-SEARCH requests become
 * AMITReceivingSearch when their EXT header names an AC_IP, and ReceivingSearch otherwise.
 * Responses become ReceivingSearchResponse under the same two-header rule. A byebye NOTIFY that
 * carries both headers is also logged through SNMP_Main.supervisor.
 */
package zalvoVel.ssdp;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolCreationException;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactoryImpl;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.ReceivingNotification;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.ReceivingSearch;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.ReceivingSearchResponse;

public class AMITProtocolFactoryImpl extends ProtocolFactoryImpl {
	
	/**
	 * Header names read from each datagram; the extended constructors are used only when both
	 * headers are present.
	 */
	private final String SNMP_STA = "SNMP_STA";
	private final String MIB_LOCATION = "MIB_LOCATION";
	
	public AMITProtocolFactoryImpl(UpnpService upnpService) {
		super(upnpService);
	}

    
    public ReceivingAsync createReceivingAsync(IncomingDatagramMessage message) throws ProtocolCreationException {

        final String snmp_staHeader = message.getHeaders().getFirstHeader(SNMP_STA);
        final String mib_locationHeader = message.getHeaders().getFirstHeader(MIB_LOCATION);

        if (message.getOperation() instanceof UpnpRequest) {

            // The instanceof check above is what makes this unchecked assignment from the raw
            // message hold.
            IncomingDatagramMessage<UpnpRequest> incomingRequest = message;

            switch (incomingRequest.getOperation().getMethod()) {
                case NOTIFY:
                	
                	if (snmp_staHeader != null && mib_locationHeader != null){
            	    	if (isByeBye(incomingRequest)) {
        	    			String mac=message.getHeaders().getFirstHeader("MAC");
        	    			URL url = null;
        	    			try {
								url = new URL(message.getHeaders().getFirstHeader("LOCATION"));
							} catch (MalformedURLException e) {
								try {
									url = new URL("");
								} catch (MalformedURLException e1) {}
							}
        	    			SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false)+String.format("SSDP(ByeBye)\n---IP         : %2$s\n---MAC        : %1$s",mac, url == null ? "" : url.getHost()+":"+url.getPort()));
            	    	}
    	                // A NOTIFY that is neither a byebye nor a supported service advertisement
    	                // yields null; either kind gets a protocol carrying the two header values.
    	                return !isByeBye(incomingRequest) && !isSupportedServiceAdvertisement(incomingRequest) ?
    	                        null :
    	                        new ReceivingNotification(getUpnpService(), incomingRequest, snmp_staHeader, mib_locationHeader);
                	}else{
    	                return !isByeBye(incomingRequest) && !isSupportedServiceAdvertisement(incomingRequest) ?
    	                        null :
    	                        new ReceivingNotification(getUpnpService(), incomingRequest);
                	}
            
                case MSEARCH:
                	final String EXTheader = message.getHeaders().getFirstHeader("EXT");
                	// Only searches whose EXT header names an AC_IP get the AMIT handling.
                	if (EXTheader != null && EXTheader.contains("AC_IP: ")){
                		
                		// Checking MSEARCH IP address //
	    			
                		final int startIndex=EXTheader.indexOf("AC_IP: ");
                		if (startIndex == -1) return null; 
                		final int endIndex = EXTheader.indexOf(",", startIndex);
                		String ACIP = EXTheader.substring(startIndex+"AC_IP: ".length(), endIndex == -1 ? EXTheader.length() : endIndex);
                		
                		try {
							// Each address of each local interface is compared with AC_IP, and an
							// AC_IP containing a dot that equals any of them yields null.
							Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
							while(interfaceEnumeration.hasMoreElements()) {
								NetworkInterface networkInterface = interfaceEnumeration.nextElement();
								Enumeration<InetAddress> addressEnumeration = networkInterface.getInetAddresses();
								while( addressEnumeration.hasMoreElements()) {
									final InetAddress inetAddress = addressEnumeration.nextElement();

									// The search was sent from one of this host's own addresses
									if(!((!(inetAddress.getHostAddress().contains(".")) || 
											inetAddress.getHostAddress().equals("0.0.0.0")) && 
											inetAddress.getHostAddress().equals("127.0.0.1"))
										&&
											ACIP.contains(".") && inetAddress.getHostAddress().equals(ACIP)){
												return null;
										}
									
	
									}
								}
							// Reached only when no local address matched AC_IP.
							return new AMITReceivingSearch(
									getUpnpService(),
									incomingRequest
							);
							
						} catch (SocketException e) {}
                		
                		// Reached when listing the interfaces throws SocketException, so the
                		// search gets no protocol.
                		return null;
                	}else{
                		return new ReceivingSearch(
                                getUpnpService(),
                                incomingRequest
		                );
                	}
                default:
            }
        } else if (message.getOperation() instanceof UpnpResponse) {

            IncomingDatagramMessage<UpnpResponse> incomingResponse = message;

            // A response needs a supported service advertisement to get a protocol, whichever
            // constructor is used.
            if (snmp_staHeader != null && mib_locationHeader != null){
                return isSupportedServiceAdvertisement(incomingResponse)
                        ?
                        new ReceivingSearchResponse(
                                getUpnpService(),
                                incomingResponse, snmp_staHeader, mib_locationHeader
                        )
                        : null;
            }else{
	            return isSupportedServiceAdvertisement(incomingResponse)
	            ?
	            new ReceivingSearchResponse(
	                    getUpnpService(),
	                    incomingResponse
	            )
	            : null;
            }

        }

        // Reached for request methods other than NOTIFY and M-SEARCH, and for operations that are
        // neither a request nor a response.
        throw new ProtocolCreationException("Protocol for incoming datagram message not found: " + message);
    }
    
    
}

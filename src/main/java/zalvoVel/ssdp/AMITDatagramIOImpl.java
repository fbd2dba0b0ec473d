/*
 * Sends and receives unicast SSDP datagrams on one network interface for the UPnP stack, filtering
 * incoming discovery messages by a lock header before handing them to the router. init must run
 * first: it stores the router and datagram processor and opens the socket that run and both send
 * methods use. run blocks on that socket on its own thread until the socket is closed, which stop
 * does. A failed send triggers a router rebuild and a fresh search.
 */
package zalvoVel.ssdp;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingNotificationRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramIOConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramProcessor;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.UnsupportedDataException;

public class AMITDatagramIOImpl implements DatagramIO<DatagramIOConfigurationImpl>{

	private static Logger log = Logger.getLogger(DatagramIO.class.getName());

	protected final NetworkInterface networkInterface;
	protected final DatagramIOConfigurationImpl configuration;

	protected Router router;
	/**
	 * Set only by init; send treats null here as init not yet having run.
	 */
	protected DatagramProcessor datagramProcessor;

	protected InetSocketAddress localAddress;
	protected MulticastSocket socket;

	public AMITDatagramIOImpl(DatagramIOConfigurationImpl configuration, NetworkInterface networkInterface) {
		this.configuration = configuration;
		this.networkInterface = networkInterface;
	}

	public DatagramIOConfigurationImpl getConfiguration() {
		return configuration;
	}
	
	public NetworkInterface getNetworkInterface(){
		return this.networkInterface;
	}
	
	/**
	 * Interfaces are matched by display name only, not by object identity.
	 */
	public boolean isNetworkInterface(NetworkInterface networkInterface)
	{
		return this.networkInterface.getDisplayName().equals(networkInterface.getDisplayName());
	}
	
	public synchronized void init(InetAddress bindAddress, Router router, DatagramProcessor datagramProcessor) throws InitializationException {
		this.router = router;
		this.datagramProcessor = datagramProcessor;

		try {
			// Port 0 lets the system pick a free local port, so replies to searches sent from this
			// socket come back to whatever port it chose.
			localAddress = new InetSocketAddress(bindAddress, 0);
			socket = new MulticastSocket(localAddress);
			socket.setTimeToLive(configuration.getTimeToLive());
			socket.setReceiveBufferSize(32768);

		} catch (Exception ex) {
			// Closes a socket already created before a later setter failed, so no bound port is
			// left open when init throws.
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}
			throw new InitializationException(
					"Could not initialize " + getClass().getSimpleName() + ": " + ex
					);
		}
	}

	public synchronized void stop() {
		if (socket != null && !socket.isClosed()) {
			socket.close();
		}
	}

	public void run() {
		// run is not synchronized, so stop and send can take the lock while this loop sits blocked
		// in receive.
		log.fine("Entering blocking receiving loop, listening for UDP datagrams on: " + socket.getLocalAddress());
		while (true) {
			try {
				byte[] buf = new byte[getConfiguration().getMaxDatagramBytes()];
				DatagramPacket datagram = new DatagramPacket(buf, buf.length);

				socket.receive(datagram);

				log.fine(
						"UDP datagram received from: " +
								datagram.getAddress().getHostAddress() + ":" + datagram.getPort() +
								" on: " + localAddress
						);

				// These stay null when the message is neither request nor response, which sends it
				// down the unchecked path below.
				UDN udn = null;
				String AmitLock = null;
				String APMAC = null;

				IncomingDatagramMessage incomingDatagramMessage = datagramProcessor.read(localAddress.getAddress(), datagram);

				if (incomingDatagramMessage.getOperation() instanceof UpnpRequest) {
					IncomingDatagramMessage<UpnpRequest> incomingRequest =
							(IncomingDatagramMessage<UpnpRequest>)incomingDatagramMessage;
					IncomingNotificationRequest notificationRequest = new IncomingNotificationRequest(incomingRequest);
					udn = notificationRequest.getUDN();
					AmitLock = notificationRequest.getAMITLOCK();
					APMAC = notificationRequest.getSNMP_MAC();
					
				}
				else if (incomingDatagramMessage.getOperation() instanceof UpnpResponse) {
					IncomingDatagramMessage<UpnpResponse> incomingResponse =
							(IncomingDatagramMessage<UpnpResponse>)incomingDatagramMessage;
					IncomingSearchResponse searchResponse = new IncomingSearchResponse(incomingResponse);
					udn = searchResponse.getRootDeviceUDN();
					AmitLock = searchResponse.getAMITLOCK();
					APMAC = searchResponse.getSNMP_MAC();
				}
				
				// A non-empty lock header is compared with this interface's MAC; a missing or
				// empty one routes the message unchecked.
				if(AmitLock != null && AmitLock.length() != 0)
				{
					String localMAC = "";

					// Builds an upper-case, colon-separated MAC: byte -1 becomes 255, hex ff, then
					// FF; byte 10 becomes a, padded to 0a, then 0A. The substring below drops the
					// trailing colon.
					for (byte b : networkInterface.getHardwareAddress()){
						Integer j = new Integer(b);
						j = ( j < 0 ) ? ( j + 256 ) : j;

						String m = Integer.toHexString(j);
						m = ( m.length() == 1 ) ? ( "0" + m ) : m;
						localMAC = localMAC + m + ":";
					}
					localMAC = localMAC.substring(0, localMAC.length()-1);
					localMAC = localMAC.toUpperCase();

					if(AmitLock.equals(localMAC))
					{
						router.received(incomingDatagramMessage);
					}else{
						// On a mismatch the device is removed both from the SSDP registry by UDN
						// and from the supervisor by its reported MAC, and the message is not
						// routed.
						SNMP_Main.supervisor.Log(false,String.format("%1$sSSDP(Lock) - AP(%2$s) is lock. Local(%3$s)", AMITTools.getCurrentTimeString(false), AmitLock,localMAC));
						SNMP_Main.cling_Manager.amitSSDP.removeDevcie(udn);
						SNMP_Main.supervisor.removeDevice(APMAC);
					}

				}else{
					router.received(incomingDatagramMessage);
				}

			} catch (SocketException ex) {
				log.fine("Socket closed");
				try {
					if (!socket.isClosed()) {
						log.fine("Closing unicast socket");
						socket.close();
					}
					return;
				} catch (Exception ex2) {
					throw new RuntimeException(ex2);
				}
			} catch (UnsupportedDataException ex) {
				log.info("Could not read datagram: " + ex.getMessage());
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	public synchronized void send(OutgoingDatagramMessage message) {
		log.fine("Sending message from address: " + localAddress);
		
		// Without a processor the message cannot be encoded, so the search is stopped instead of
		// sending.
		if(datagramProcessor == null){
			SNMP_Main.cling_Manager.amitSSDP.stopSearch();
			return;
		}

		DatagramPacket packet = datagramProcessor.write(message);

		log.fine(
				"Sending UDP datagram packet to: " +
						message.getDestinationAddress() + ":" + message.getDestinationPort()
				);

		send(packet);
	}

	/**
	 * Every failure, checked or unchecked, is swallowed here and turned into a router rebuild; the
	 * datagram itself is not sent again.
	 */
	public synchronized void send(DatagramPacket datagram) {
		log.fine("Sending message from address: " + localAddress);
		try {
			socket.send(datagram);
		} catch (SocketException ex) {
			renewRouter(datagram);
		} catch (RuntimeException ex) {
			renewRouter(datagram);
		} catch (Exception ex) {
			renewRouter(datagram);
		}
	}

	/**
	 * Casts the router given to init to AMITRouterImpl, rebuilds it and then starts a new search
	 * through its control point; a rebuild failure is only printed and no search follows.
	 */
	private void renewRouter(DatagramPacket datagram)
	{
		System.err.println(AMITTools.getCurrentTimeString(false) + "Socket closed, aborting datagram send to: " + datagram.getAddress());

		/*Rebuild Router*/
		AMITRouterImpl amitRouterImpl = ((AMITRouterImpl)router);
		try {
			amitRouterImpl.rebuild();

			/* Re-Search */
			amitRouterImpl.getUpnpService().getControlPoint().search(15);

		} catch (InitializationException e) {
			System.err.println(AMITTools.getCurrentTimeString(false) + e.getMessage());
		}
	}

}

/*
 * Listens for SSDP multicast datagrams on one interface and passes them to the UPnP router,
 * applying the same MAC lock filter as the unicast IO. init stores the router, processor and
 * interface, opens a socket on the configured port and joins the group on that interface. run then
 * loops on that socket on its own thread until stop leaves the group and closes it.
 */
package zalvoVel.ssdp;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.net.DatagramPacket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingNotificationRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.discovery.IncomingSearchResponse;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.MulticastReceiverConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramProcessor;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.MulticastReceiver;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.UnsupportedDataException;

public class AMITMulticastReceiverImpl implements MulticastReceiver<MulticastReceiverConfigurationImpl> {

	private static Logger log = Logger.getLogger(MulticastReceiver.class.getName());

	protected final MulticastReceiverConfigurationImpl configuration;
	protected Router router;
	protected DatagramProcessor datagramProcessor;

	protected NetworkInterface multicastInterface;
	/**
	 * Group and port together; stop uses it with the interface to leave the group.
	 */
	protected InetSocketAddress multicastAddress;
	private MulticastSocket socket;

	public AMITMulticastReceiverImpl(MulticastReceiverConfigurationImpl configuration) {
		this.configuration = configuration;
	}

	public MulticastReceiverConfigurationImpl getConfiguration() {
		return configuration;
	}

	public synchronized void init(
			NetworkInterface networkInterface,
			Router router,
			DatagramProcessor datagramProcessor) throws InitializationException {

		this.router = router;
		this.datagramProcessor = datagramProcessor;
		this.multicastInterface = networkInterface;

		try {
			this.multicastAddress = new InetSocketAddress(configuration.getGroup(), configuration.getPort());
			this.socket = new MulticastSocket(configuration.getPort());
			this.socket.setReuseAddress(true);
			this.socket.setReceiveBufferSize(32768);
			// Joining on the given interface ties the membership to it rather than to the system
			// default.
			this.socket.joinGroup(multicastAddress, multicastInterface);

		} catch (Exception ex) {
			if (this.socket != null && !this.socket.isClosed()) {
				this.socket.close();
			}
			throw new InitializationException(
					"Could not initialize " + getClass().getSimpleName() + ": " + ex
					);
		}
	}

	/**
	 * A failure to leave the group is logged and ignored so the socket still gets closed.
	 */
	public synchronized void stop() {

		if (socket != null && !socket.isClosed()) {
			try {
				log.fine("Leaving multicast group");
				socket.leaveGroup(multicastAddress,multicastInterface);
			} catch (Exception ex) {
				log.fine("Could not leave multicast group: " + ex);
			}
			socket.close();
		}
	}

	/**
	 * Not synchronized, so stop can take the lock and close the socket while this loop is blocked
	 * in receive.
	 */
	public void run() {
		log.fine("Entering blocking receiving loop, listening for UDP datagrams on: " + socket.getLocalAddress());
		while (true) {
			try {
				byte[] buf = new byte[getConfiguration().getMaxDatagramBytes()];
				DatagramPacket datagram = new DatagramPacket(buf, buf.length);

				this.socket.receive(datagram);

				// Picks the local address on the interface that faces the sender, asking for IPv6
				// when the group is IPv6; it is passed to the processor as the receiving address.
				InetAddress receivedOnLocalAddress = router.getNetworkAddressFactory().getLocalAddress(
						multicastInterface,
						this.multicastAddress.getAddress() instanceof Inet6Address,
						datagram.getAddress()
						);

				log.fine(
						"UDP datagram received from: " +
								datagram.getAddress().getHostAddress() + ":" + datagram.getPort() +
								" on local interface: " + multicastInterface.getDisplayName() +
								" and address: " + receivedOnLocalAddress.getHostAddress()
						);


				// Stays null when the message is neither request nor response, which routes it
				// unchecked.
				UDN udn = null;
				String AmitLock = null;

				IncomingDatagramMessage incomingDatagramMessage = datagramProcessor.read(receivedOnLocalAddress, datagram);

				if (incomingDatagramMessage.getOperation() instanceof UpnpRequest) {
					IncomingDatagramMessage<UpnpRequest> incomingRequest =
							(IncomingDatagramMessage<UpnpRequest>)incomingDatagramMessage;
					IncomingNotificationRequest notificationRequest = new IncomingNotificationRequest(incomingRequest);
					udn = notificationRequest.getUDN();
					AmitLock = notificationRequest.getAMITLOCK();		
				}
				else if (incomingDatagramMessage.getOperation() instanceof UpnpResponse) {
					IncomingDatagramMessage<UpnpResponse> incomingResponse =
							(IncomingDatagramMessage<UpnpResponse>)incomingDatagramMessage;
					IncomingSearchResponse searchResponse = new IncomingSearchResponse(incomingResponse);
					udn = searchResponse.getRootDeviceUDN();
					AmitLock = searchResponse.getAMITLOCK();	
				}

				// A non-empty lock is compared with this interface's MAC; missing or empty locks
				// route the message unchecked.
				if(AmitLock != null && AmitLock.length() != 0)
				{
					String localMAC = "";

					// Formats the MAC as upper-case hex pairs joined by colons: byte -16 becomes
					// 240, f0, then F0; byte 5 becomes 05.
					for (byte b : multicastInterface.getHardwareAddress()){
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
						// On a mismatch only the SSDP registry entry for the UDN is removed, no
						// supervisor device is removed here, and the message is not routed.
						SNMP_Main.supervisor.Log(false,String.format("%1$sSSDP(Lock) - AP(%2$s) is lock. Local(%3$s)", AMITTools.getCurrentTimeString(false), AmitLock, localMAC));
						SNMP_Main.cling_Manager.amitSSDP.removeDevcie(udn);
					}

				}
				else{
					router.received(incomingDatagramMessage);
				}

			} catch (SocketException ex) {
				log.fine("Socket closed");
				// If we have been stopped, then this is expected and we can leave
				try {
					if (!socket.isClosed()) {
						log.fine("Closing multicast socket");
						socket.close();
					}
					return;
				} catch (Exception ex2) {
					throw new RuntimeException(ex2); // This is unexpected
				}
			} catch (UnsupportedDataException ex) {
				log.info("Could not read datagram: " + ex.getMessage());
			} catch (Exception ex) {
				throw new RuntimeException(ex); // This is unexpected
			}
		}
	}
}

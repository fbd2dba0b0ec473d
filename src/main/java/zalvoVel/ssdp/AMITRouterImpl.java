package zalvoVel.ssdp;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.UpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.model.message.AMITHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolCreationException;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.StreamClientImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.MulticastReceiver;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

/**
 * Runs one multicast receiver per usable interface and one unicast IO per IPv4 address of it. Every
 * M-SEARCH leaves each IO with the EXT header of that IO's interface.
 */
public class AMITRouterImpl implements Router {

	private static Logger log = Logger.getLogger(Router.class.getName());

	protected final UpnpServiceConfiguration configuration;
	protected final ProtocolFactory protocolFactory;
	protected final UpnpService upnpService;
	protected final StreamClientImpl streamClient;

	protected volatile NetworkAddressFactory networkAddressFactory;
	protected final List<MulticastReceiver> multicastReceivers = new ArrayList<MulticastReceiver>();
	protected final List<DatagramIO> datagramIOs = new ArrayList<DatagramIO>();

	/**
	 * Counts the rebuilds, so that a send loop notices one made by a failing IO.
	 */
	private int generation;

	public AMITRouterImpl(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, UpnpService upnpService) throws InitializationException {
		this.configuration = configuration;
		this.protocolFactory = protocolFactory;
		this.upnpService = upnpService;
		this.streamClient = configuration.createStreamClient();
		rebuild();
	}

	public UpnpService getUpnpService() {
		return upnpService;
	}

	public NetworkAddressFactory getNetworkAddressFactory() {
		return networkAddressFactory;
	}

	/**
	 * Closes all sockets, lists the interfaces again and opens new sockets on them.
	 */
	public synchronized void rebuild() throws InitializationException {
		stopTransports();
		generation++;
		networkAddressFactory = configuration.createNetworkAddressFactory();
		for (NetworkInterface networkInterface : networkAddressFactory.getNetworkInterfaces()) {
			MulticastReceiver multicastReceiver = configuration.createMulticastReceiver(networkAddressFactory);
			multicastReceiver.init(networkInterface, this, configuration.getDatagramProcessor());
			multicastReceivers.add(multicastReceiver);
			start(multicastReceiver, "SSDP multicast " + networkInterface.getName());

			for (InetAddress address : networkAddressFactory.getBindAddresses(networkInterface)) {
				DatagramIO datagramIO = ((AMITDefaultUpnpServiceConfiguration) configuration).createDatagramIO(networkInterface);
				datagramIO.init(address, this, configuration.getDatagramProcessor());
				datagramIOs.add(datagramIO);
				start(datagramIO, "SSDP unicast " + address.getHostAddress());
			}
		}
	}

	private static void start(Runnable transport, String name) {
		Thread thread = new Thread(transport, name);
		thread.setDaemon(true);
		thread.start();
	}

	private void stopTransports() {
		for (MulticastReceiver multicastReceiver : multicastReceivers) {
			multicastReceiver.stop();
		}
		multicastReceivers.clear();
		for (DatagramIO datagramIO : datagramIOs) {
			datagramIO.stop();
		}
		datagramIOs.clear();
	}

	/**
	 * A message no protocol takes, or one that makes its protocol fail to build, is logged and
	 * dropped, so the receiving socket stays open.
	 */
	public void received(IncomingDatagramMessage message) {
		try {
			ReceivingAsync protocol = protocolFactory.createReceivingAsync(message);
			if (protocol == null) {
				return;
			}
			configuration.getAsyncProtocolExecutor().execute(protocol);
		} catch (ProtocolCreationException ex) {
			log.fine(ex.getMessage());
		} catch (RuntimeException ex) {
			log.log(Level.WARNING, "Could not handle datagram: " + message, ex);
		}
	}

	/**
	 * Sends from every unicast IO. An M-SEARCH carries the EXT of the sending IO's interface.
	 */
	public synchronized void send(OutgoingDatagramMessage message) {
		boolean search = message.getOperation() instanceof UpnpRequest
				&& ((UpnpRequest) message.getOperation()).getMethod() == UpnpRequest.Method.MSEARCH;
		int sendGeneration = generation;
		for (DatagramIO datagramIO : new ArrayList<DatagramIO>(datagramIOs)) {
			if (search) {
				message.getHeaders().set(AMITHeaders.EXT, new AMITEXTHeader(((AMITDatagramIOImpl) datagramIO).getNetworkInterface()).getString());
			}
			datagramIO.send(message);
			if (generation != sendGeneration) {
				// The IO failed and rebuilt the router, which searches again.
				return;
			}
		}
	}

	public StreamResponseMessage send(StreamRequestMessage message) {
		return streamClient.sendRequest(message);
	}

	public synchronized void shutdown() {
		stopTransports();
	}
}

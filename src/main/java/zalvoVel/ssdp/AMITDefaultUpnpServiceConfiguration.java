/*
 * Plugs the custom SSDP transport into the UPnP stack by overriding two factory methods of the
 * default service configuration, so multicast listening and unicast datagram traffic both go
 * through the lock-filtering classes in this package.
 */
package zalvoVel.ssdp;

import java.net.NetworkInterface;

import thirdParty.upnpLib.org.teleal.cling.DefaultUpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramIOConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.MulticastReceiverConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.MulticastReceiver;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

/*Initial*/
/*1. createMulticastReceiver*/
/*2. createDatagramIO*/
public class AMITDefaultUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration{
	
	public MulticastReceiver createMulticastReceiver(NetworkAddressFactory networkAddressFactory) {
        return new AMITMulticastReceiverImpl(
                new MulticastReceiverConfigurationImpl(
                        networkAddressFactory.getMulticastGroup(),
                        networkAddressFactory.getMulticastPort()
                )
        );
    }
	
	/**
	 * Each interface gets its own unicast IO object with a default datagram configuration, keeping
	 * the interface for later MAC lookups.
	 */
	public DatagramIO createDatagramIO(NetworkInterface networkInterface) {
        return new  AMITDatagramIOImpl(new DatagramIOConfigurationImpl(),networkInterface);
    }
}

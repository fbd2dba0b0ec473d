/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the parts a discovery service is built from.
 */
package thirdParty.upnpLib.org.teleal.cling;

import java.util.concurrent.ExecutorService;

import thirdParty.upnpLib.org.teleal.cling.binding.xml.DeviceDescriptorBinder;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.UDA10ServiceDescriptorBinderImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.StreamClientImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramProcessor;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.MulticastReceiver;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

public interface UpnpServiceConfiguration {
    /**
     * A factory over the interfaces as they are now.
     */
    NetworkAddressFactory createNetworkAddressFactory();

    MulticastReceiver createMulticastReceiver(NetworkAddressFactory networkAddressFactory);

    DatagramProcessor getDatagramProcessor();

    StreamClientImpl createStreamClient();

    DeviceDescriptorBinder getDeviceDescriptorBinderUDA10();

    UDA10ServiceDescriptorBinderImpl getServiceDescriptorBinderUDA10();

    /**
     * Runs the protocols, descriptor retrievals and searches.
     */
    ExecutorService getAsyncProtocolExecutor();

    void shutdown();
}

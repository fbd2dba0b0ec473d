/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the standard parts; the subclass (zalvoVel.ssdp.AMITDefaultUpnpServiceConfiguration) supplies the sockets.
 */
package thirdParty.upnpLib.org.teleal.cling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import thirdParty.upnpLib.org.teleal.cling.binding.xml.DeviceDescriptorBinder;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.UDA10DeviceDescriptorBinderImpl;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.UDA10ServiceDescriptorBinderImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramProcessorImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.NetworkAddressFactoryImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.StreamClientImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramProcessor;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

/**
 * Abstract in this stub, so a subclass has to supply createMulticastReceiver; the Cling class is
 * concrete and builds its own multicast receiver.
 */
public abstract class DefaultUpnpServiceConfiguration implements UpnpServiceConfiguration {
    private final DatagramProcessor datagramProcessor = new DatagramProcessorImpl();
    private final DeviceDescriptorBinder deviceDescriptorBinderUDA10 = new UDA10DeviceDescriptorBinderImpl();
    private final UDA10ServiceDescriptorBinderImpl serviceDescriptorBinderUDA10 = new UDA10ServiceDescriptorBinderImpl();
    private final ExecutorService asyncProtocolExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "SSDP protocol");
        thread.setDaemon(true);
        return thread;
    });

    public NetworkAddressFactory createNetworkAddressFactory() {
        return new NetworkAddressFactoryImpl();
    }

    public DatagramProcessor getDatagramProcessor() {
        return datagramProcessor;
    }

    public StreamClientImpl createStreamClient() {
        return new StreamClientImpl();
    }

    public DeviceDescriptorBinder getDeviceDescriptorBinderUDA10() {
        return deviceDescriptorBinderUDA10;
    }

    public UDA10ServiceDescriptorBinderImpl getServiceDescriptorBinderUDA10() {
        return serviceDescriptorBinderUDA10;
    }

    public ExecutorService getAsyncProtocolExecutor() {
        return asyncProtocolExecutor;
    }

    public void shutdown() {
        asyncProtocolExecutor.shutdownNow();
    }
}

/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the SSDP multicast socket of one interface; run() is its receiving loop.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

import java.net.NetworkInterface;

import thirdParty.upnpLib.org.teleal.cling.transport.Router;

public interface MulticastReceiver<C extends MulticastReceiverConfiguration> extends Runnable {
    void init(NetworkInterface networkInterface, Router router, DatagramProcessor datagramProcessor) throws InitializationException;

    void stop();

    C getConfiguration();
}

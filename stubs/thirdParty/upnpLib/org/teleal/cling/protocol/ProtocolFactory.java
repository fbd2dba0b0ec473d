/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): picks the protocol for a received datagram.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;

public interface ProtocolFactory {
    /**
     * The protocol to run for the message; null to drop it.
     */
    ReceivingAsync createReceivingAsync(IncomingDatagramMessage message) throws ProtocolCreationException;
}

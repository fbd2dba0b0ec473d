/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a transport could not be set up.
 */
package thirdParty.upnpLib.org.teleal.cling.transport.spi;

public class InitializationException extends RuntimeException {
    public InitializationException(String message) {
        super(message);
    }
}

/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a device the registry cannot take.
 */
package thirdParty.upnpLib.org.teleal.cling.registry;

public class RegistrationException extends RuntimeException {
    public RegistrationException(String message) {
        super(message);
    }
}

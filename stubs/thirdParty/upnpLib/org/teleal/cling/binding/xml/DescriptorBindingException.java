/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a descriptor that cannot be read.
 */
package thirdParty.upnpLib.org.teleal.cling.binding.xml;

public class DescriptorBindingException extends Exception {
    public DescriptorBindingException(String message) {
        super(message);
    }

    public DescriptorBindingException(String message, Throwable cause) {
        super(message, cause);
    }
}

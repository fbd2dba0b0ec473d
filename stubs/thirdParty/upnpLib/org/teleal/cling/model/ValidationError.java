/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): one reason a device model is invalid.
 */
package thirdParty.upnpLib.org.teleal.cling.model;

public class ValidationError {
    private final Class<?> clazz;
    private final String propertyName;
    private final String message;

    public ValidationError(Class<?> clazz, String propertyName, String message) {
        this.clazz = clazz;
        this.propertyName = propertyName;
        this.message = message;
    }

    @Override
    public String toString() {
        return clazz.getSimpleName() + "." + propertyName + ": " + message;
    }
}

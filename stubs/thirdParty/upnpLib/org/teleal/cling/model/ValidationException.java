/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a device model that is invalid.
 */
package thirdParty.upnpLib.org.teleal.cling.model;

import java.util.List;

public class ValidationException extends Exception {
    private final List<ValidationError> errors;

    public ValidationException(String message, List<ValidationError> errors) {
        super(message + ": " + errors);
        this.errors = errors;
    }

    public List<ValidationError> getErrors() {
        return errors;
    }
}

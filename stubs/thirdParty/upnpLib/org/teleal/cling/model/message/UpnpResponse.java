/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the status line of a response.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

public class UpnpResponse extends UpnpOperation {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Any status of 300 and above.
     */
    public boolean isFailed() {
        return statusCode >= 300;
    }

    @Override
    public String toString() {
        return statusCode + " " + statusMessage;
    }
}

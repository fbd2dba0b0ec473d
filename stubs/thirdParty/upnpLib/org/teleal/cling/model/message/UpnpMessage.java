/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a message: start line, headers and an optional body.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.util.Locale;

public abstract class UpnpMessage<O extends UpnpOperation> {
    private final O operation;
    private final UpnpHeaders headers;
    private final String body;

    protected UpnpMessage(O operation) {
        this(operation, new UpnpHeaders(), null);
    }

    protected UpnpMessage(O operation, UpnpHeaders headers, String body) {
        this.operation = operation;
        this.headers = headers;
        this.body = body;
    }

    public O getOperation() {
        return operation;
    }

    public UpnpHeaders getHeaders() {
        return headers;
    }

    public String getBodyString() {
        return body;
    }

    /**
     * True when CONTENT-TYPE says text/xml, as UDA requires for descriptors.
     */
    public boolean isContentTypeTextUDA() {
        String contentType = headers.getFirstHeader("CONTENT-TYPE");
        return contentType != null && contentType.trim().toLowerCase(Locale.ROOT).startsWith("text/xml");
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + operation + " " + headers;
    }
}

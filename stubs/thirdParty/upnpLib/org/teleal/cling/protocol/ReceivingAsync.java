/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a protocol run on a worker thread for one received message.
 */
package thirdParty.upnpLib.org.teleal.cling.protocol;

import java.util.logging.Level;
import java.util.logging.Logger;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpMessage;

public abstract class ReceivingAsync<M extends UpnpMessage> implements Runnable {
    private static final Logger log = Logger.getLogger(ReceivingAsync.class.getName());

    private final UpnpService upnpService;
    private final M inputMessage;

    protected ReceivingAsync(UpnpService upnpService, M inputMessage) {
        this.upnpService = upnpService;
        this.inputMessage = inputMessage;
    }

    public UpnpService getUpnpService() {
        return upnpService;
    }

    public M getInputMessage() {
        return inputMessage;
    }

    /**
     * Runs execute(); a failure is logged and ends only this protocol.
     */
    public void run() {
        try {
            execute();
        } catch (RuntimeException ex) {
            log.log(Level.WARNING, "Protocol failed: " + inputMessage, ex);
        }
    }

    protected abstract void execute();
}

/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): the start line of a message (request or response).
 */
package thirdParty.upnpLib.org.teleal.cling.model.message;

public abstract class UpnpOperation {
}

/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a typed header value and its text form.
 */
package thirdParty.upnpLib.org.teleal.cling.model.message.header;

public abstract class UpnpHeader<T> {
    private T value;

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public abstract void setString(String s) throws InvalidHeaderException;

    public abstract String getString();
}

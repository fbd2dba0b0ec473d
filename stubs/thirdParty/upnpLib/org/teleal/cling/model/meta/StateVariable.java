/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a state variable of a service.
 */
package thirdParty.upnpLib.org.teleal.cling.model.meta;

public class StateVariable {
    private final String name;

    public StateVariable(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

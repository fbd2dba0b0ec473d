/*
 * Part of the replacement of the UPnP library (see README, "stubs/"): a unique device name, "uuid:<id>".
 */
package thirdParty.upnpLib.org.teleal.cling.model.types;

public class UDN {
    private static final String PREFIX = "uuid:";

    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    public String getIdentifierString() {
        return identifierString;
    }

    /**
     * The UDN of "uuid:X" (the prefix is optional).
     */
    public static UDN valueOf(String udnString) {
        String s = udnString.trim();
        return new UDN(s.regionMatches(true, 0, PREFIX, 0, PREFIX.length()) ? s.substring(PREFIX.length()) : s);
    }

    @Override
    public String toString() {
        return PREFIX + identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && identifierString.equals(((UDN) o).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }
}

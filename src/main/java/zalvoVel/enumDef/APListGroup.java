package zalvoVel.enumDef;

/**
 * Trust group of a device. BasicClass.group stores the constant name, so names must not change.
 */
public enum APListGroup {
	Trusted, Known, Rogue;
}

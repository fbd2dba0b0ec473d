package controlCenter.composite;
import controlCenter.ui_interface.UISettings;
import org.eclipse.swt.custom.ScrolledComposite;

/**
 * Declares nothing, so UISettings can require no abstract methods here.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements
		UISettings {

}

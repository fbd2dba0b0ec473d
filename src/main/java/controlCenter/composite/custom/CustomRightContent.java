package controlCenter.composite.custom;

import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Base of the right-hand page panes. Each subclass attaches its own widgets with FormData.
 */
public class CustomRightContent extends Composite
{
	public CustomRightContent(Composite parent, int style)
	{
		super(parent, style);
		setLayout(new FormLayout());
	}
}

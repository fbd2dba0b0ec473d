/*
 * Draws a search field: a borderless text box laid over a background image that is stretched
 * horizontally to the bar's width. Key releases in the text box are sorted into Enter,
 * Backspace/Delete and other keys, and each group is passed to one of three empty hooks that
 * subclasses override. The layout is fixed at construction, and setLayout only logs an error.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomSearchBar extends Composite
{
	/**
	 * Height in pixels of the background slices; the image is drawn at this height whatever the
	 * bar's size.
	 */
	public static final int totalHeight = 30;
	private final int streachLeftWidth = 25;
	private final int streachRightWidth = 20;
	private final int textDistance = 6;
	private final String streachImagePath = "/images/searchBar_125x30.png";
	
	private Text searchText = null;

	public CustomSearchBar(Composite parent, int style) 
	{
		super(parent, style|SWT.NO_BACKGROUND|SWT.TRANSPARENT);
		// super.setLayout is needed here because this class's own setLayout refuses every layout.
		super.setLayout(new FormLayout());
		
		searchText = new Text(this, SWT.NONE);
		searchText.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		// Adds 2 pixels to the text's top offset when getCurrentOSType() returns 0.
		int winXPDistance  = (AMITTools.getCurrentOSType() == 0) ? 2:0;
		FormData textData = new FormData();
		textData.top = new FormAttachment(0, textDistance+winXPDistance);
		textData.left = new FormAttachment(0, 21);
		textData.right = new FormAttachment(100, -14);
		textData.bottom = new FormAttachment(0, 25);
		searchText.setLayoutData(textData);
		
		// Enter covers CR, LF and keypad Enter, and Backspace and Delete share one hook; every
		// hook fires on key release, not on press.
		searchText.addKeyListener(new KeyListener()
		{
			@Override
			public void keyReleased(KeyEvent event) 
			{
				if (event.keyCode==SWT.CR || event.keyCode==SWT.LF || event.keyCode == SWT.KEYPAD_CR)
				{
					informKeyEventEnter(event);
				}
				else if (event.keyCode==SWT.BS || event.keyCode==SWT.DEL)
				{
					informKeyEventBS(event);
				}
				else
				{
					informKeyEventElse(event);
				}
			}
			
			@Override
			public void keyPressed(KeyEvent event) 
			{

			}
		});
		
		//background
		this.addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent e) 
			{
				// A three-slice stretch: the left 25 and right 20 pixels are copied unscaled, and
				// only the middle is stretched. For example, a 125-wide image and a 200-wide bar
				// give a source center of 80 scaled to 155, with the right slice taken from x 105
				// and drawn at x 180.
				Image srcImage = SWTResourceManager.getImage(CustomSearchBar.class, streachImagePath);
				Point currentSize = getSize();
				int twoSideWidth = streachLeftWidth + streachRightWidth;
				int srcCenterWidth = Math.max(srcImage.getImageData().width-twoSideWidth, 0);
				int currentCenterWidth = Math.max(currentSize.x-twoSideWidth, 0);
		
				//left side
				e.gc.drawImage(srcImage, 0, 0, streachLeftWidth, totalHeight, 0, 0, streachLeftWidth, totalHeight);
				//center
				e.gc.drawImage(srcImage, streachLeftWidth, 0, srcCenterWidth, totalHeight, streachLeftWidth, 0, currentCenterWidth, totalHeight);
				//right side
				e.gc.drawImage(srcImage, streachLeftWidth+srcCenterWidth, 0, streachRightWidth, totalHeight, streachLeftWidth+currentCenterWidth, 0, streachRightWidth, totalHeight);
			}
		});
	}
	
	public void setLayout(final Layout layout)
	{
		System.err.println(AMITTools.getCurrentTimeString(true) + "Error: Can't set layout at this class.");
	}
	
	public void informKeyEventEnter(KeyEvent event)
	{
		
	}
	
	public void informKeyEventBS(KeyEvent event)
	{
		
	}
	
	public void informKeyEventElse(KeyEvent event)
	{
		
	}
	
	/**
	 * Returns an empty string once the text box is disposed; setContentString likewise does
	 * nothing on a disposed box and treats null as empty.
	 */
	public String getContentString()
	{
		return searchText.isDisposed() ? "" : searchText.getText();
	}
	
	public void setContentString(final String input)
	{
		if (!searchText.isDisposed())
			searchText.setText(input != null ? input : "" );
	}
	
}

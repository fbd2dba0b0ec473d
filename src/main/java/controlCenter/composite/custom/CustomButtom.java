/*
 * A CLabel-based button that swaps background color, font color and image between a normal and a
 * highlighted look on mouse events. When the constructor style has bit 0x02 (the value of
 * SWT.TOGGLE), a left click released inside the bounds changes isOn according to toggleType.
 * Otherwise a release inside the bounds calls touchUpInside. If the image for the current state is
 * missing, the paint listener draws a rounded rectangle with the key text centered. A disabled
 * button with an image gets a translucent overlay on its opaque pixels. Subclasses react by
 * overriding the empty or printing hook methods at the end.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomButtom extends CLabel{
	/*
	 * Button SEGMENT is only use once. if you want use like toggle then used SWITCH
	 * Button SWITCH type can toggle
	 * Button SEGMENT_RELOAD type turns on once and reloads on later clicks
	 * */
	public static int SEGMENT = 0;
	public static int SWITCH = 1;
	public static int SEGMENT_RELOAD = 2;
	
	/**
	 * Holds the raw constructor style. Only bit 0x02 is ever tested, and it selects toggle mode.
	 */
	private int cButtonStyle = 0x00;
	private boolean isOn = false;
	private Image normalImage = null;
	private Image highLightImage = null;
	private Color normalColor = SWTResourceManager.getColor(175, 150, 235);
	private Color highLightColor = SWTResourceManager.getColor(200, 175, 255);
	private Color normalFontColor = SWTResourceManager.getColor(2);
	private Color highLightFontColor = SWTResourceManager.getColor(2);
	/**
	 * Defaults to 0, which is SEGMENT.
	 */
	private int toggleType = 0;
	/**
	 * This is the text the paint listener draws whenever the image for the current state is null.
	 */
	public String key = "default";
	
	public CustomButtom(Composite parent, int style) {
		super(parent, style);
		this.setAlignment(SWT.CENTER);
		this.setFont(AMITTools.getProperFont(this.getDisplay(),
				AMITTools.FontSize_L,
				SWT.BOLD));
		
		cButtonStyle = style;

		this.setBackground(normalColor);
		this.setForeground(normalFontColor);
		
		this.addMouseTrackListener(new MouseTrackListener() {
			@Override
			public void mouseHover(MouseEvent event) {}
			@Override
			public void mouseExit(MouseEvent event) {
				mouseExitEvent(event);
			}
			@Override
			public void mouseEnter(MouseEvent event) {
				mouseEnterEvent(event);
			}
		});

		this.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent event) {
				// In toggle mode a change needs button 1 and a release inside the bounds, with the
				// right and bottom edges counted as inside. After that the look is reset from isOn
				// whatever happened, which undoes the press highlight when the release lands
				// outside.
				if ((cButtonStyle & 0x02) > 0) {
					if (event.x >= 0 &&
						event.x <= getBounds().width &&
						event.y >= 0 &&
						event.y <= getBounds().height &&
						event.button == 1
						) {
						if (toggleType == SWITCH) {
							isOn = !isOn;
							informToggleChanged(isOn);
							toggleValueChanged(event,isOn);
						}else if (toggleType == SEGMENT) {
							if (!isOn) {
								isOn = !isOn;
								informToggleChanged(isOn);
								toggleValueChanged(event,isOn);
							}
						}else if (toggleType == SEGMENT_RELOAD) {
							if (!isOn) {
								isOn = !isOn;
								informToggleChanged(isOn);
								toggleValueChanged(event,isOn);
							}else {
								toggleValueReload();
							}
						}
					}
					if (isOn) {
						setBackground(highLightColor);
						setForeground(highLightFontColor);
						setImage(highLightImage);
					}else {
						setBackground(normalColor);
						setForeground(normalFontColor);
						setImage(normalImage);
					}
				}else {
					// Plain mode always returns to the normal look on release. touchUpInside fires
					// for any mouse button released inside the bounds.
					setBackground(normalColor);
					setForeground(normalFontColor);
					setImage(normalImage);
					if (event.x >= 0 &&
						event.x <= getBounds().width &&
						event.y >= 0 &&
						event.y <= getBounds().height
						) {
						touchUpInside(event);
					}
				}
				// Without images the look comes from the paint listener, so it must be repainted
				// to follow the new state.
				if (normalImage == null || highLightImage == null) {
					redraw();
				}
			}
			
			@Override
			public void mouseDown(MouseEvent event) {
				// Only the left button shows the pressed look, in both modes.
				if (event.button == 1) {
					if ((cButtonStyle & 0x02) > 0) {
						setBackground(highLightColor);
						setForeground(highLightFontColor);
						setImage(highLightImage);
					}else {
						setBackground(highLightColor);
						setForeground(highLightFontColor);
						setImage(highLightImage);
					}
				}
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent event) {}
		});
		
		this.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				if (isOn && highLightImage == null){
					e.gc.setBackground(SWTResourceManager.getColor(7));
					e.gc.fillRoundRectangle(0, 0, getSize().x, getSize().y, 10, 10);
					e.gc.setForeground(SWTResourceManager.getColor(16));
					e.gc.setLineWidth(3);
					e.gc.drawRoundRectangle(0, 0, getSize().x, getSize().y, 10, 10);
					e.gc.setForeground(SWTResourceManager.getColor(2));
					Point pt = e.gc.textExtent(key);
					// The text is centered. For example, a 120x40 button with 40x16 text draws it
					// at (40, 12).
					e.gc.drawString(key, getSize().x / 2 - pt.x / 2, getSize().y / 2 - pt.y / 2);
				}else if (!isOn && normalImage == null){
					e.gc.setBackground(SWTResourceManager.getColor(175, 150, 235));
					e.gc.fillRoundRectangle(0, 0, getSize().x, getSize().y, 10, 10);
					e.gc.setForeground(SWTResourceManager.getColor(16));
					e.gc.setLineWidth(3);
					e.gc.drawRoundRectangle(0, 0, getSize().x, getSize().y, 10, 10);
					e.gc.setForeground(SWTResourceManager.getColor(232, 232, 232));
					Point pt = e.gc.textExtent(key);
					e.gc.drawString(key, getSize().x / 2 - pt.x / 2, getSize().y / 2 - pt.y / 2);
				}else if (!getEnabled() && getImage() != null) {
					Image disabledImage = new Image(getDisplay(), getImage().getImageData());
					GC gc = new GC(disabledImage);
					gc.setAlpha(getDisableAlpha());
					gc.setBackground(getDisableColor());
					gc.setForeground(getDisableColor());
					 
					ImageData sd = getImage().getImageData();
					if (sd.alphaData != null) {
						Rectangle pixel = new Rectangle(0, 0, 1, 1);
						for (int y = 0; y < sd.height; y++) {
							for (int x = 0; x < sd.width; x++) {
								if (sd.getAlpha(x, y) != 0x00) {
									pixel.x = sd.x + x;
									pixel.y = sd.y + y;
									gc.drawPoint(x, y);
								}
							}
						}
					} else {
						ImageData mask = sd.getTransparencyMask();
						Rectangle pixel = new Rectangle(0, 0, 1, 1);
						for (int y = 0; y < mask.height; y++) {
							for (int x = 0; x < mask.width; x++) {
								if (mask.getPixel(x, y) != 0x00) {
									pixel.x = sd.x + x;
									pixel.y = sd.y + y;
									gc.drawPoint(x, y);
								}
							}
						}
					}
					
					// For example, a 100-pixel-wide button with a 32-pixel image gives xLoc (100 -
					// 32) / 2 = 34.
					int xLoc = (getSize().x - getImage().getImageData().width) / 2;
					int yLoc = (getSize().y - getImage().getImageData().height) / 2;
					e.gc.drawImage(disabledImage, xLoc, yLoc);
					disabledImage.dispose();
					gc.dispose();
				}
			}
		});
		
	}

	/**
	 * SWT's Widget.checkSubclass rejects subclasses outside SWT's own packages. The empty override
	 * lets this class extend CLabel.
	 */
	public void checkSubclass () {}
	@Override
	public void setEnabled(boolean enabled){
		// The redraw makes the paint listener re-check getEnabled and add or remove the disabled
		// overlay.
		super.setEnabled(enabled);
		this.redraw();
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	public int getToggleType() {
		return this.toggleType;
	}
	/**
	 * Any value other than the three constants is ignored and the previous type is kept.
	 */
	public void setToggleType(int toggleType) {
		if (toggleType == SEGMENT ||
			toggleType == SEGMENT_RELOAD ||
			toggleType == SWITCH) {
			this.toggleType = toggleType;
		}
	}
	
	public boolean getToggleValue() {
		return isOn;
	}

	/**
	* Sets the toggle state; only applies to toggle-style buttons (style bit 0x02).
	* This action will trigger informToggleChanged.
	*/
	public void setToggleValue(boolean input) {
		// Unlike a click, this path does not call toggleValueChanged, and it does nothing for a
		// button that is not in toggle mode.
		if (input != isOn && (cButtonStyle & 0x02) > 0) {
			isOn = input;
			if (isOn) {
				setBackground(highLightColor);
				setForeground(highLightFontColor);
				setImage(highLightImage);
			}else {
				setBackground(normalColor);
				setForeground(normalFontColor);
				setImage(normalImage);
			}
			informToggleChanged(isOn);
			
			if (normalImage == null || highLightImage == null) {
				redraw();
			}
		}
	}
	
	public void toggle() {
		setToggleValue(!isOn);
	}
	
	public int getCBStyle() {
		return cButtonStyle;
	}

	public void setNormalColor(Color normalColor) {
		// The normal colors are applied at once. The highlight colors and image below are only
		// stored and show on the next press or change to on.
		this.normalColor = normalColor;
		setBackground(this.normalColor);
	}

	public void setNormalFontColor(Color normalColor) {
		this.normalFontColor = normalColor;
		setForeground(normalFontColor);
	}
	
	public void setHighLightColor(Color highlightColor) {
		this.highLightColor = highlightColor;
	}
	
	public void setHighLightFontColor(Color highlightFontColor) {
		this.highLightFontColor = highlightFontColor;
	}

	public void setNormalImage(Image normalImage) {
		this.normalImage = normalImage;
		// The normal image is shown immediately, even while the button is on.
		setImage(normalImage);
	}	public void setHighLighImage(Image highLightImage) {
		this.highLightImage = highLightImage;
	}
	public Color getDisableColor () {
		return SWTResourceManager.getColor(1);
	}

	public int getDisableAlpha () {
		return 0x78;
	}

	/**
	 * These are hooks for subclasses. The defaults are empty or only print a reminder.
	 */
	public void mouseEnterEvent(final MouseEvent event){}
	public void mouseExitEvent(final MouseEvent event){}
	public void informToggleChanged(boolean input) {}
	public void touchUpInside(MouseEvent event) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "Need overwrite: touch up inside.");
	}
	public void toggleValueChanged(MouseEvent event, final boolean isOn) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "Need overwrite: toggle value " + ((isOn) ? "On." : "Off."));
	}
	public void toggleValueReload() {
		System.out.println(AMITTools.getCurrentTimeString(false) + "Need overwrite: toggle value reloaded");
	}
}

package thirdParty.org.eclipse.wb.swt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the WindowBuilder resource manager (org.eclipse.wb.swt.SWTResourceManager), which no
 * Maven repository serves. It keeps only the three static methods the program calls: system colours,
 * colours cached per RGB, and images loaded from the class path and cached per path. A missing image
 * gives a blank (transparent) placeholder, never null.
 */
public class SWTResourceManager
{
	private static final int PLACEHOLDER_SIZE = 24;

	private static final Map<RGB, Color> colorMap = new HashMap<RGB, Color>();
	private static final Map<String, Image> imageMap = new HashMap<String, Image>();

	private static Display getDisplay()
	{
		Display display = Display.getCurrent();
		return display != null ? display : Display.getDefault();
	}

	/**
	 * Returns the system colour for the given SWT.COLOR_* constant.
	 */
	public static Color getColor(int systemColorID)
	{
		return getDisplay().getSystemColor(systemColorID);
	}

	/**
	 * Returns the colour with the given components; one Color per RGB is made and kept.
	 */
	public static synchronized Color getColor(int r, int g, int b)
	{
		RGB rgb = new RGB(r, g, b);
		Color color = colorMap.get(rgb);
		if (color == null)
		{
			color = new Color(getDisplay(), rgb);
			colorMap.put(rgb, color);
		}
		return color;
	}

	/**
	 * Returns the image at the given class path resource, loaded through clazz and else through this
	 * class's loader, and kept per path. A resource that is missing or unreadable gives a blank image.
	 */
	public static synchronized Image getImage(Class<?> clazz, String path)
	{
		Image image = imageMap.get(path);
		if (image == null || image.isDisposed())
		{
			image = loadImage(clazz, path);
			imageMap.put(path, image);
		}
		return image;
	}

	private static Image loadImage(Class<?> clazz, String path)
	{
		Display display = getDisplay();
		InputStream in = clazz != null ? clazz.getResourceAsStream(path) : null;
		if (in == null)
			in = SWTResourceManager.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
		if (in != null)
		{
			try
			{
				return new Image(display, new ImageData(in));
			}
			catch (SWTException e)
			{
				// falls through to the placeholder
			}
			finally
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					// nothing to do
				}
			}
		}
		ImageData data = new ImageData(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		data.alphaData = new byte[PLACEHOLDER_SIZE * PLACEHOLDER_SIZE];
		return new Image(display, data);
	}
}

/*
 * Encodes the text held in a mutable buffer as a QR module matrix through the Qrcode library, and
 * can paint that matrix onto an SWT image. setData and appendData edit the buffer, and each create
 * call encodes its current contents as UTF-8. create(Display) keeps the image it draws, and resize
 * only scales that kept image.
 */
package controlCenter.tools;

import com.swetake.util.Qrcode;

import java.io.UnsupportedEncodingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class QRCode 
{
	
	private Qrcode qrcode;	
	private StringBuffer data;
	private Image image;
	
	// Constructor
	public QRCode()
	{
		this("");
	}	
	public QRCode(String data)
	{
		// The constructors always create the buffer, so appendData can be chained straight after
		// either one.
		this.data = new StringBuffer(data);			
		init();		
	}
	
	
	
	// Initiating
	public void init()
	{
		qrcode  = new Qrcode();
		qrcode.setQrcodeErrorCorrect('M');
		qrcode.setQrcodeEncodeMode('B');
		qrcode.setQrcodeVersion(0);
	}
	
	public void setData(String data)
	{		
		if (this.data == null)
			this.data = new StringBuffer(data);	
		else
		{
			this.data.delete(0, this.data.length());
			this.data.append(data);
		}
	}
	
	public QRCode appendData(String data)
	{
		this.data.append(data);		
		return this;
	}	
		
	
	
	
	// Calculating
	public boolean[][] create()
	{		
		if (data == null) return null;		
		try 
		{
			byte[] b = data.toString().getBytes("Utf-8");
			// Only 1 to 119 encoded bytes reach the encoder. Empty or longer text returns null.
			if (b.length > 0 && b.length < 120)
				return qrcode.calQrcode(b);			
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public Image create(Display display)
	{		
		if (data == null) return null;		
		try 
		{
			byte[] b = data.toString().getBytes("Utf-8");
			if (b.length > 0 && b.length < 120)
			{
				boolean[][] s = qrcode.calQrcode(b);				
				// Each module becomes a 3×3 pixel block behind a 2 pixel margin on the left and
				// top, so a 21×21 matrix gives a 65×65 image.
				image = new Image(display, s.length*3+2, s[0].length*3+2);
				GC gc = new GC(image);
				gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				for (int i = 0; i < s.length; i++)
				{
					for (int j = 0; j < s.length; j++)
					{
						// j is the column and i the row, matching the x and y passed to
						// fillRectangle.
						if (s[j][i])
							gc.fillRectangle(j*3+2, i*3+2, 3, 3);
					}
				}
				gc.dispose();
				
				return image;
			}
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	public Image resize(Display display, int w, int h)
	{
		// Returns null until create(Display) has drawn an image.
		if (image == null) return null;
		
		Image image_output = new Image(display, w, h);		
		GC gc = new GC(image_output);		
		gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		gc.drawImage(image, 0, 0, image.getImageData().width, image.getImageData().height, 0, 0, w, h);
		gc.dispose();
		
		return image_output;
	}

}

/*
 * Static JOGL helpers for 2D drawing on a pixel-sized orthographic stage. stgl_Setup prepares the
 * projection that the drawing calls rely on, with the origin at the bottom left and one unit per
 * pixel. SWT images are repacked into RGBA bytes and uploaded as GL textures in one of two ways.
 * stgl_DrawImage uploads, draws and deletes a texture on every call. The texture methods instead
 * keep textures in a static map under caller-chosen keys, to be drawn many times and released by
 * key. Every GL method needs gl2's context to be current on the calling thread.
 */
package controlCenter.tools;

import com.jogamp.opengl.util.awt.TextRenderer;

import java.awt.Font;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public class STGLTools 
{

	// === Base Functions === 
	
	
	/**
	 * Initialization for new STGL Components
	 * 
	 * @param gl2
	 * @param width
	 * @param height
	 */
	public static void stgl_Setup(GL2 gl2, int width, int height)
	{	
		gl2.glMatrixMode(GL2.GL_PROJECTION);
		gl2.glLoadIdentity();	
		
		GLU glu = new GLU();
        // Width and height become pixel units, so later vertex coordinates are screen pixels
        // measured from the bottom left.
        glu.gluOrtho2D(0, width, 0, height);  
        
        gl2.glMatrixMode(GL2.GL_MODELVIEW);
        gl2.glLoadIdentity();

        gl2.glViewport(0, 0, width, height);  
	}
	
	public static void stgl_DrawLine(GL2 gl2
			, double x1, double y1
			, double x2, double y2
			, double r, double g, double b, double a)
	{
		gl2.glBegin(GL.GL_LINES);
		gl2.glColor4d(r, g, b, a);
		gl2.glVertex2d(x1, y1);
		gl2.glVertex2d(x2, y2);
		gl2.glEnd();
	}
	
	public static void stgl_DrawCircle(GL2 gl2
			, double centerX, double centerY
			, double radius
			, double r, double g, double b, double a
			, boolean isFilled)
	{
		// The circle is a 100-sided polygon, or an outline when not filled.
		int nodeCount = 100;
		
		// The unit circle is moved and scaled here, and the pop restores the caller's modelview
		// matrix afterwards.
		gl2.glPushMatrix();
		gl2.glTranslated(centerX, centerY, 0);
		gl2.glScaled(radius, radius, 1.0);		
		
		gl2.glBegin(isFilled ? GL2.GL_POLYGON : GL2.GL_LINE_LOOP);
		gl2.glColor4d(r, g, b, a);
		for (int i = 0; i < nodeCount; i++)
		{
			double angle = 2 * Math.PI * i / nodeCount;
			gl2.glVertex2d(Math.cos(angle), Math.sin(angle));

		}
		gl2.glEnd();
		gl2.glPopMatrix();
	}
	

	
	/**
	 * Where pixel i's colour starts in 3-byte pixel data: rows are bytesPerLine long, padding
	 * included, so it is not simply i * 3.
	 */
	private static int rgbOffset(ImageData imageData, int i)
	{
		// With width 5 and bytesPerLine 16, pixel 7 is in row 1 at column 2, so its offset is 16 +
		// 6 = 22.
		return (i / imageData.width) * imageData.bytesPerLine + (i % imageData.width) * 3;
	}

	/**
	 * Draw to 3D stage
	 * 
	 * @param image
	 * @param widthScale
	 * @param heightScale
	 */
	public static void stgl_DrawImage(GL2 gl2, Image image, int startX, int startY, float widthScale, float heightScale, float alpha)
	{		
		
		ImageData oringinData = image.getImageData();
				
		IntBuffer textureBuff = IntBuffer.allocate(1);	
		byte[] data = oringinData.data;
		// Bytes per pixel are estimated from the data length, so a 100×50 image with 20000 bytes
		// counts as 4. A 3-byte image whose row padding is less than one pixel width per row still
		// divides to 3.
		int dataBase = data.length / (oringinData.width * oringinData.height);		
		// Output is always RGBA, 4 bytes per pixel
		ByteBuffer imageBuff = ByteBuffer.allocate(oringinData.width * oringinData.height * 4); 
		
		// The per-pixel alphaData is used when present; otherwise every pixel is written fully
		// opaque.
		if (oringinData.alphaData != null)
		{
			if (dataBase == 4)
			{
				for(int i = 0; i < oringinData.width * oringinData.height; i++)
			    {
					// For 4-byte pixels the first byte is skipped, and bytes 1 to 3 become red,
					// green and blue.
					imageBuff.put(data[i * 4 + 1]);
					imageBuff.put(data[i * 4 + 2]);
					imageBuff.put(data[i * 4 + 3]);
					imageBuff.put(oringinData.alphaData[i]);     
			    }	
			}
			else if (dataBase == 3)
			{
				for(int i = 0; i < oringinData.width * oringinData.height; i++)
			    {
			        int offset = rgbOffset(oringinData, i);
			        imageBuff.put(data[offset]);
			        imageBuff.put(data[offset + 1]);
			        imageBuff.put(data[offset + 2]);
			        imageBuff.put(oringinData.alphaData[i]);
			    }	
			}
			else
				System.out.println("STGLTools Error: Wrong data?");
		}
		else
		{
			if (dataBase == 4)
			{
				for(int i = 0; i < oringinData.width * oringinData.height; i++)
			    {
					imageBuff.put(data[i * 4 + 1]);
					imageBuff.put(data[i * 4 + 2]);
					imageBuff.put(data[i * 4 + 3]);
					imageBuff.put((byte) 0xFF);      
			    }	
			}
			else if (dataBase == 3)
			{
				for(int i = 0; i < oringinData.width * oringinData.height; i++)
			    {
			        int offset = rgbOffset(oringinData, i);
			        imageBuff.put(data[offset]);
			        imageBuff.put(data[offset + 1]);
			        imageBuff.put(data[offset + 2]);
			        imageBuff.put((byte) 0xFF);            
			    }	
			}
			else
				System.out.println("STGLTools Error: Wrong data?");
		}
					        		
		// The puts advanced the position to the end, and the upload reads from the current
		// position.
		imageBuff.rewind();		   		
		    		
		gl2.glGenTextures(1, textureBuff);		
		gl2.glBindTexture(GL.GL_TEXTURE_2D, textureBuff.array()[0]);		
		
		// The internal format 4 is the legacy count of four components.
		gl2.glTexImage2D(GL.GL_TEXTURE_2D, 0, 4, oringinData.width, oringinData.height, 0, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, imageBuff);	
		gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);		
		gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);		
		
		gl2.glEnable(GL.GL_TEXTURE_2D); 
		gl2.glShadeModel(GL2.GL_SMOOTH);
	    gl2.glEnable (GL.GL_BLEND);
	    // Standard alpha blending, so the alpha from alphaData and the alpha argument both fade
	    // the image.
	    gl2.glBlendFunc (GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
	    
	    gl2.glPushMatrix();
	    gl2.glTranslatef(startX, startY, 0.0f);
	    gl2.glBegin(GL2.GL_QUADS);
	    // Under the default texture mode this colour multiplies the texels, so only the alpha
	    // changes the result.
	    gl2.glColor4d(1.0, 1.0, 1.0, alpha);
	    
	    // Texture row t = 1 is placed at the bottom edge, so the top-down SWT rows show upright on
	    // the y-up stage.
	    gl2.glTexCoord2f(0.0f, 1.0f);
	    gl2.glVertex2f(0.0f, 0.0f);
	    gl2.glTexCoord2f(0.0f, 0.0f);
	    gl2.glVertex2f(0.0f, oringinData.height * heightScale);
	    gl2.glTexCoord2f(1.0f, 0.0f);
	    gl2.glVertex2f(oringinData.width * widthScale, oringinData.height * heightScale);
	    gl2.glTexCoord2f(1.0f, 1.0f);
	    gl2.glVertex2f(oringinData.width  * widthScale, 0.0f);
	    
	    gl2.glEnd();
	    gl2.glPopMatrix();
	    
	    // The texture exists only for this one draw. The texture and blend enables stay switched
	    // on after it.
	    gl2.glDeleteTextures(1, textureBuff);
	    
	}
	
	
	public static void stgl_DrawText()
	{
		// A new renderer is built and disposed on every call. It draws a fixed string in black at
		// the origin.
		TextRenderer textRenderer = new TextRenderer(new Font("Arial",Font.BOLD, 32), true, true);
	    textRenderer.setColor(0, 0, 0, 1.0f);
	    textRenderer.begin3DRendering();
	    textRenderer.draw("012345679 012345679 012345679 012345679 012345679 012345679 012345679 012345679 012345679 012345679 ", 0, 0);
	    textRenderer.end3DRendering();
	    textRenderer.dispose();
	}
	
	
	
	// === Fast Drawing Version === 
	
	
	private static HashMap<String, IntBuffer> _textures = new HashMap<String, IntBuffer>();
	
	
	/**
	 * Create a static texture for furthur drawing
	 * 
	 * @param gl2
	 * @param key
	 * @param srcImage
	 */
	public static void stgl_Texture_Create(GL2 gl2, String key, Image srcImage)
	{
		// Null input, or a key that is already present, only prints a message and changes nothing.
		if (gl2 == null || key == null || srcImage == null)
		{
			System.err.println("STGL - texture create error: null input...");
			return;
		}	
		
		if (_textures.get(key) == null)
		{
			ImageData oringinData = srcImage.getImageData();
			
			IntBuffer textureBuff = IntBuffer.allocate(1);	
			byte[] data = oringinData.data;
			int dataBase = data.length / (oringinData.width * oringinData.height);		
			// Output is always RGBA, 4 bytes per pixel
			ByteBuffer imageBuff = ByteBuffer.allocate(oringinData.width * oringinData.height * 4); 
			
			if (oringinData.alphaData != null)
			{
				if (dataBase == 4)
				{
					for(int i = 0; i < oringinData.width * oringinData.height; i++)
				    {
						imageBuff.put(data[i * 4 + 1]);
						imageBuff.put(data[i * 4 + 2]);
						imageBuff.put(data[i * 4 + 3]);
						imageBuff.put(oringinData.alphaData[i]);     
				    }	
				}
				else if (dataBase == 3)
				{
					for(int i = 0; i < oringinData.width * oringinData.height; i++)
				    {
				        int offset = rgbOffset(oringinData, i);
				        imageBuff.put(data[offset]);
				        imageBuff.put(data[offset + 1]);
				        imageBuff.put(data[offset + 2]);
				        imageBuff.put(oringinData.alphaData[i]);
				    }	
				}
				else
					System.out.println("STGLTools Error: Wrong data?");
			}
			else
			{
				if (dataBase == 4)
				{
					for(int i = 0; i < oringinData.width * oringinData.height; i++)
				    {
						imageBuff.put(data[i * 4 + 1]);
						imageBuff.put(data[i * 4 + 2]);
						imageBuff.put(data[i * 4 + 3]);
						imageBuff.put((byte) 0xFF);      
				    }	
				}
				else if (dataBase == 3)
				{
					for(int i = 0; i < oringinData.width * oringinData.height; i++)
				    {
				        int offset = rgbOffset(oringinData, i);
				        imageBuff.put(data[offset]);
				        imageBuff.put(data[offset + 1]);
				        imageBuff.put(data[offset + 2]);
				        imageBuff.put((byte) 0xFF);            
				    }	
				}
				else
					System.out.println("STGLTools Error: Wrong data?");
			}
						        		
			imageBuff.rewind();		   		
			    		
			gl2.glGenTextures(1, textureBuff);		
			gl2.glBindTexture(GL.GL_TEXTURE_2D, textureBuff.array()[0]);		
			
			// No filter parameters are set here; stgl_Texture_Draw sets them on every draw.
			gl2.glTexImage2D(GL.GL_TEXTURE_2D, 0, 4, oringinData.width, oringinData.height, 0, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, imageBuff);	

			_textures.put(key, textureBuff);
		}
		else	
			System.err.println("STGL - texture create error: key already exist...");
	}
	
	
	/**
	 * Release a texture
	 * 
	 * @param gl2
	 * @param key
	 */
	public static void stgl_Texture_Release(GL2 gl2, String key)
	{		
		if (gl2 == null || key == null)
		{
			System.err.println("STGL - texture release error: null input...");
			return;
		}	
		
		IntBuffer texture = _textures.get(key);
		if (texture != null)
		{
			// An unknown key does nothing. A known key is removed from the map only after its GL
			// texture is deleted.
			gl2.glDeleteTextures(1, texture);
			_textures.remove(key);
		}
	}
	
	
	/**
	 * Clean all texture
	 */
	public static void stgl_Texture_CleanAll()
	{
		// Only empties the key map and makes no GL call, so textures not released beforehand stay
		// allocated in their context.
		_textures.clear();
	}
	
	
	/**
	 * Get texture count
	 * @return
	 */
	public static int stgl_Texture_Count()
	{
		return _textures.size();
	}
	
	
	/**
	 * Get texture by key
	 * 
	 * @param key
	 * @return
	 */
	public static IntBuffer stgl_Texture_Get(String key)
	{
		// Null for an unknown key, which stgl_Texture_Draw then reports and skips.
		IntBuffer output = _textures.get(key);
		return output;
	}
	
	
	/**
	 * Draw a texture
	 * 
	 * @param gl2
	 * @param texture
	 * @param startX
	 * @param startY
	 * @param width
	 * @param height
	 */
	public static void stgl_Texture_Draw(GL2 gl2, IntBuffer texture, double startX, double startY, double width, double height)
	{		
		if (gl2 == null || texture == null)
		{
			System.err.println("STGL - texture draw error: null input...");
			return;
		}	
		    
		// Filtering is set on the bound texture here because stgl_Texture_Create leaves it unset.
		gl2.glBindTexture(GL.GL_TEXTURE_2D, texture.array()[0]);
		
		gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);		
		gl2.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);			
		gl2.glEnable(GL.GL_TEXTURE_2D);
		gl2.glShadeModel(GL2.GL_SMOOTH);
	    gl2.glEnable (GL.GL_BLEND);
	    gl2.glBlendFunc (GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
	    
	    gl2.glPushMatrix();
	    gl2.glTranslated(startX, startY, 0);
	    gl2.glBegin(GL2.GL_QUADS);
	    gl2.glColor4d(1.0, 1.0, 1.0, 1);
	    
	    // The same vertical flip as stgl_DrawImage. width and height are stage units, not
	    // multiples of the texture size.
	    gl2.glTexCoord2d(0, 1);
	    gl2.glVertex2d(0, 0);
	    gl2.glTexCoord2d(0, 0);
	    gl2.glVertex2d(0, height);
	    gl2.glTexCoord2d(1, 0);
	    gl2.glVertex2d(width, height);
	    gl2.glTexCoord2d(1, 1);
	    gl2.glVertex2d(width, 0);
	    
	    gl2.glEnd();
	    gl2.glPopMatrix();
	}
}

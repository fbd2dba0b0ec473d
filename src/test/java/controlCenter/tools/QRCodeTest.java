package controlCenter.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Decoder;

/**
 * The QR content of a guest account: the matrix QRCode makes decodes back to the account text.
 */
public class QRCodeTest
{
	private static String decode(boolean[][] modules) throws Exception
	{
		BitMatrix bits = new BitMatrix(modules.length, modules[0].length);
		for (int x = 0; x < modules.length; x++)
			for (int y = 0; y < modules[x].length; y++)
				if (modules[x][y])
					bits.set(x, y);
		return new Decoder().decode(bits).getText();
	}

	@Test
	public void accountDecodesBack() throws Exception
	{
		// STAQRCodeWindow joins name and password with one space.
		assertEquals("guest01 Xk9#pQ2w", decode(new QRCode("guest01 Xk9#pQ2w").create()));
		assertEquals("訪客 密碼", decode(new QRCode("訪客").appendData(" 密碼").create()));
	}
}

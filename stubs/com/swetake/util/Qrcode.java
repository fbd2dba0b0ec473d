package com.swetake.util;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

/**
 * Stand-in for the QR code encoder com.swetake.util.Qrcode, which no Maven repository serves.
 * It keeps the members controlCenter.tools.QRCode calls and hands the encoding to ZXing
 * (com.google.zxing:core). ZXing chooses the encoding mode itself, so the mode set here is kept
 * but not forced; the decoded text is the same.
 */
public class Qrcode
{
	private char qrcodeErrorCorrect = 'M';
	private char qrcodeEncodeMode = 'B';
	private int qrcodeVersion = 0;

	public Qrcode()
	{
	}

	/**
	 * Sets the error correction level: 'L', 'M', 'Q' or 'H'.
	 */
	public void setQrcodeErrorCorrect(char c)
	{
		qrcodeErrorCorrect = c;
	}

	/**
	 * Sets the encoding mode: 'B' (byte), 'A' (alphanumeric) or 'N' (numeric). ZXing picks the
	 * mode from the content.
	 */
	public void setQrcodeEncodeMode(char c)
	{
		qrcodeEncodeMode = c;
	}

	/**
	 * Sets the symbol version 1..40; 0 chooses the smallest version that holds the data.
	 */
	public void setQrcodeVersion(int i)
	{
		qrcodeVersion = i;
	}

	/**
	 * Encodes the UTF-8 bytes and returns the modules indexed [x][y], true = dark.
	 * When the data cannot be encoded a small blank matrix is returned.
	 */
	public boolean[][] calQrcode(byte[] qrcodeData)
	{
		String text = new String(qrcodeData, StandardCharsets.UTF_8);
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		if (qrcodeVersion > 0)
			hints.put(EncodeHintType.QR_VERSION, qrcodeVersion);
		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) > 0x7F)
			{
				hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
				break;
			}
		}
		try
		{
			ByteMatrix m = Encoder.encode(text, errorCorrectionLevel(), hints).getMatrix();
			boolean[][] out = new boolean[m.getWidth()][m.getHeight()];
			for (int x = 0; x < m.getWidth(); x++)
			{
				for (int y = 0; y < m.getHeight(); y++)
					out[x][y] = m.get(x, y) == 1;
			}
			return out;
		}
		catch (WriterException e)
		{
			e.printStackTrace();
			return new boolean[21][21];
		}
	}

	private ErrorCorrectionLevel errorCorrectionLevel()
	{
		switch (qrcodeErrorCorrect)
		{
		case 'L':
			return ErrorCorrectionLevel.L;
		case 'Q':
			return ErrorCorrectionLevel.Q;
		case 'H':
			return ErrorCorrectionLevel.H;
		default:
			return ErrorCorrectionLevel.M;
		}
	}
}

/*
 * Static helpers for the rest of the program: OS detection and font sizing, timestamped log
 * prefixes, lookups from ROM-ID strings to model and series names, MAC address format checks, JVM
 * memory printing, random strings and text wrapping for an SWT GC. Several lookups
 * (getCustomModelNameFromModel, getCustomModelNameFromSeries, getProduct_ROMID, SNMP_OID_HEADER)
 * branch on the global programType, so it must be set before they are used. The font sizes are
 * public statics that setupProperFontSize shrinks once on Windows.
 */
package controlCenter.tools;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

public class AMITTools {
	/**
	 * Values compared against programType to choose naming, ROM-ID tables and OID prefix.
	 */
	final static public int AMIT = 0;
	final static public int DDC = 1;
	final static public int SmartLink = 2;
	static public int programType = DDC;
	static public int FontSize_L = 20;
	static public int FontSize_M = 16;
	static public int FontSize_S = 14;
	static public int FontSize_SS = 12;
	static public int FontSize_Content = 14;
	private static boolean isfirstTime = true;
	private static boolean isFontLoaded = false;

	public AMITTools() {
	}
	/**
	 * Returns 0 for Windows, 1 for Mac, 2 for Unix-like, 3 for SunOS and 4 otherwise; tests run in
	 * this order on the lowercased os.name, e.g. "Mac OS X" gives 1.
	 */
	public static int getCurrentOSType() {
		String osName = System.getProperty("os.name").toLowerCase();
		if(osName.indexOf("win")>=0) {
			return 0;
		}
		else if(osName.indexOf("mac")>=0) {
			return 1;
		}
		else if(osName.indexOf("nix")>=0 || osName.indexOf("nux")>=0 || osName.indexOf("aix") >=0) {
			return 2;
		}
		else if(osName.indexOf("sunos")>=0) {
			return 3;
		}
		return 4;
	}
	
	public static void setupProperFontSize() {
		if(getCurrentOSType()==0) {
			// isfirstTime keeps the Windows sizes from being set again on later calls.
			if(isfirstTime) {
				isfirstTime = false;
				AMITTools.FontSize_L = 12;
				AMITTools.FontSize_M = 12;
				AMITTools.FontSize_S = 8;
				AMITTools.FontSize_SS = 8;
				AMITTools.FontSize_Content = 8;
			}
		}
	}
	
	public static Font getProperFont(Display display, int height, int style) {
		if( !isFontLoaded ) {
			isFontLoaded = true;
		}
		// A new Font is made on each call, and SWT fonts hold system resources, so the caller must
		// dispose it.
		return new Font(display, "Arial", height, style);
	}
	
	public static String getCurrentTimeString(boolean isError) {
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
		// the result reads like "yyyy-MM-dd HH:mm:ss [out]: ".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new java.util.Date();
        String CurrentTime = sdf.format(date);
		return CurrentTime+(isError?" [err]":" [out]")+": ";
	}
	public static String getModelNameFromROMID(String romID) {
		String modelName = null;
		// A switch on a null String throws NullPointerException; unmatched IDs fall through to the
		// error log and "Unknown model".
		switch (romID) {
		case "DDC6E3710001":
			modelName = "WAP-6150";
			break;
		case "DDC6E3719001":
			modelName = "WAP-6103";
			break;
		case "DDC6E3711001":
			modelName = "WAP-6101";
			break;
		case "AAA6E3710001":
			modelName = "APW771AM-P01";
			break;
		case "AAA6E3705001":
			modelName = "APW77BAM-P01";
			break;
		case "AAA6E3711001":
			modelName = "APC772AM-P01";
			break;
		case "AAA6E3706001":
			modelName = "APC77BBAM-P01";
			break;
		case "AAA6E3719001":
			modelName = "APC761AM-P03";
			break;
		case "AAA6E3721001":
			modelName = "APP761AM-P03";
			break;
		case "SML6E3711001":
			modelName = "DG-WM2005SI";
			break;

		default:
			break;
		}
		if(modelName != null) {
			return modelName;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: unknown ROM-ID!!");
			return "Unknown model";
		}
	}
	
	public static String getSeriesNameFromROMID(String romID) {
		String serialName = null;
		// Only four IDs map to a series; any other ID, including ones getModelNameFromROMID knows,
		// gives "Unknown model".
		switch (romID) {
		case "DDC6E3710001":
			serialName = "APW Series";
			break;
		case "DDC6E3711001":
			serialName = "APC Series";
			break;
		case "AAA6E3710001":
			serialName = "APW Series";
			break;
		case "AAA6E3711001":
			serialName = "APC Series";
			break;
		default:
			break;
		}
		if(serialName != null) {
			return serialName;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: unknown ROM-ID!!");
			return "Unknown model";
		}
	}
	public static String getCustomModelNameFromModel(String model) {
		// A null model gives "--"; only under DDC are the two listed models renamed, taking both
		// hyphen and underscore spellings, and all others pass through.
		if(model != null) {
			if(AMITTools.programType == AMITTools.AMIT) {
				return model;
			}
			else if(AMITTools.programType == AMITTools.DDC) {
				String customModel = null;
				switch (model) {
				case "APW771AM-P01":
				case "APW771AM_P01":
					customModel = "WAP-6150";
					break;
				case "APC772AM-P01":
				case "APC772AM_P01":
					customModel = "WAP-6101";
					break;
				default:
					return model;
				}
				return customModel;
			}
			else {
				return model;
			}
		}
		else {
			return "--";
		}
	}
	public static String getCustomModelNameFromSeries(String amitSeries) {
		if(AMITTools.programType == AMITTools.AMIT) {
			return amitSeries;
		}
		
		String customModel = null;
		// Reached only for non-AMIT types; an unknown series logs an error and gives "--".
		switch (amitSeries) {
		case "APW Series":
			customModel = "WAP-6150";
			break;
		case "APC Series":
			customModel = "WAP-6101/6103";
			break;
		default:
			break;
		}
		if(customModel != null) {
			return customModel;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true)+"Error: unknown model series!!");
			return "--";
		}

	}
	
	/**
	 * Each row starts with a display name followed by the ROM-IDs grouped under it; rows differ in
	 * length, so callers must not assume a fixed width.
	 */
	public static String[][] getProduct_ROMID() {
		if(AMITTools.programType==AMITTools.SmartLink) {
			return new String[][]{
				{"DG-WM2005SI", "SML6E3711001", "SML6E3711001", "SML6E3711001"}
				};
		}
		else if(AMITTools.programType==AMITTools.DDC) {
			return new String[][]{
				{getCustomModelNameFromSeries("APW Series"), "DDC6E3710001", "AAA6E3710001", "AAA6E3705001"},
				{getCustomModelNameFromSeries("APC Series"), "DDC6E3711001", "DDC6E3719001", "AAA6E3711001", "AAA6E3706001"},
				};
		}
		else {
			return new String[][]{
				{getCustomModelNameFromSeries("APW Series"), "AAA6E3710001", "AAA6E3705001"},
				{getCustomModelNameFromSeries("APC Series"), "AAA6E3711001", "AAA6E3706001", "AAA6E3719001", "AAA6E3721001"},
				};
		}
	}
	
	/**
	 * Accepts only 17-character strings of six two-digit hex groups joined by ":"; "-" joins pass
	 * only when checkAllType is true, e.g. "00-1A-2B-3C-4D-5E" is rejected when it is false.
	 */
	public static boolean checkIsMACString(String input, boolean checkAllType) {
		boolean result = true;
		if(input == null || input.length()!=17 ) {
			result = false;
		}
		else {
			// With another separator the split yields one piece, so control falls to the "-"
			// branch.
			String[] splitString = input.split(":");
			if(splitString.length==6) {
				for(int i=0; i<6; i++) {
					if(splitString[i].length()!=2) {
						result = false;
						break;
					}
					try {
						// Parsing with radix 16 rejects any group that is not a hexadecimal
						// number.
						Integer.parseInt(splitString[i], 16);
					} catch (Exception e) {
						result = false;
						break;
					}
				}
			}
			else {
				splitString = input.split("-");
				if(splitString.length==6 && checkAllType) {
					for(int i=0; i<6; i++) {
						if(splitString[i].length()!=2) {
							result = false;
							break;
						}
						try {
							Integer.parseInt(splitString[i], 16);
						} catch (Exception e) {
							result = false;
							break;
						}
					}					
				}
				else {
					result = false;
				}
			}
		}
		return result;
	}
	
	public static void printMemoryUsage() {
		System.out.println("-----------------------------------------------");
		System.out.println(getCurrentTimeString(false));
		System.out.println("Non-Heap: "+ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage());
		System.out.println("Non-Heap used: "+  ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed()/1024/1024+"M");
		System.out.println("Heap: "+ManagementFactory.getMemoryMXBean().getHeapMemoryUsage());
		long used = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed();
		long max = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getMax();
		System.out.println("Heap used: "+ used/1024/1024+"M");
		// Integer arithmetic: 300 MB used of 1200 MB max prints 25%.
		System.out.println("Heap percentage: "+ 100*used/max+"%");
		System.out.println("-----------------------------------------------");
		
	}
	
	/**
	 * The prefix ends with a dot so callers can append OID suffixes; an unmatched programType
	 * gives an empty string.
	 */
	public static String SNMP_OID_HEADER() {
		String output = "";
		switch (AMITTools.programType) {
		case AMITTools.AMIT:
			output = "1.3.6.1.4.1.12823.3.3.9.";
			break;
		case AMITTools.DDC:
			output = "1.3.6.1.4.1.12823.3.3.9.";
			break;
		case AMITTools.SmartLink:
			output = "1.3.6.1.4.1.36293.1.2.2.4.";
			break;
		default:
			break;
		}
		return output;
	}
	
	   /**
	    * 36 lowercase letters and digits, drawn from with one Random shared by both generators.
	    */
	   static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase();
	   static Random rnd = new Random();

	   public static String randomString( int len ) 
	   {
	      // len 0 yields an empty string; a negative len makes the StringBuilder constructor
	      // throw.
	      StringBuilder sb = new StringBuilder( len );
	      for( int i = 0; i < len; i++ ) 
	         sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
	      return sb.toString();
	   }
	   
	   static final String Hex = "0123456789ABCDEF".toLowerCase();

	   public static String randomHex( int len ) 
	   {
	      StringBuilder sb = new StringBuilder( len );
	      for( int i = 0; i < len; i++ ) 
	         sb.append( Hex.charAt( rnd.nextInt(Hex.length()) ) );
	      return sb.toString();
	   }
	   
	/**
	 * Lines in the result are joined with "\r\n"; a null input or an unknown type gives an empty
	 * string.
	 */
	public static String normalizeStringForGC(GC gc, String input, int width, int type) { // type 0: wrap by word, 1: wrap by character
		String outString = "";
		if(input == null) return outString;
		if(type == 0) {
			String[] split = input.split(" ");
			int currentWidth = 0;
			String stringBuf = "";
			for(int i=0; i<split.length; i++) {
				// Each word is measured with its trailing space: at width 100, words of 40, 40 and
				// 40 emit "w1 w2 " on reaching 120 and start the next line with "w3 ".
				int tempWidth = gc.textExtent(split[i]+" ").x;
				if(currentWidth+tempWidth > width) { // longer than width
					// A word wider than the width with nothing buffered is written on a line of
					// its own.
					if(stringBuf.length() == 0) { // no content, just add it to outString
						outString+=split[i]+"\r\n";
						currentWidth = 0;
					}
					else { // there are contents in stringBuf
						outString+=stringBuf+"\r\n";
						stringBuf = split[i]+" ";
						currentWidth = tempWidth;
					}
				}
				else { // add word to stringBuf
					stringBuf+=split[i]+" ";
					currentWidth+=tempWidth;
				}
			}
			if(stringBuf.length() != 0) { 
				outString+=stringBuf;
			}
			return outString;
		}
		else if(type == 1) {
			int startIndex = 0;
			// Grows the line one character at a time; an exact fit is emitted at once.
			for(int i=0; i<input.length(); i++) {
				String subString = input.substring(startIndex, i+1);
				int subWidth = gc.textExtent(subString).x;
				if(subWidth>width) {
					// A single character wider than the width is emitted alone so the loop still
					// moves forward.
					if(startIndex == i) {
						outString+=subString+"\r\n";
						startIndex = i+1;
					}
					else {
						// On overflow the line ends before the current character, and i-- measures
						// that character again as the start of the next line.
						outString+=input.substring(startIndex, i)+"\r\n";
						startIndex = i;
						i--;
					}
				}
				else if(subWidth == width) {
					outString+=subString+"\r\n";
					startIndex = i+1;
				}
			}
			if(startIndex < input.length()) {
				outString+=input.substring(startIndex);
			}
			return outString;
		}
		else {
			return outString;
		}
	   
	}

}

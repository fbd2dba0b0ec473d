/*
 * Renders labelled QR-code cards as SWT images from a list of (detail text, QR payload) pairs, and
 * provides a modal dialog that styles them. Callers fill the pairs with add and set width, column
 * count and wrapping options. They then call create, newCreate or newGetImage, which size the
 * cards, allocate one output image (or one per card) and draw the cards in a single column or a
 * grid. The newer path paints QR modules itself and takes its title, detail text, fonts and
 * colours from fields that edit changes, redrawing a sample card through reDrawPreviewImage after
 * each change. directPrint lays out account names, passwords and expiry times in the same grid
 * without QR codes, and getDefault hands out one shared instance, so its entries and settings are
 * shared by every caller that uses it.
 */
package controlCenter.tools;

import controlCenter.ac_management.STAAccount;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class QRCodeArray {
	private final boolean NickDebug = false;
	
	/**
	 * Pixel floors. setWidth keeps width at or above minWidth, and the new drawing path and
	 * getSize raise any height below minHeight up to it; minWidth itself is never reassigned here,
	 * so the width floor stays 200.
	 */
	private int minWidth = 200;
	private int minHeight = 200;
	/**
	 * Card width in pixels, shared by every card; multi-column output is width times column wide.
	 */
	private int width = minWidth;
	/**
	 * Fixed cell height, used by create only when its sizing card cannot be rendered (columnHeight
	 * stays -1).
	 */
	private int maxHeight = 300;
	/**
	 * Cards per row; 1 selects the single stacked-column branch in create, newCreate and
	 * directPrint's row count.
	 */
	private int column = 1;
	/**
	 * Drawn centred at the top of every card; setTitle turns null back into this default.
	 */
	private String title = "ACME";
	/**
	 * Card text for the new drawing path: every card in newCreate, newGetImage and the preview
	 * draws this one string, with lines split on line breaks, and the dialog's detail box writes
	 * it on each keystroke.
	 */
	private String detailed1 = "";
	/**
	 * Parallel lists: entry i of detailed and entry i of qrcode make up one card. add, remove and
	 * init change both together so their sizes stay equal, and create, newCreate and newGetImage
	 * return null when they differ.
	 */
	private ArrayList<StringBuffer> detailed = new ArrayList<StringBuffer>();
	private ArrayList<StringBuffer> qrcode = new ArrayList<StringBuffer>();
	private String detailed2 = "";
	private String detailed3 = "";
	/**
	 * When true, lines wider than the text area are wrapped with strDoLinefeed; when false they
	 * are cut short and end in "...".
	 */
	private boolean detailAutoLinefeed = false;
	/**
	 * When true, newCreateAccountPassword splits detailed1 over several cards stacked one below
	 * another; newCreate switches it off for grids.
	 */
	private boolean autoPaging = false;
	/**
	 * Shared instance handed out by getDefault.
	 */
	private static QRCodeArray qrCodeArray;
	
	/**
	 * Creates the shared instance on the first call and returns that same one afterwards, so every
	 * caller works on the same entries and settings.
	 */
	public static QRCodeArray getDefault(){
		if(qrCodeArray==null)
			qrCodeArray = new QRCodeArray();
		return qrCodeArray;
	}

	/**
	 * Clears both entry lists together so they stay aligned; title, sizes, fonts and colours are
	 * left as they are.
	 */
	public void init(){
		detailed.clear();
		qrcode.clear();
	}
	/**
	 * Clamps to minWidth: setWidth(150) and setWidth(200) both give 200, setWidth(320) gives 320.
	 */
	public void setWidth(int width) {
		if(width>minWidth)
			this.width = width;
		else
			this.width = minWidth;
	}
	/**
	 * Compares against the current minHeight, so call setMinHeight first: with minHeight 250,
	 * setMaxHeight(240) stores 250, and raising minHeight later does not lift maxHeight.
	 */
	public void setMaxHeight(int maxHeight) {
		if(maxHeight>minHeight)
			this.maxHeight = maxHeight;
		else
			this.maxHeight = minHeight;
	}
	/**
	 * The floor here is the literal 200, so minHeight never drops below the 200 that the dialog's
	 * checks also require.
	 */
	public void setMinHeight(int minHeight) {
		if(minHeight>200)
			this.minHeight = minHeight;
		else
			this.minHeight = 200;
	}
	/**
	 * Used by the dialog to reject a typed width: 199 is refused and 200 accepted, matching
	 * setWidth's floor.
	 */
	private boolean isWidthSoMin(int minWidth) {
		if(minWidth < 200)
			return true;
		else
			return false;
	}
	/**
	 * Same check for the typed minimum height.
	 */
	private boolean isHeightSoMin(int minHeight) {
		if(minHeight < 200)
			return true;
		else
			return false;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		// null maps back to the default title, so drawing code never measures a null string.
		if(title!=null)
			this.title = title;
		else
			this.title = "ACME";
	}
	public void setColumn(int column) {
		// Zero and negative counts fall back to one column.
		if(column>1)
			this.column = column;
		else
			this.column = 1;
	}
	public void setDetailAutoLinefeed(boolean detailAutoLinefeed) {
		this.detailAutoLinefeed = detailAutoLinefeed;
	}
	public void setAutoPaging(boolean autoPaging) {
		this.autoPaging = autoPaging;
	}
	/**
	 * Stores a null detail. createAccountPassword returns null for such an entry, so create leaves
	 * it out, and newGetImage leaves a null slot for it, while newCreate still draws it using
	 * detailed1. A null payload throws from the StringBuffer constructor.
	 */
	public boolean add(String qrcode){
		return add(null, new StringBuffer(qrcode));
	}
	public boolean add(String detailed, String qrcode){
		// A null detail becomes empty so the entry still renders in create.
		if(detailed==null)
			detailed = "";
		return add(new StringBuffer(detailed), new StringBuffer(qrcode));
	}
	/**
	 * Adds the pair and, if the qrcode add reports false, takes back the detail just added so the
	 * lists keep the same length. Null buffers are stored as given.
	 */
	public boolean add(StringBuffer detailed, StringBuffer qrcode){
		boolean success = false;
		success = this.detailed.add(detailed);
		if(success)
			success = this.qrcode.add(qrcode);
		if(success==false)
			this.detailed.remove(this.detailed.size()-1);
		return success;
	}
	public boolean remove(int index){
		// Bounds are checked against qrcode only; since both lists are kept the same size this
		// also covers detailed. Out-of-range indices return false without throwing.
		if(index>-1 && qrcode.size()>index){
			detailed.remove(index);
			qrcode.remove(index);
			return true;
		}else
			return false;
	}
	/**
	 * Returns the stored buffers themselves, so editing them changes the entry. Null when the
	 * lists disagree in size or the index is outside 0..size-1.
	 */
	public StringBuffer[] get(int index){
		if(detailed.size()==qrcode.size() && index>=0 && detailed.size()>index){
			StringBuffer[] stringBuffers = new StringBuffer[2];
			stringBuffers[0] = detailed.get(index);
			stringBuffers[1] = qrcode.get(index);
			return stringBuffers;
		}else
			return null;
	}
	/**
	 * Older rendering path, built on QRCode.create(display) images and ';'-separated detail text.
	 * It first renders the entry with the most ';' fields at natural height and takes that as the
	 * cell height. It then renders each entry, recording the widest card and the total height, and
	 * finally copies the cards into one image, stacked for one column or in a grid otherwise. The
	 * caller owns and disposes the returned image; null when the lists differ or are empty.
	 */
	public Image create(Display display){
		if(detailed.size()==qrcode.size() && detailed.size()!=0){
			// Per-card images; each is disposed once it has been copied into the result.
			ArrayList<Image> AccountPassword = new ArrayList<Image>();
			Image image = null;	
			int width = 0, height = 0, columnHeight = -1;
			int CH = 0, CI = 0;
			for(int i = 0; i<detailed.size(); i++){
				// Strict > keeps the first entry on ties; entries with a null detail are skipped,
				// and if all are null CI stays 0.
				if(detailed.get(i)!=null && detailed.get(i).toString().split(";").length > CH){
					CH = detailed.get(i).toString().split(";").length;
					CI = i;
				}				
			}
			// The index-only overload passes height 0, so this is a natural-height render; its
			// height becomes the cell height for grids.
			image = createAccountPassword(display,CI);
			// -1 marks that the sizing card could not be drawn (null detail or payload), in which
			// case grid cells fall back to maxHeight.
			columnHeight = image==null ? -1 : image.getBounds().height;
			for(int i = 0; i<detailed.size(); i++){
				if(column==1)
					image = createAccountPassword(display,i);
				else{
					// Grid cells all ask for the same height so rows line up; a request below
					// minHeight still takes the natural-height path.
					image = createAccountPassword(display,i, columnHeight==-1 ? this.maxHeight : columnHeight);
				}
				if(image!=null){
					if(width < image.getBounds().width)
						width = image.getBounds().width;
					if(column==1)
						height += image.getBounds().height;
					else{
						// Adds one row height whenever card i starts a new row: i/column is the
						// row index and height/cardHeight is the number of rows counted so far.
						// With column 3 and 100-pixel cards, rows are added at i = 0, 3, 6, giving
						// 100, 200, 300.
						if(i == 0)
							height += image.getBounds().height;
						else if(i / column == height / image.getBounds().height)
							height += image.getBounds().height;
					}						
					AccountPassword.add(image);
				}				
			}
			if(column==1){
				// Single column: the result is as wide as the widest card and as tall as all cards
				// together.
				image = new Image(display, width, height);
				GC gc = new GC(image);
				height = 0;
				for(int i = 0; i<AccountPassword.size(); i++){
					gc.drawImage(AccountPassword.get(i), 0, height);
					height += AccountPassword.get(i).getBounds().height;
					AccountPassword.get(i).dispose();
				}
				// Each card draws only its right and bottom edges (its rectangle starts at -1,-1),
				// so the sheet's top and left edges are drawn here once.
				gc.drawLine(0, 0, width, 0);
				gc.drawLine(0, 0, 0, height);
				gc.dispose();
				return image;
			}else{
				// Grid: width*column wide even when the last row is short; cells without a card
				// are not drawn.
				image = new Image(display, width * column, height);
				GC gc = new GC(image);
				int x = 0, y = 0;
				for(int i = 0; i<AccountPassword.size(); i++){					 
					gc.drawImage(AccountPassword.get(i), x, y);
					// Moves to the next row after the last column: with width 200 and column 3, x
					// goes 0, 200, 400 and wraps after the card at 400. This relies on every card
					// being exactly width wide.
					if(x==width*(column-1)){
						x = 0;
						y += AccountPassword.get(i).getBounds().height;
					}else{
						x += AccountPassword.get(i).getBounds().width;						
					}
					AccountPassword.get(i).dispose();
				}
				gc.drawLine(0, 0, width*Math.min(column, AccountPassword.size()), 0);
				gc.drawLine(0, 0, 0, height);
				gc.dispose();				
				return image;
			}			
		}else
			return null;
	}
	/**
	 * Height 0 is always below minHeight, so this overload always produces a card sized to its
	 * content.
	 */
	private Image createAccountPassword(Display display, int index){	// For Image
		return createAccountPassword(display,index, 0);
	}
	/**
	 * Draws one card: title at the top, the entry's ';'-separated detail lines below it, and the
	 * QR image centred at the bottom. A height below minHeight means size to content: a first pass
	 * on a scratch minHeight image only adds up currentHigh, then a second pass redraws on an
	 * image exactly currentHigh tall. Otherwise the image is height tall, text stops with "..."
	 * once it would run into the QR area, and the QR sits Spacing above the bottom edge. Returns
	 * null when either value of the entry is null; the caller disposes the result.
	 */
	public Image createAccountPassword(Display display, int index, int height){	// For Image		
		if(detailed.get(index)==null || qrcode.get(index)==null)
			return null;
		// Margin scales with width: 200 gives 20 pixels.
		int Spacing = width / 10;
		QRCode qrCode = new QRCode(qrcode.get(index).toString());
		Image qrcode_Image = qrCode.create(display);
		Rectangle qrcode_Rectangle = qrcode_Image.getBounds();
		//  1. Spacing
		//  2. Title
		//  3. Detailed region
		//  4. Spacing
		int currentHigh = Spacing + qrcode_Rectangle.height + Spacing;
		// Detail fields are separated by ';', each starting on its own line.
		String[] details = detailed.get(index).toString().split(";");
		Image image;
		if(height<minHeight)
			image = new Image(display, width, minHeight);
		else
			image = new Image(display, width, height);
		GC gc = new GC(image);	
		// This path always uses the AMITTools bold 20 title font, not title_Font.
		gc.setFont(AMITTools.getProperFont(display,20,SWT.BOLD));
		Point title_Point = gc.textExtent(title);
		gc.drawText(title,(int)(width/2)-(int)(title_Point.x/2),Spacing);
		// currentHigh gets the title height here and again below, matching text that starts two
		// title heights from the top.
		currentHigh += title_Point.y;
		gc.setFont(AMITTools.getProperFont(display,AMITTools.FontSize_S,SWT.NORMAL));
		// Fixed-height cards draw their border now; the size-to-content branch draws it on the
		// final image.
		if(height>minHeight)
			gc.drawRectangle(-1, -1, width, height);
		currentHigh += title_Point.y;
		int y = title_Point.y + title_Point.y;
		for(int i = 0; i<details.length; i++){
			Point str_Size = gc.textExtent(details[i]);
			// Too wide for the space between the two margins: grow a substring from start one
			// character at a time, and when it overflows draw all but its last character and
			// restart from that character.
			if(str_Size.x>width-Spacing*2){
				int start = 0;
				String str = null;
				for(int j = (int)(str_Size.x/details[i].length())-1; j<details[i].length(); j++){
					str = details[i].substring(start, j + 1);
					Point str_Point = gc.textExtent(str);
					if(str_Point.x>width-Spacing*2){
						currentHigh += str_Size.y;
						gc.drawText(details[i].substring(start, j),Spacing,y);
						y += str_Size.y;
						start = j;
						str = null;								
					}						
				}
				// Draws the remainder left after the last break.
				if(str !=null){
					currentHigh += str_Size.y;
					gc.drawText(str,Spacing,y);
					y += str_Size.y;
				}
			}else{
				// The size-to-content pass only counts this line's height here; the text is drawn
				// on the final image.
				if(height<minHeight)
					currentHigh += str_Size.y;
				else{
					if(currentHigh + str_Size.y + str_Size.y <= height){	// Last string str_Size.y is for "...". 
						currentHigh += str_Size.y;
					}else{			// Size is full
						// Out of room: the last line may still use the space kept for "...", while
						// any earlier line is replaced by "..." and drawing stops.
						if(i==details.length-1 && currentHigh + str_Size.y <= height){
							currentHigh += str_Size.y;
						}else{
							gc.drawText("...",Spacing,y);
							break;
						}						
					}
					gc.drawText(details[i],Spacing,y);
					y += str_Size.y;
				}				
			}
		}
		// Second pass: throw away the scratch image and redraw title, border, text and QR onto an
		// image exactly currentHigh tall.
		if(height<minHeight){
			gc.dispose();
			image.dispose();
			image = new Image(display, width, currentHigh);
			gc = new GC(image);
			gc.setFont(AMITTools.getProperFont(display,20,SWT.BOLD));
			title_Point = gc.textExtent(title);
			gc.drawText(title,(int)(width/2)-(int)(title_Point.x/2),Spacing);
			gc.setFont(AMITTools.getProperFont(display,AMITTools.FontSize_S,SWT.NORMAL));
			gc.drawRectangle(-1, -1, width, currentHigh);
			y = title_Point.y + title_Point.y;
			for(int i = 0; i<details.length; i++){
				Point str_Size = gc.textExtent(details[i]);
				if(str_Size.x>width-Spacing*2){
					int start = 0;
					String str = null;
					for(int j = (int)(str_Size.x/details[i].length())-1; j<details[i].length(); j++){
						str = details[i].substring(start, j + 1);
						Point str_Point = gc.textExtent(str);
						if(str_Point.x>width-Spacing*2){
							gc.drawText(details[i].substring(start, j),Spacing,y);
							y += str_Size.y;
							start = j;
							str = null;
						}						
					}
					if(str != null){
						gc.drawText(str,Spacing,y);
						y += str_Size.y;
					}
				}else{
					gc.drawText(details[i],Spacing,y);
					y += str_Size.y;
				}
			}
			// QR centred horizontally and placed Spacing above the bottom of the content-sized
			// image.
			gc.drawImage(qrcode_Image, (int)(width / 2) - (int)(qrcode_Image.getBounds().width / 2), currentHigh - qrcode_Image.getBounds().height - Spacing);
		}else		// Size is full. Draw QR code image.
			gc.drawImage(qrcode_Image, (int)(width / 2) - (int)(qrcode_Image.getBounds().width / 2), height - qrcode_Image.getBounds().height - Spacing);
		// The QR image belongs to this method and is released here; the card image goes to the
		// caller.
		gc.dispose();
		qrcode_Image.dispose();
		return image;
	}
	/**
	 * Newer rendering path: draws every card straight onto one GC with newCreateAccountPassword
	 * instead of composing separate images. One column stacks cards at their own getSize heights;
	 * more columns put each card in a cell as tall as the tallest card. The caller disposes the
	 * result; null when the lists differ or are empty.
	 */
	public Image newCreate(Display display){	// For Image
		if(detailed.size()==qrcode.size() && detailed.size()>0){
			Rectangle maxRectangle = getMaxImageSize(display);
			ArrayList<Rectangle> rectangles = new ArrayList<Rectangle>();
			int tableWidth = 0, tableHeight = 0;
			if(column==1){
				tableWidth = width;
				for(int i = 0; i<detailed.size(); i++){
					rectangles.add(getSize(display, i));
					tableHeight += rectangles.get(rectangles.size()-1).height;
				}
			}else{
				// Rows are ceil(n/column), and with fewer cards than columns the table shrinks to
				// n cells. Example: 5 cards in 3 columns give one full row plus 2, so 3*width wide
				// and two cells high; 2 cards in 3 columns give 2*width by one cell.
				int Quotient = detailed.size()/column;		// 商數
				int Remainder = detailed.size()%column;		// 餘數
				if(Quotient>0){		// Size of table
					tableWidth = width * column;
					tableHeight = maxRectangle.height * Quotient;
					if(Remainder>0)
						tableHeight += maxRectangle.height;
				}else{
					tableWidth = width * Remainder;
					tableHeight = maxRectangle.height;
				}
			}
			Image image = new Image(display, tableWidth, tableHeight);
			GC gc = new GC(image);
			int x = 0, y = 0;
			for(int i = 0; i<detailed.size(); i++){
				if(column==1){
					// The height argument is the card's bottom edge (y plus its height), which is
					// how the drawing method sets its text limit and QR position.
					newCreateAccountPassword(display, gc, i, y + rectangles.get(i).height, x, y);
					y += rectangles.get(i).height;
				}else{
					// Paging is turned off for grids by clearing the field itself, so it stays off
					// for later calls until setAutoPaging(true) is called again.
					autoPaging = false;
					// Cell origin from the card index: column i % column, row i / column.
					x = (i % column) * width;
					y = (i / column) * maxRectangle.height;
					newCreateAccountPassword(display, gc, i, y + maxRectangle.height, x, y);
				}
			}
			gc.dispose();
			return image;
		}else
			return null;
	}
	/**
	 * One separate image per entry, all as tall as the tallest card so they match; an entry with a
	 * null detail or payload leaves a null slot. The caller disposes every image.
	 */
	public Image[] newGetImage(Display display){
		if(detailed.size()==qrcode.size() && detailed.size()>0){
			Rectangle maxRectangle = getMaxImageSize(display);
			Image[] images = new Image[detailed.size()];
			for(int i = 0; i<images.length; i++)
				images[i] = newCreateAccountPassword(display, i, maxRectangle.height);
			return images;
		}else
			return null;
	}
	/**
	 * Allocates a card image and draws entry index at its origin. A height below minHeight sizes
	 * the image from getSize; otherwise it is width by height. Returns null for a null detail or
	 * payload.
	 */
	public Image newCreateAccountPassword(Display display, int index, int height){
		if(detailed.get(index)==null || qrcode.get(index)==null)
			return null;
		Image image;
		if(height<minHeight){
			Rectangle rectangle = getSize(display, index);
			image = new Image(display, rectangle.width, rectangle.height);
		}else
			image = new Image(display, width, height);
		GC gc = new GC(image);
		// The image height serves as the bottom edge because the card starts at 0,0.
		newCreateAccountPassword(display, gc, index, image.getBounds().height, 0, 0);
		gc.dispose();
		return image;
	}
	/**
	 * Draws entry index into gc at x,y, where height is the card's bottom edge; indices past
	 * either list draw nothing. With autoPaging, detailed1 is wrapped and split into pages by
	 * strPaging, the pages are drawn one below another, and only the first page carries the
	 * entry's QR code.
	 */
	public void newCreateAccountPassword(Display display, GC gc, int index, int height, int x, int y){
		if((detailed.size()>index && qrcode.size()>index)==false)
			return;		
		if(height<minHeight)
			height = minHeight;
		if(autoPaging){
			// height arrives as the bottom edge; paging works on the tile height.
			height -= y;
			// Page text width is the card width minus the two fixed 20-pixel side margins the
			// drawing method uses.
			ArrayList<String> pagingList = strPaging(display, gc, detailed1, width - 20*2, height);
			String id = null;
			// An ID is requested only when the text needs more than one page; getID as written
			// returns null, so no ID label is drawn.
			if(pagingList.size()>1)
				id = getID();
			for(int i = 0; i < pagingList.size(); i++){
				// Later pages pass a null payload so they draw text only.
				String qrcode = i==0 ? this.qrcode.get(index).toString() : null;
				Rectangle rectangle = getSize(display, pagingList.get(i), qrcode);
				newCreateAccountPassword(display, gc, title, pagingList.get(i), qrcode, id, detailed2, detailed3, y + height, x, y);
				// The next page starts below this one's measured height, while each page uses the
				// same tile height as its bottom limit.
				y += rectangle.height;
			}	
		}else
			newCreateAccountPassword(display, gc, title, detailed1, this.qrcode.get(index).toString(), null, detailed2, detailed3, height, x, y);
	}
	/**
	 * Draws one card onto gc with its left edge at x and top at y; height is the bottom
	 * coordinate, so text stops before it and the QR is placed WSpacing above it. The QR is
	 * painted module by module, 3 pixels each, from the boolean matrix of QRCode.create(). Title
	 * and detail fonts and colours and the background come from the fields the edit dialog
	 * changes. A null detailed1 draws nothing; a null qrcode draws a card with no QR.
	 */
	public void newCreateAccountPassword(Display display, GC gc, String title, String detailed1, String qrcode, String id, String detailed2, String detailed3, int height, int x, int y){
		if(detailed1 == null)
			return;
		if(height<minHeight)
			height = minHeight;
		// A null title falls back to the field.
		if(title==null)
			title = this.title;
		StringBuilder FormattedString = new StringBuilder(detailed1);
		// Margins end up fixed at 20 (sides, top, bottom) and 10 (between lines); getSize uses the
		// same numbers, so measuring and drawing agree.
		int WSpacing = width / 10;
		int HSpacing = WSpacing / 5;
		// 先固定成1QR Code------------------------------------------------------------------------
		WSpacing = 20;
		HSpacing = 10;
		// 先固定成1QR Code------------------------------------------------------------------------
		//  1. Spacing
		//  2. Title
		//  3. Detailed region
		//  4. Spacing
		y += WSpacing;
		int QRCodeWidth = 0;
		// Starting at -WSpacing makes the QR reserve below (HSpacing + QRCodeHeight + WSpacing)
		// shrink to just HSpacing when there is no QR; with a 25-module code it is 10 + 75 + 20 =
		// 105 pixels.
		int QRCodeHeight = -WSpacing;	// Spacing = QRCodeHeight + WSpacing;
		boolean[][] qrCodeByte = new boolean[0][0];
		if(qrcode!=null){
			QRCode qrCode = new QRCode(qrcode);
			qrCodeByte = qrCode.create();
			// Each module is drawn 3 pixels square, so a 25-module code is 75 pixels across.
			QRCodeWidth = qrCodeByte.length * 3;
			QRCodeHeight = qrCodeByte[0].length * 3;	
		}			
		// 畫背景------------------------------------------------------------------------
		Color background_Color = new Color(display,background_RGB);
		gc.setBackground(background_Color);
		// The background fill starts at the card's top, one WSpacing above the current y.
		gc.fillRectangle(x, y - WSpacing, width, height);
		
		// The title goes one further WSpacing down.
		y += WSpacing;
		if(title_Font==null)
			gc.setFont(AMITTools.getProperFont(display,20,SWT.BOLD));
		else
			gc.setFont(title_Font);
		Point title_Point = gc.textExtent(title);
		Color title_Color = new Color(display,title_RGB);
		gc.setForeground(title_Color);
		// height was raised to minHeight above, so this check passes on every call.
		if(height>=minHeight)
			gc.drawText(title, x + (width - title_Point.x)/2, y);
		// Detail text starts HSpacing below the title.
		y += title_Point.y + HSpacing;
		if(detailed_Font==null)
			gc.setFont(AMITTools.getProperFont(display,AMITTools.FontSize_S,SWT.NORMAL));
		else
			gc.setFont(detailed_Font);
		Color detailed_Color = new Color(display,detailed_RGB);
		gc.setForeground(detailed_Color);
		// Detail lines are split on \n or \r\n; each is laid out on its own.
		String[] details = FormattedString.toString().split("\\r?\\n");		
		for(int i = 0; i<details.length; i++){
			StringBuilder stringBuilder = new StringBuilder(details[i]);
			Point str_Size = gc.textExtent(stringBuilder.toString());
			// A line wider than the space between the side margins is either wrapped or cut.
			if(str_Size.x>width-WSpacing*2){
				if(detailAutoLinefeed){
					stringBuilder.delete(0, stringBuilder.length());
					// strDoLinefeed returns the line with \r\n breaks inserted; textExtent then
					// measures the whole wrapped block, so str_Size.y covers all of its lines.
					stringBuilder.append(strDoLinefeed(gc, details[i], width-WSpacing*2));
					int start = FormattedString.indexOf(details[i]);
					int end = start + details[i].length();
					FormattedString.replace(start, end, stringBuilder.toString());
					str_Size = gc.textExtent(stringBuilder.toString());
				}else{
					// Drops one character at a time until the line fits, then three more to make
					// room for "...": a line that fits at 25 characters ends up as 22 characters
					// plus "...".
					do{
						stringBuilder.delete(stringBuilder.length()-1, stringBuilder.length());
						str_Size = gc.textExtent(stringBuilder.toString());
					}while(str_Size.x > width - WSpacing*2);
					stringBuilder.delete(stringBuilder.length()-3, stringBuilder.length());
					stringBuilder.append("...");
					int start = FormattedString.indexOf(details[i]);
					int end = start + details[i].length();
					FormattedString.replace(start, end, stringBuilder.toString());
					str_Size = gc.textExtent(stringBuilder.toString());
				}
			}
			// Keeps room below this line for the QR and its bottom margin; when the line would not
			// fit, "..." is drawn one HSpacing higher in its place and the remaining lines are
			// skipped.
			if(y + str_Size.y + (HSpacing + QRCodeHeight + WSpacing) > height){
				y -= HSpacing;
				gc.drawText("...", x + WSpacing, y);
				y += gc.textExtent("...").y + HSpacing;
				break;
			}else{
				gc.drawText(stringBuilder.toString(), x + WSpacing, y);
				y += str_Size.y + HSpacing;
				stringBuilder.delete(0, stringBuilder.length());
			}				
		}
		// The ID label sits in the bottom-right corner, placed from width and height alone.
		if(id!=null){
			id = new StringBuilder("ID:").append(id).toString();
			Point point = gc.textExtent(id);
			gc.drawText(id, width - point.x - 1, height - point.y - 1);
		}			
		int x2 = x + (width - QRCodeWidth) / 2;
		// QR top edge: WSpacing plus the QR height above the card's bottom edge.
		y = height - WSpacing - QRCodeHeight;
		gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		// The matrix is read as square, with the first index as the column; each set module
		// becomes a 3x3 black square offset 2 pixels into the QR area.
		for(int i = 0; i<qrCodeByte.length; i++){
			for(int j = 0; j<qrCodeByte.length; j++){
				if(qrCodeByte[j][i])
					gc.fillRectangle(x2 + (j * 3)+2, y + (i * 3)+2, 3, 3);
			}
		}
		gc.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		// Border lines run from the image's left edge to this card's right edge, along the image
		// top and the card's bottom.
		x += width;
		gc.drawLine(0, 0, x, 0);		
		gc.drawLine(0, height - 1, x, height - 1);
		gc.drawLine(0, 0, 0, height);
		gc.drawLine(x - 1, 0, x - 1, height);
		// Leaves the GC with a white background and black foreground, then releases the three
		// colours created for this card.
		gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		background_Color.dispose();
		title_Color.dispose();
		detailed_Color.dispose();
	}
	/**
	 * Inserts "\r\n" breaks so each line fits within 'width' px. Words are split on spaces. A word
	 * whose characters each encode to one byte in the default charset moves whole to the next
	 * line. Other words are broken between characters, and single-byte runs inside them that are
	 * wider than a line are split with "-". Returns null for null or empty input. Switches the GC
	 * font to detailed_Font when one is set, and callers see that font afterwards.
	 */
	public String strDoLinefeed(GC gc, String input, int width){
		if(input==null || input.length()<=0)
			return null;
		if(detailed_Font!=null)
			gc.setFont(detailed_Font);
		Point blank_point = gc.textExtent(" ");
		int currentWidth = 0;
		// Words are handled one by one; currentWidth carries across words, so it measures the line
		// being filled.
		String[] ec = input.split(" ");
		for(int i = 0; i < ec.length; i++){	// e = English, c = Chinese
			Point point = gc.textExtent(ec[i]);
			// The word has at least one character that is more than one byte in the default
			// charset (under UTF-8, 'é' counts), so it may be broken between characters.
			if(isEnglish(ec[i])==false){
				Integer[] chineseIndex = getChineseIndex(ec[i]);
				StringBuilder stringBuilder = new StringBuilder(ec[i]);
				ArrayList<Integer> linefeedIndex = new ArrayList<Integer>();
				ArrayList<Integer> continueIndex = new ArrayList<Integer>();	// Use to make the English word continue with "-"
				// Every character is multi-byte: break before any character that would push the
				// line past width.
				if(ec[i].length()==chineseIndex.length){	// All word is Chinese
					for(int j = 0; j<stringBuilder.length(); j++){
						point = gc.textExtent(stringBuilder.substring(j, j + 1));
						if(currentWidth + point.x > width){
							linefeedIndex.add(j);
							currentWidth = point.x;
						}else
							currentWidth += point.x;
					}
				}else{		// Mix Chinese and English
					// Mixed word: multi-byte characters are handled one at a time, and each run of
					// single-byte characters between them is measured as one piece.
					int cIndex = 0;
					for(int j = 0; j < stringBuilder.length(); j++){
						point = gc.textExtent(stringBuilder.substring(j, j + 1));
						if(chineseIndex.length > cIndex && chineseIndex[cIndex]==j){
							if(currentWidth + point.x > width){
								linefeedIndex.add(j);
								currentWidth = point.x;
							}else
								currentWidth += point.x;
							cIndex++;
						}else{
							String english;
							// The run ends at the next multi-byte character, or at the end of the
							// word.
							if(chineseIndex.length > cIndex)
								english = stringBuilder.substring(j, chineseIndex[cIndex]);
							else
								english = stringBuilder.substring(j, stringBuilder.length());
							point = gc.textExtent(english);
							// The run does not fit on this line, so it starts a new one.
							if(currentWidth + point.x > width){
								linefeedIndex.add(j);
								currentWidth = point.x;
								// The run is wider than a whole line on its own: walk its
								// characters and break wherever the running width comes within one
								// hyphen width of the limit, recording a hyphen there too.
								if(currentWidth>width){	// English word too long, must continue. 
									currentWidth = 0;
									Point continuePoint = gc.textExtent("-");
									for(int j2 = 0; j2 < english.length(); j2++){
										point = gc.textExtent(english.substring(j2, j2 + 1));
										if(Math.abs((currentWidth + point.x) - width) <= continuePoint.x){
											linefeedIndex.add(j + j2 - 1);
											continueIndex.add(j + j2 - 1);
											currentWidth = point.x;
										}else
											currentWidth += point.x; 
									}
								}
							}else{
								currentWidth += point.x;
							}
							// Skips past the run; the loop's j++ then lands on the next multi-byte
							// character.
							j += english.length() - 1;
						}
					}
				}
				// Rebuilds the word with breaks. Prefixing "_" and splitting on "" gives one
				// string per character after the prefix, so strings[j] is character j-1, and a
				// break recorded at position k is appended after character k-1, just before
				// character k.
				String[] strings = ("_" + stringBuilder.toString()).split("");
				stringBuilder.delete(0, stringBuilder.length());
				for(int j = 1; j < strings.length; j++){
					stringBuilder.append(strings[j]);		
					if(continueIndex.contains(j))
						stringBuilder.append("-");
					if(linefeedIndex.contains(j))
						stringBuilder.append("\r\n");					
				}
				ec[i] = stringBuilder.toString();
				stringBuilder.delete(0, stringBuilder.length());
			}else{
				// A single-byte word that reaches the limit moves whole to a new line; the
				// following space is then counted.
				if(currentWidth + point.x >= width){
					ec[i] = new StringBuilder("\r\n").append(ec[i]).toString();
					currentWidth = point.x;					
				}else
					currentWidth += point.x;
				currentWidth += blank_point.x;
			}			
		}
		// Joins the words back with single spaces; for non-empty input the split gives ec at least
		// one element.
		StringBuilder stringBuilder = null;
		for(String string:ec){
			if(stringBuilder==null)
				stringBuilder = new StringBuilder(string);
			else{
				stringBuilder.append(" ");
				stringBuilder.append(string);
			}
		}
		if(stringBuilder.length() > 0)
			return stringBuilder.toString();
		else
			return null;
	}
	/**
	 * Splits input into pages that each fit in height. The text is first wrapped to width, then
	 * lines are added to a page one at a time and the page is measured with getSize. When a line
	 * makes the page too tall, that line is taken back off, the page is closed and the line is
	 * tried again on a new page. The first page is measured with a sample QR payload so it
	 * reserves QR space, and later pages are not. Null or empty input yields one empty page.
	 */
	public ArrayList<String> strPaging(Display display, GC gc, String input, int width, int height){
		// A null detailed_Font makes SWT use the GC's default font.
		gc.setFont(detailed_Font);
		ArrayList<String> pagingArray = new ArrayList<String>();
		String linefeeed = strDoLinefeed(gc, input, width);
		if(linefeeed==null)
			linefeeed = "";
		String[] strings = linefeeed.split("\\r?\\n");
		StringBuilder stringBuilder = new StringBuilder();
		for(int i = 0; i < strings.length; i++){
			stringBuilder.append(strings[i]);
			// The literal is only a sample payload, so that getSize includes a QR's height on the
			// first page.
			Rectangle rectangle = getSize(display, stringBuilder.toString(), pagingArray.size()==0 ? "I am Alex." : null);
			if(rectangle.height>height){
				// Removes the line just added together with its leading break, leaving the page as
				// it was before.
				int start = stringBuilder.indexOf("\r\n"+strings[i]);
				stringBuilder.delete(start, stringBuilder.length());
				pagingArray.add(stringBuilder.toString());
				stringBuilder.delete(0, stringBuilder.length());
				// Steps back so the same line starts the next page.
				i--;			// Begin again.
			}else
				stringBuilder.append("\r\n");			
		}
		pagingArray.add(stringBuilder.toString());
		stringBuilder.delete(0, stringBuilder.length());
		return pagingArray;
	}
	/**
	 * True when every character encodes to one byte in the default charset, such as plain ASCII
	 * under UTF-8.
	 */
	private boolean isEnglish(String str){
		for(int i = 0; i < str.length(); i++){
			if(str.substring(i, i + 1).getBytes().length != 1)
				return false;
		}		
		return true;
	}
	/**
	 * Positions of the multi-byte characters in str, or null when there are none; strDoLinefeed
	 * calls it only after isEnglish returned false, so there it gets at least one position.
	 */
	private Integer[] getChineseIndex(String str){
		ArrayList<Integer> index = new ArrayList<Integer>();
		for(int i = 0; i < str.length(); i++){
			if(str.substring(i, i+1).getBytes().length != 1)
				index.add(i);
		}
		if(index.size()>0)
			return index.toArray(new Integer[index.size()]);
		else
			return null;
	}
	/**
	 * Tallest card by getSize, the first one kept on ties; every getSize width equals width, so
	 * only height matters. Null when the lists differ or are empty.
	 */
	public Rectangle getMaxImageSize(Display display){
		if(detailed.size()==qrcode.size() && detailed.size()>0){
			Rectangle maxRectangle = null;
			for(int i = 0; i<detailed.size(); i++){
				Rectangle rectangle = getSize(display, i);
				if(maxRectangle==null)
					maxRectangle = rectangle;
				else if(rectangle.height > maxRectangle.height){
					maxRectangle = rectangle;
				}
			}
			return maxRectangle;
		}else
			return null;
	}
	/**
	 * Measures card index with the shared detailed1 text and that entry's payload; null when the
	 * index is past either list.
	 */
	public Rectangle getSize(Display display, int index){
		if((detailed.size()>index && qrcode.size()>index)==false)
			return null;
		return getSize(display, detailed1, qrcode.get(index).toString());
	}
	/**
	 * Predicts the height newCreateAccountPassword needs: a 20 top margin, the title plus 10, each
	 * detail line plus 10 (after the same wrap-or-cut rule), then the QR height plus 20, or
	 * without a QR a further 10 that offsets the last line gap. Example: a 30-pixel title, two
	 * 15-pixel lines and a 75-pixel QR give 20+40+25+25+95 = 205. The result is width by that
	 * height, raised to minHeight; null for a null detail.
	 */
	public Rectangle getSize(Display display,String detailed, String qrcode){		
		if(detailed == null)
			return null;
		StringBuilder FormattedString = new StringBuilder(detailed);
		int WSpacing = 20;	// Spacing = width / 10
		int HSpacing = 10;		
		//  1. Spacing
		//  2. Title
		//  3. Detailed region
		//  4. Spacing
		int currentHigh = WSpacing;
		int QRCodeWidth = 0;
		int QRCodeHeight = 0;
		if(qrcode!=null){
			QRCode qrCode = new QRCode(qrcode);
			boolean[][] qrCodeByte = qrCode.create();
			QRCodeWidth = qrCodeByte.length * 3;
			QRCodeHeight = qrCodeByte[0].length * 3;
			//  2,3,4四項合計將用來判斷背景是否夠大			
		}
		// A 1x1 scratch image serves only to get a GC for measuring text.
		Image image = new Image(display, 1, 1);
		GC gc = new GC(image);
		if(title_Font==null)
			gc.setFont(AMITTools.getProperFont(display,20,SWT.BOLD));
		else
			gc.setFont(title_Font);
		Point title_Point = gc.textExtent(title);
		currentHigh += title_Point.y + HSpacing;
		if(detailed_Font==null)
			gc.setFont(AMITTools.getProperFont(display,AMITTools.FontSize_S,SWT.NORMAL));
		else
			gc.setFont(detailed_Font);
		String[] details = FormattedString.toString().split("\\r?\\n");
		for(int i = 0; i<details.length; i++){
			StringBuilder stringBuilder = new StringBuilder(details[i]);
			Point str_Size = gc.textExtent(stringBuilder.toString());
			if(str_Size.x>width - WSpacing*2){
				if(detailAutoLinefeed){
					stringBuilder.delete(0, stringBuilder.length());
					stringBuilder.append(strDoLinefeed(gc, details[i], width - WSpacing*2));
					int start = FormattedString.indexOf(details[i]);
					int end = start + details[i].length();
					FormattedString.replace(start, end, stringBuilder.toString());
					str_Size = gc.textExtent(stringBuilder.toString());
				}else{
					do{
						stringBuilder.delete(stringBuilder.length()-1, stringBuilder.length());
						str_Size = gc.textExtent(stringBuilder.toString());
					}while(str_Size.x > width - WSpacing*2);
					stringBuilder.delete(stringBuilder.length()-3, stringBuilder.length());
					stringBuilder.append("...");
					int start = FormattedString.indexOf(details[i]);
					int end = start + details[i].length();
					FormattedString.replace(start, end, stringBuilder.toString());
					str_Size = gc.textExtent(stringBuilder.toString());
				}
			}
			currentHigh += str_Size.y + HSpacing;
			stringBuilder.delete(0, stringBuilder.length());
		}
		if(QRCodeHeight>0)
			currentHigh += QRCodeHeight + WSpacing;
		else
			currentHigh += WSpacing - HSpacing;
		image.dispose();
		gc.dispose();
		// The bounds come from a temporary image of the final size, disposed straight away.
		image = new Image(display, width, currentHigh<minHeight?minHeight:currentHigh);
		Rectangle rectangle = image.getBounds();
		image.dispose();
		return rectangle;
	}
	/**
	 * Returns null, so paged cards get no ID label.
	 */
	public String getID(){
		return null;
	}
	/**
	 * Same as init.
	 */
	public void relese(){
		init();
	}
	/**
	 * Renders account cards without QR codes: a title, then User Name, Password and Expired Time
	 * rows, in the same column grid as the card images. A first pass on a scratch image measures
	 * the label column, fits each value to the remaining width with AMITTools.normalizeStringForGC
	 * and finds the tallest detail block, and every cell gets that height. Uses the AMITTools
	 * fonts rather than title_Font and detailed_Font. With an empty list the final height is 0,
	 * which SWT's Image constructor rejects; the caller disposes the result.
	 */
	public Image directPrint(ArrayList<STAAccount> selectedAccounts){
		// 20 + titleHeight + 10 + detailHeight + 20
		final int borderSpace = 20;
		final int distance = 10;
		int properHeight = 0, labelWidth = 0, detailHeight = 0;
		String[] nameText = new String[selectedAccounts.size()];
		String[] passwordText = new String[selectedAccounts.size()];
		String[] expireText = new String[selectedAccounts.size()];
		int[] nameTextHeight = new int[selectedAccounts.size()];
		int[] passwordHeight = new int[selectedAccounts.size()];
		int[] expireHeight = new int[selectedAccounts.size()];
		Image outputImage = new Image(Display.getDefault(), width, 200);
		GC gc = new GC(outputImage);
		gc.setFont(AMITTools.getProperFont(Display.getDefault(), 20, SWT.BOLD));
		Point titleSize = gc.stringExtent(title);
		gc.setFont(AMITTools.getProperFont(Display.getDefault(), AMITTools.FontSize_S, SWT.NORMAL));		
		// The label column is as wide as the widest of the three labels.
		labelWidth = Math.max(labelWidth, gc.textExtent("User Name:").x);
		labelWidth = Math.max(labelWidth, gc.textExtent("Password:").x);
		labelWidth = Math.max(labelWidth, gc.textExtent("Expired Time:").x);
		for(int i = 0; i < selectedAccounts.size(); i++){
			// Value width is the card width minus the labels, both 20-pixel borders and the
			// 10-pixel gap: width 200 with 80-pixel labels leaves 70 pixels.
			nameText[i] = AMITTools.normalizeStringForGC(gc, selectedAccounts.get(i).getName(), width - labelWidth - (borderSpace * 2) - distance, 1);			
			passwordText[i] = AMITTools.normalizeStringForGC(gc, selectedAccounts.get(i).getPassword(), width - labelWidth - (borderSpace * 2) - distance, 1);
			expireText[i] = AMITTools.normalizeStringForGC(gc, selectedAccounts.get(i).getExpireTimeString(), width - labelWidth - (borderSpace * 2) - distance, 1);
			nameTextHeight[i] = gc.textExtent(nameText[i]).y;
			passwordHeight[i] = gc.textExtent(passwordText[i]).y;
			expireHeight[i] = gc.textExtent(expireText[i]).y;
			int  dHeight = nameTextHeight[i] + distance + passwordHeight[i] + distance + expireHeight[i];
			detailHeight = Math.max(detailHeight, dHeight);
		}
		int count = selectedAccounts.size();
		// Rows = ceil(count/column): 5 accounts in 3 columns give 2 rows.
		int totalRow = (count / column) + (count % column > 0 ? 1 : 0);
		// Cell height: tallest detail block, title, one 10 gap, plus top and bottom borders.
		int singleHeight = detailHeight + titleSize.y + distance + (borderSpace * 2);
		properHeight = singleHeight * totalRow;		
		outputImage.dispose();gc.dispose();
		outputImage = new Image(Display.getDefault(), width * column, properHeight);
		gc = new GC(outputImage);		
		int startX=0, startY=0;
		for(int i = 0; i < selectedAccounts.size(); i++){
			startX = (i % column) * width;
			startY = (i / column) * singleHeight;
			int currntY = startY;
			currntY += borderSpace;				
			gc.setFont(AMITTools.getProperFont(Display.getDefault(), 20, SWT.BOLD));
			gc.drawString(title, startX + (int)((width - titleSize.x) / 2), currntY);
			currntY += titleSize.y;
			currntY += distance;
			gc.setFont(AMITTools.getProperFont(Display.getDefault(), AMITTools.FontSize_S, SWT.NORMAL));
			gc.drawString("User Name: ", startX + borderSpace, currntY);
			gc.drawText(nameText[i], startX + borderSpace + labelWidth + distance, currntY);
			// An empty value measures 0 high, so the row advances by the label's height instead.
			if(nameTextHeight[i]>0)
				currntY += nameTextHeight[i];
			else
				currntY += gc.stringExtent("User Name: ").y;
			currntY += distance;
			gc.drawString("Password: ", startX + borderSpace, currntY);
			gc.drawText(passwordText[i], startX + borderSpace + labelWidth + distance, currntY);
			if(passwordHeight[i]>0)
				currntY += passwordHeight[i];
			else
				currntY += gc.stringExtent("Password: ").y;
			currntY += distance;
			gc.drawString("Expired Time: ", startX + borderSpace, currntY);
			gc.drawText(expireText[i], startX + borderSpace + labelWidth + distance, currntY);
			if(expireHeight[i]>0)
				currntY += expireHeight[i];
			else
				currntY += gc.stringExtent("Password: ").y;
			// Each cell draws its own right and bottom edges; the sheet's top and left edges are
			// drawn after the loop.
			gc.drawLine(startX + width - 1, startY, startX + width - 1, startY + singleHeight);
			gc.drawLine(startX, startY + singleHeight - 1, startX + width, startY + singleHeight - 1);
		}
		gc.drawLine(0, 0, width*column, 0);		
		gc.drawLine(0, 0, 0, properHeight - 1);
		gc.dispose();
		return outputImage;
	}
	
	/**
	 * Colours used by newCreateAccountPassword; the edit dialog replaces title_RGB, detailed_RGB
	 * and background_RGB through popupColor.
	 */
	private RGB title_RGB = new RGB(0,0,0), detailed_RGB = new RGB(0,0,0), detailed1_RGB = new RGB(0,0,0), detailed2_RGB = new RGB(0,0,0), detailed3_RGB = new RGB(0,0,0), background_RGB = new RGB(255,255,255);
	/**
	 * null means the AMITTools default fonts; edit fills both in before its style controls read
	 * them.
	 */
	private Font title_Font = null, detailed_Font = null;
	/**
	 * Fonts registered through replaceFont; only these are disposed when replaced.
	 */
	private ArrayList<Font> createdFonts = new ArrayList<Font>();
	/**
	 * Disposes oldFont only if it was registered here, then registers and returns newFont; a null
	 * oldFont just registers the new font.
	 */
	private Font replaceFont(Font oldFont, Font newFont){
		if(createdFonts.remove(oldFont))
			oldFont.dispose();
		createdFonts.add(newFont);
		return newFont;
	}
	/**
	 * Preview label built by edit; reDrawPreviewImage swaps its image, so it can run only after
	 * edit has built the dialog.
	 */
	private Label previewImage_Label;
	/**
	 * Opens a modal dialog for title and detail font style and colour, background colour, card
	 * width and minimum height, plus a live preview. Every control writes straight into this
	 * object's fields and redraws the preview, so changes apply to later renders without a confirm
	 * step. disposeListener runs when the dialog closes.
	 */
	public void edit(Shell parent, DisposeListener disposeListener) {
		Image image = null;
		final String[] sizeItems = new String[]{"8","9","10","11","12","14","16","18","20","22","24","26","28"};	
		// The font controls below read the current FontData, so both fonts must exist first.
		if(title_Font==null)
			title_Font = replaceFont(null, AMITTools.getProperFont(parent.getDisplay(),20,SWT.BOLD));
		if(detailed_Font==null)
			detailed_Font = replaceFont(null, AMITTools.getProperFont(parent.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		final Shell shell = new Shell(parent,SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
		shell.setText("Edit");
		shell.setSize(555, 350);
		final ScrolledComposite scrolledComposite = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		final Composite composite = new Composite(scrolledComposite, SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		composite.setLayout(new FormLayout());
		composite.setSize(555, 350);
		shell.addDisposeListener(disposeListener);
		
		// Title-------------------------------------------------------------------------------------------------------------------------------------
		Label title_Label = new Label(composite, SWT.NONE);
		title_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_L,SWT.NORMAL));
		title_Label.setText("Title");
		FormData title_FormData = new FormData();
		title_FormData.top = new FormAttachment(0, 10);
		title_FormData.left = new FormAttachment(0, 10);
		title_Label.setLayoutData(title_FormData);
		Label divider_Label = new Label(composite, SWT.BORDER);
		FormData divider_FormData = new FormData();
		divider_FormData.top = new FormAttachment(title_Label, 10, SWT.BOTTOM);
		divider_FormData.left = new FormAttachment(title_Label, 0, SWT.LEFT);
		divider_FormData.bottom = new FormAttachment(divider_Label, 2, SWT.TOP);
		divider_FormData.right = new FormAttachment(title_Label, 200, SWT.RIGHT);	// Default width
		divider_Label.setLayoutData(divider_FormData);
		Label titleColorImage_Label = new Label(composite, SWT.NONE);
		titleColorImage_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/color.png");
		titleColorImage_Label.setImage(image);
		FormData titleColor_FormData = new FormData();	
		titleColor_FormData.top = new FormAttachment(divider_Label, 10, SWT.BOTTOM);
		titleColor_FormData.left = new FormAttachment(divider_Label, 0, SWT.LEFT);
		titleColor_FormData.bottom = new FormAttachment(titleColorImage_Label, image.getBounds().height, SWT.TOP);
		titleColor_FormData.right = new FormAttachment(titleColorImage_Label, image.getBounds().width, SWT.LEFT);
		titleColorImage_Label.setLayoutData(titleColor_FormData);		
		titleColorImage_Label.addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent e) {
				// The icon and the swatch both store the swatch under this key; popupColor checks
				// the swatch's keys to decide which colour field to change.
				popupColor(shell,(Label)e.widget.getData("titleNowColor_Label"));
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		final Label titleNowColor_Label = new Label(composite, SWT.NONE);
		titleColorImage_Label.setData("titleNowColor_Label",titleNowColor_Label);
		// The swatch also stores itself under its own key, which is what popupColor checks to know
		// it is the title swatch.
		titleNowColor_Label.setData("titleNowColor_Label",titleNowColor_Label);
		titleNowColor_Label.setBackground(new Color(composite.getDisplay(),title_RGB));
		FormData titleNowColor_FormData = new FormData();
		titleNowColor_FormData.top = new FormAttachment(titleColorImage_Label, 0, SWT.BOTTOM);
		titleNowColor_FormData.left = new FormAttachment(titleColorImage_Label, 0, SWT.LEFT);
		titleNowColor_FormData.bottom = new FormAttachment(titleNowColor_Label, 5, SWT.TOP);
		titleNowColor_FormData.right = new FormAttachment(titleColorImage_Label, 0, SWT.RIGHT);
		titleNowColor_Label.setLayoutData(titleNowColor_FormData);
		titleNowColor_Label.addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent e) {
				popupColor(shell,(Label)e.widget.getData("titleNowColor_Label"));
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		divider_Label = new Label(composite, SWT.BORDER);
		divider_FormData = new FormData();
		divider_FormData.top = new FormAttachment(titleColorImage_Label, 0, SWT.TOP);
		divider_FormData.left = new FormAttachment(titleColorImage_Label, 10, SWT.RIGHT);
		divider_FormData.bottom = new FormAttachment(titleNowColor_Label, 0, SWT.BOTTOM);
		divider_FormData.right = new FormAttachment(divider_Label, 2, SWT.LEFT);	// Default width
		divider_Label.setLayoutData(divider_FormData);
		
		Label size_Label = new Label(composite, SWT.NONE);
		size_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		size_Label.setText("Size:");
		FormData size_FormData = new FormData();
		size_FormData.top = new FormAttachment(divider_Label, 3, SWT.TOP);
		size_FormData.left = new FormAttachment(divider_Label, 10, SWT.RIGHT);
		size_FormData.bottom = new FormAttachment(divider_Label, 0, SWT.BOTTOM);		
		size_Label.setLayoutData(size_FormData);		
		Combo size_Combo = new Combo(composite, SWT.READ_ONLY);
		size_Combo.setFont(AMITTools.getProperFont(parent.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		size_Combo.setItems(sizeItems);
		size_Combo.setVisibleItemCount(16);
		size_FormData = new FormData();
		size_FormData.top = new FormAttachment(divider_Label, 0, SWT.TOP);
		size_FormData.left = new FormAttachment(size_Label, 5, SWT.RIGHT);
		size_FormData.bottom = new FormAttachment(titleNowColor_Label, 0, SWT.BOTTOM);
		size_FormData.right = new FormAttachment(size_Combo, 50, SWT.LEFT);
		size_Combo.setLayoutData(size_FormData);
		int size = title_Font.getFontData()[0].getHeight();
		int index = 0;
		// Finds the list item equal to the current size; if none matches, index ends at
		// sizeItems.length and SWT ignores that out-of-range select, leaving no item shown.
		for(index = 0; index<sizeItems.length && size != Integer.parseInt(sizeItems[index]); index++);
		size_Combo.select(index);
		size_Combo.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = title_Font.getFontData()[0];
					// Rebuilds the title font at the chosen size and registers it; the previously
					// registered font is disposed.
					int height = Integer.parseInt(sizeItems[((Combo)paramSelectionEvent.widget).getSelectionIndex()]);
					fontData.setHeight(height);
					title_Font = replaceFont(title_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		Button bold_Button = new Button(composite, SWT.TOGGLE);
		bold_Button.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/bold.png");
		bold_Button.setImage(image);
		FormData bold_FormData = new FormData();
		bold_FormData.top = new FormAttachment(size_Combo, 0, SWT.TOP);
		bold_FormData.left = new FormAttachment(size_Combo, 10, SWT.RIGHT);
		bold_FormData.bottom = new FormAttachment(divider_Label, 0, SWT.BOTTOM);
		bold_FormData.right = new FormAttachment(bold_Button, 23, SWT.LEFT);
		bold_Button.setLayoutData(bold_FormData);		
		int style = title_Font.getFontData()[0].getStyle();
		bold_Button.setSelection((style & SWT.BOLD) == SWT.BOLD);
		bold_Button.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = title_Font.getFontData()[0];
					int style = fontData.getStyle();
					// Selected sets the bold bit; unselected flips it back off.
					if(((Button)paramSelectionEvent.widget).getSelection())
						style |= SWT.BOLD;
					else
						style ^= SWT.BOLD;
					fontData.setStyle(style);
					title_Font = replaceFont(title_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}		
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		Button italicize_Button = new Button(composite, SWT.TOGGLE);
		italicize_Button.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/italicize.png");
		italicize_Button.setImage(image);
		FormData italicize_FormData = new FormData();
		italicize_FormData.top = new FormAttachment(bold_Button, 0, SWT.TOP);
		italicize_FormData.left = new FormAttachment(bold_Button, 10, SWT.RIGHT);
		italicize_FormData.bottom = new FormAttachment(bold_Button, 0, SWT.BOTTOM);
		italicize_FormData.right = new FormAttachment(italicize_Button, 23, SWT.LEFT);
		italicize_Button.setLayoutData(italicize_FormData);
		italicize_Button.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = title_Font.getFontData()[0];
					int style = fontData.getStyle();
					if(((Button)paramSelectionEvent.widget).getSelection())
						style |= SWT.ITALIC;
					else
						style ^= SWT.ITALIC;
					fontData.setStyle(style);
					title_Font = replaceFont(title_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		Button underline_Button = new Button(composite, SWT.TOGGLE);
		underline_Button.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/underline.png");
		underline_Button.setImage(image);
		FormData underline_FormData = new FormData();
		underline_FormData.top = new FormAttachment(italicize_Button, 0, SWT.TOP);
		underline_FormData.left = new FormAttachment(italicize_Button, 10, SWT.RIGHT);
		underline_FormData.bottom = new FormAttachment(italicize_Button, 0, SWT.BOTTOM);
		underline_FormData.right = new FormAttachment(underline_Button, 23, SWT.LEFT);
		underline_Button.setLayoutData(underline_FormData);
		underline_Button.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = title_Font.getFontData()[0];
					try{
						// Underline has no portable style bit, so the Windows LOGFONT inside
						// FontData is set through reflection. On other platforms the lookup
						// throws, the message is printed, and the font is rebuilt without
						// underline.
						Class<?> logFontClass = Class.forName("org.eclipse.swt.internal.win32.LOGFONT");		
						Object logFont = FontData.class.getField("data").get(fontData);
						if(logFont !=null && logFontClass !=null)
							if(((Button)paramSelectionEvent.widget).getSelection())
								logFontClass.getField("lfUnderline").set(logFont, (byte) 1);
							else
								logFontClass.getField("lfUnderline").set(logFont, (byte) 0);
					}catch(Throwable e){
						System.err.println("Unable to set underline or strikeout" + " (probably on a non-Windows platform). " + e);
					}
					title_Font = replaceFont(title_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		divider_Label = new Label(composite, SWT.BORDER);
		divider_FormData = new FormData();
		divider_FormData.top = new FormAttachment(underline_Button, 0, SWT.TOP);
		divider_FormData.left = new FormAttachment(underline_Button, 10, SWT.RIGHT);
		divider_FormData.bottom = new FormAttachment(titleNowColor_Label, 0, SWT.BOTTOM);
		divider_FormData.right = new FormAttachment(divider_Label, 2, SWT.LEFT);	// Default width
		divider_Label.setLayoutData(divider_FormData);
		
		final Text title_Text = new Text(composite, SWT.BORDER);
		title_Text.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		title_Text.setText(title);
		title_FormData = new FormData();
		title_FormData.top = new FormAttachment(titleNowColor_Label, 5, SWT.BOTTOM);
		title_FormData.left = new FormAttachment(titleNowColor_Label, 0, SWT.LEFT);
		title_FormData.right = new FormAttachment(divider_Label, 0, SWT.RIGHT);
		title_Text.setLayoutData(title_FormData);
		title_Text.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent paramModifyEvent) {
				// The title field follows the text box on every keystroke; the warning label shows
				// when the title in title_Font is wider than one card.
				title = title_Text.getText();							
				reDrawPreviewImage(composite.getDisplay());
				Image image = new Image(composite.getDisplay(), width, minHeight);
				GC gc = new GC(image);
				gc.setFont(title_Font);
				Point point = gc.textExtent(title); 
				((Label)title_Text.getData("titleTooLong_Text")).setVisible(point.x>width);
				gc.dispose(); image.dispose();
			}
		});
		Label titleTooLong_Label = new Label(composite, SWT.NONE);
		// Stored on the text box so the modify listener above can reach the warning label.
		title_Text.setData("titleTooLong_Text",titleTooLong_Label);
		titleTooLong_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		titleTooLong_Label.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		titleTooLong_Label.setText("Title is to long.");		
		FormData titleTooLong_FormData = new FormData();
		titleTooLong_FormData.top = new FormAttachment(title_Text, 5, SWT.BOTTOM);
		titleTooLong_FormData.left = new FormAttachment(title_Text, 0, SWT.LEFT);
		titleTooLong_Label.setLayoutData(titleTooLong_FormData);
		image = new Image(composite.getDisplay(), width, minHeight);
		GC gc = new GC(image);
		gc.setFont(title_Font);
		Point point = gc.textExtent(title); 
		// Sets the warning for the title the dialog opened with.
		titleTooLong_Label.setVisible(point.x>width);
		gc.dispose(); image.dispose();
		
		// Detailed-------------------------------------------------------------------------------------------------------------------------------------
		Label detailed_Label = new Label(composite, SWT.NONE);
		detailed_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_L,SWT.NORMAL));
		detailed_Label.setText("Detailed");
		FormData detailed_FormData = new FormData();
		detailed_FormData.top = new FormAttachment(titleTooLong_Label, 10, SWT.BOTTOM);
		detailed_FormData.left = new FormAttachment(title_Label, 0, SWT.LEFT);
		detailed_Label.setLayoutData(detailed_FormData);
		divider_Label = new Label(composite, SWT.BORDER);
		divider_FormData = new FormData();
		divider_FormData.top = new FormAttachment(detailed_Label, 10, SWT.BOTTOM);
		divider_FormData.left = new FormAttachment(detailed_Label, 0, SWT.LEFT);
		divider_FormData.bottom = new FormAttachment(divider_Label, 2, SWT.TOP);
		divider_FormData.right = new FormAttachment(title_Text, 0, SWT.RIGHT);
		divider_Label.setLayoutData(divider_FormData);
		Label detailedColorImage_Label = new Label(composite, SWT.NONE);
		detailedColorImage_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/color.png");
		detailedColorImage_Label.setImage(image);
		FormData detailedColor_FormData = new FormData();	
		detailedColor_FormData.top = new FormAttachment(divider_Label, 10, SWT.BOTTOM);
		detailedColor_FormData.left = new FormAttachment(divider_Label, 0, SWT.LEFT);
		detailedColor_FormData.bottom = new FormAttachment(detailedColorImage_Label, image.getBounds().height, SWT.TOP);
		detailedColor_FormData.right = new FormAttachment(detailedColorImage_Label, image.getBounds().width, SWT.LEFT);
		detailedColorImage_Label.setLayoutData(detailedColor_FormData);		
		detailedColorImage_Label.addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent e) {
				popupColor(shell,(Label)e.widget.getData("detailedNowColor_Label"));
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		Label detailedNowColor_Label = new Label(composite, SWT.NONE);
		detailedColorImage_Label.setData("detailedNowColor_Label",detailedNowColor_Label);
		detailedNowColor_Label.setData("detailedNowColor_Label",detailedNowColor_Label);
		detailedNowColor_Label.setBackground(new Color(composite.getDisplay(),detailed_RGB));
		FormData detailedNowColor_FormData = new FormData();
		detailedNowColor_FormData.top = new FormAttachment(detailedColorImage_Label, 0, SWT.BOTTOM);
		detailedNowColor_FormData.left = new FormAttachment(detailedColorImage_Label, 0, SWT.LEFT);
		detailedNowColor_FormData.bottom = new FormAttachment(detailedNowColor_Label, 5, SWT.TOP);
		detailedNowColor_FormData.right = new FormAttachment(detailedColorImage_Label, 0, SWT.RIGHT);
		detailedNowColor_Label.setLayoutData(detailedNowColor_FormData);
		detailedNowColor_Label.addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent e) {
				popupColor(shell,(Label)e.widget.getData("detailedNowColor_Label"));
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		divider_Label = new Label(composite, SWT.BORDER);
		divider_FormData = new FormData();
		divider_FormData.top = new FormAttachment(detailedColorImage_Label, 0, SWT.TOP);
		divider_FormData.left = new FormAttachment(detailedColorImage_Label, 10, SWT.RIGHT);
		divider_FormData.bottom = new FormAttachment(detailedNowColor_Label, 0, SWT.BOTTOM);
		divider_FormData.right = new FormAttachment(divider_Label, 2, SWT.LEFT);	// Default width
		divider_Label.setLayoutData(divider_FormData);
		
		size_Label = new Label(composite, SWT.NONE);
		size_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		size_Label.setText("Size:");
		size_FormData = new FormData();
		size_FormData.top = new FormAttachment(divider_Label, 3, SWT.TOP);
		size_FormData.left = new FormAttachment(divider_Label, 10, SWT.RIGHT);
		size_FormData.bottom = new FormAttachment(divider_Label, 0, SWT.BOTTOM);		
		size_Label.setLayoutData(size_FormData);		
		size_Combo = new Combo(composite, SWT.READ_ONLY);
		size_Combo.setFont(AMITTools.getProperFont(parent.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		size_Combo.setItems(sizeItems);
		size_Combo.setVisibleItemCount(16);
		size_FormData = new FormData();
		size_FormData.top = new FormAttachment(divider_Label, 0, SWT.TOP);
		size_FormData.left = new FormAttachment(size_Label, 5, SWT.RIGHT);
		size_FormData.bottom = new FormAttachment(detailedNowColor_Label, 0, SWT.BOTTOM);
		size_FormData.right = new FormAttachment(size_Combo, 50, SWT.LEFT);
		size_Combo.setLayoutData(size_FormData);
		size = detailed_Font.getFontData()[0].getHeight();
		for(index = 0; index<sizeItems.length && size != Integer.parseInt(sizeItems[index]); index++);
		size_Combo.select(index);
		size_Combo.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = detailed_Font.getFontData()[0];
					int height = Integer.parseInt(sizeItems[((Combo)paramSelectionEvent.widget).getSelectionIndex()]);
					fontData.setHeight(height);
					detailed_Font = replaceFont(detailed_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}		
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		bold_Button = new Button(composite, SWT.TOGGLE);
		bold_Button.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/bold.png");
		bold_Button.setImage(image);
		bold_FormData = new FormData();
		bold_FormData.top = new FormAttachment(size_Combo, 0, SWT.TOP);
		bold_FormData.left = new FormAttachment(size_Combo, 10, SWT.RIGHT);
		bold_FormData.bottom = new FormAttachment(divider_Label, 0, SWT.BOTTOM);
		bold_FormData.right = new FormAttachment(bold_Button, 23, SWT.LEFT);
		bold_Button.setLayoutData(bold_FormData);
		style = detailed_Font.getFontData()[0].getStyle();
		bold_Button.setSelection((style & SWT.BOLD) == SWT.BOLD);
		bold_Button.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = detailed_Font.getFontData()[0];
					int style = fontData.getStyle();
					if(((Button)paramSelectionEvent.widget).getSelection())
						style |= SWT.BOLD;
					else
						style ^= SWT.BOLD;
					fontData.setStyle(style);
					detailed_Font = replaceFont(detailed_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}		
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		italicize_Button = new Button(composite, SWT.TOGGLE);
		italicize_Button.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/italicize.png");
		italicize_Button.setImage(image);
		italicize_FormData = new FormData();
		italicize_FormData.top = new FormAttachment(bold_Button, 0, SWT.TOP);
		italicize_FormData.left = new FormAttachment(bold_Button, 10, SWT.RIGHT);
		italicize_FormData.bottom = new FormAttachment(bold_Button, 0, SWT.BOTTOM);
		italicize_FormData.right = new FormAttachment(italicize_Button, 23, SWT.LEFT);
		italicize_Button.setLayoutData(italicize_FormData);
		italicize_Button.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = detailed_Font.getFontData()[0];
					int style = fontData.getStyle();
					if(((Button)paramSelectionEvent.widget).getSelection())
						style |= SWT.ITALIC;
					else
						style ^= SWT.ITALIC;
					fontData.setStyle(style);
					detailed_Font = replaceFont(detailed_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}		
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		underline_Button = new Button(composite, SWT.TOGGLE);
		underline_Button.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/underline.png");
		underline_Button.setImage(image);
		underline_FormData = new FormData();
		underline_FormData.top = new FormAttachment(italicize_Button, 0, SWT.TOP);
		underline_FormData.left = new FormAttachment(italicize_Button, 10, SWT.RIGHT);
		underline_FormData.bottom = new FormAttachment(italicize_Button, 0, SWT.BOTTOM);
		underline_FormData.right = new FormAttachment(underline_Button, 23, SWT.LEFT);
		underline_Button.setLayoutData(underline_FormData);
		underline_Button.addSelectionListener(new SelectionListener(){			
			public void widgetSelected(SelectionEvent paramSelectionEvent) {
					FontData fontData = detailed_Font.getFontData()[0];
					try{
						Class<?> logFontClass = Class.forName("org.eclipse.swt.internal.win32.LOGFONT");		
						Object logFont = FontData.class.getField("data").get(fontData);
						if(logFont !=null && logFontClass !=null)
							if(((Button)paramSelectionEvent.widget).getSelection())
								logFontClass.getField("lfUnderline").set(logFont, (byte) 1);
							else
								logFontClass.getField("lfUnderline").set(logFont, (byte) 0);
					}catch(Throwable e){
						System.err.println("Unable to set underline or strikeout" + " (probably on a non-Windows platform). " + e);
					}
					detailed_Font = replaceFont(detailed_Font, new Font(composite.getDisplay(),fontData));
					reDrawPreviewImage(composite.getDisplay());
			}
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {}
		});
		
		divider_Label = new Label(composite, SWT.BORDER);
		divider_FormData = new FormData();
		divider_FormData.top = new FormAttachment(underline_Button, 0, SWT.TOP);
		divider_FormData.left = new FormAttachment(underline_Button, 10, SWT.RIGHT);
		divider_FormData.bottom = new FormAttachment(detailedNowColor_Label, 0, SWT.BOTTOM);
		divider_FormData.right = new FormAttachment(divider_Label, 2, SWT.LEFT);	// Default width
		divider_Label.setLayoutData(divider_FormData);
		
		final Text detailed1_Text = new Text(composite, SWT.BORDER);
		detailed1_Text.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		detailed1_Text.setText(detailed1);
		detailed_FormData = new FormData();
		detailed_FormData.top = new FormAttachment(detailedNowColor_Label, 5, SWT.BOTTOM);
		detailed_FormData.left = new FormAttachment(detailedNowColor_Label, 0, SWT.LEFT);
		detailed_FormData.right = new FormAttachment(divider_Label, 0, SWT.RIGHT);
		detailed1_Text.setLayoutData(detailed_FormData);		
		// Caps the detail text at 150 characters.
		detailed1_Text.setTextLimit(150);
		detailed1_Text.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent paramModifyEvent) {
				detailed1 = detailed1_Text.getText();							
				reDrawPreviewImage(composite.getDisplay());
			}
		});

		// background-------------------------------------------------------------------------------------------------------------------------------------
		Label background_Label = new Label(composite, SWT.NONE);
		background_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_L,SWT.NORMAL));
		background_Label.setText("Background color");
		FormData background_FormData = new FormData();
		background_FormData.top = new FormAttachment(detailedColorImage_Label, 50, SWT.BOTTOM);
		background_FormData.left = new FormAttachment(title_Label, 0, SWT.LEFT);
		background_Label.setLayoutData(background_FormData);
		Label backgroundColorImage_Label = new Label(composite, SWT.NONE);
		backgroundColorImage_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		image = SWTResourceManager.getImage(QRCodeArray.class, "/icons/color.png");
		backgroundColorImage_Label.setImage(image);
		titleColor_FormData = new FormData();	
		titleColor_FormData.top = new FormAttachment(background_Label, -image.getBounds().height, SWT.BOTTOM);
		titleColor_FormData.left = new FormAttachment(background_Label, 20, SWT.RIGHT);
		titleColor_FormData.bottom = new FormAttachment(background_Label, 0, SWT.BOTTOM);
		titleColor_FormData.right = new FormAttachment(backgroundColorImage_Label, image.getBounds().width, SWT.LEFT);
		backgroundColorImage_Label.setLayoutData(titleColor_FormData);
		
		backgroundColorImage_Label.addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent e) {
				popupColor(shell,(Label)e.widget.getData("backgroundNowColor_Label"));
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		Label backgroundNowColor_Label = new Label(composite, SWT.NONE);
		backgroundColorImage_Label.setData("backgroundNowColor_Label",backgroundNowColor_Label);
		backgroundNowColor_Label.setData("backgroundNowColor_Label",backgroundNowColor_Label);
		backgroundNowColor_Label.setBackground(new Color(composite.getDisplay(),background_RGB));
		FormData backgroundNowColor_FormData = new FormData();
		backgroundNowColor_FormData.top = new FormAttachment(backgroundColorImage_Label, 0, SWT.BOTTOM);
		backgroundNowColor_FormData.left = new FormAttachment(backgroundColorImage_Label, 0, SWT.LEFT);
		backgroundNowColor_FormData.bottom = new FormAttachment(backgroundNowColor_Label, 5, SWT.TOP);
		backgroundNowColor_FormData.right = new FormAttachment(backgroundColorImage_Label, 0, SWT.RIGHT);
		backgroundNowColor_Label.setLayoutData(backgroundNowColor_FormData);
		backgroundNowColor_Label.addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent e) {
				popupColor(shell,(Label)e.widget.getData("backgroundNowColor_Label"));
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});

		divider_Label = new Label(composite, SWT.BORDER);
		divider_FormData = new FormData();
		divider_FormData.top = new FormAttachment(background_Label, 10, SWT.BOTTOM);
		divider_FormData.left = new FormAttachment(background_Label, 0, SWT.LEFT);
		divider_FormData.bottom = new FormAttachment(divider_Label, 2, SWT.TOP);
		divider_FormData.right = new FormAttachment(title_Text, 0, SWT.RIGHT);
		divider_Label.setLayoutData(divider_FormData);
		
// preview-------------------------------------------------------------------------------------------------------------------------------------
		final Label preview_Label = new Label(composite, SWT.NONE);
		preview_Label.setText("Preview : ");
		FormData preview_FormData = new FormData();
		preview_FormData.top = new FormAttachment(title_Label, 0, SWT.TOP);
		preview_FormData.left = new FormAttachment(title_Text, 30, SWT.RIGHT);
		preview_Label.setLayoutData(preview_FormData);
		
// setWidth-------------------------------------------------------------------------------------------------------------------------------------
		final Label minWidth_Label = new Label(composite, SWT.SHADOW_OUT);
		minWidth_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		minWidth_Label.setText("Min width : ");
		FormData minWidth_FormData = new FormData();
		minWidth_FormData.top = new FormAttachment(preview_Label, 10, SWT.BOTTOM);
		minWidth_FormData.left = new FormAttachment(preview_Label, 5, SWT.LEFT);
		minWidth_Label.setLayoutData(minWidth_FormData);
		final Text minWidth_Text = new Text(composite, SWT.BORDER);
		minWidth_Text.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		minWidth_Text.setText(Integer.toString(width));
		minWidth_FormData = new FormData();
		minWidth_FormData.top = new FormAttachment(minWidth_Label, -3, SWT.TOP);
		minWidth_FormData.left = new FormAttachment(minWidth_Label, 0, SWT.RIGHT);
		minWidth_FormData.right = new FormAttachment(minWidth_Text, 50, SWT.LEFT);
		minWidth_Text.setLayoutData(minWidth_FormData);
		minWidth_Text.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent paramModifyEvent) {
				try{
					int width = Integer.parseInt(minWidth_Text.getText());
					// Non-numbers and values below 200 turn the field red and disable Set; valid
					// values restore the default colour and ask Set to enable.
					if(isWidthSoMin(width))
						throw new java.lang.NumberFormatException();
					minWidth_Text.setForeground(null);
					((Button)minWidth_Text.getData("setWH_Button")).setEnabled(true);
				} catch (java.lang.NumberFormatException e) {
					minWidth_Text.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					((Button)minWidth_Text.getData("setWH_Button")).setEnabled(false);
				}
			}
		});	
		Label minHeight_Label = new Label(composite, SWT.SHADOW_OUT);
		minHeight_Label.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		minHeight_Label.setText("Min height : ");
		FormData minHeight_FormData = new FormData();
		minHeight_FormData.top = new FormAttachment(minWidth_Label, 0, SWT.TOP);
		minHeight_FormData.left = new FormAttachment(minWidth_Text, 10, SWT.RIGHT);
		minHeight_Label.setLayoutData(minHeight_FormData);		
		final Text minHeight_Text = new Text(composite, SWT.BORDER);
		minHeight_Text.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		minHeight_Text.setText(Integer.toString(minHeight));
		minHeight_FormData = new FormData();
		minHeight_FormData.top = new FormAttachment(minHeight_Label, -3, SWT.TOP);
		minHeight_FormData.left = new FormAttachment(minHeight_Label, 0, SWT.RIGHT);
		minHeight_FormData.right = new FormAttachment(minHeight_Text, 50, SWT.LEFT);
		minHeight_Text.setLayoutData(minHeight_FormData);
		minHeight_Text.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent paramModifyEvent) {
				try{
					int height = Integer.parseInt(minHeight_Text.getText());
					if(isHeightSoMin(height))
						throw new java.lang.NumberFormatException();
					minHeight_Text.setForeground(null);
					((Button)minHeight_Text.getData("setWH_Button")).setEnabled(true);
				} catch (java.lang.NumberFormatException e) {
					minHeight_Text.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					((Button)minHeight_Text.getData("setWH_Button")).setEnabled(false);
				}
			}
		});
		final Button setWH_Button = new Button(composite, SWT.PUSH){
			// SWT refuses widget subclasses unless checkSubclass is overridden, so it is emptied
			// here.
			protected void checkSubclass () {}
			// Enables only when both fields are valid, judged by the red channel of their text
			// colour: 0 as in black text, 255 for COLOR_RED. So correcting one field does not
			// enable Set while the other is still red.
			public void setEnabled(boolean enabled) {
				Color wColor = minWidth_Text.getForeground();
				Color hColor = minHeight_Text.getForeground();
				if(enabled){
					if(wColor.getRed()==0 && hColor.getRed()==0)
						super.setEnabled(enabled);
				}else
					super.setEnabled(enabled);						
			}
		};
		minWidth_Text.setData("setWH_Button",setWH_Button);
		minHeight_Text.setData("setWH_Button",setWH_Button);
		setWH_Button.setFont(AMITTools.getProperFont(composite.getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		setWH_Button.setText("Set"); 
		FormData setWH_FormData = new FormData();
		setWH_FormData.top = new FormAttachment(minHeight_Text, -2, SWT.TOP);
		setWH_FormData.left = new FormAttachment(minHeight_Text, 10, SWT.RIGHT);
		setWH_Button.setLayoutData(setWH_FormData);
		setWH_Button.addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent paramMouseEvent) {
				// Writes width and minHeight directly; the checks above, which keep Set disabled
				// below 200, stand in for the setters' floors.
				width = Integer.parseInt(minWidth_Text.getText());
				minHeight = Integer.parseInt(minHeight_Text.getText());
				reDrawPreviewImage(composite.getDisplay());
			}
			public void mouseDown(MouseEvent paramMouseEvent) {}
			public void mouseDoubleClick(MouseEvent paramMouseEvent) {}			
		});
		
// previewImage-------------------------------------------------------------------------------------------------------------------------------------
		image = new Image(composite.getDisplay(), width, minHeight);
		gc = new GC(image);
		String detailed = "Sets the font which will be used by the receiver to draw and measure text to the argument.", qrcode = "I am Alex.";
		newCreateAccountPassword(composite.getDisplay(), gc, title, detailed1, qrcode, null, detailed2, detailed3, image.getBounds().height, 0, 0);
		gc.dispose();
		final ScrolledComposite previewImage_ScrolledComposite = new ScrolledComposite(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		previewImage_ScrolledComposite.setLayout(new FormLayout());
		FormData previewImage_FormData = new FormData();
		previewImage_FormData.top = new FormAttachment(minWidth_Label, 10, SWT.BOTTOM);
		previewImage_FormData.left = new FormAttachment(preview_Label, 0, SWT.LEFT);
		previewImage_FormData.right = new FormAttachment(previewImage_ScrolledComposite, 270, SWT.LEFT);
		previewImage_FormData.bottom = new FormAttachment(previewImage_ScrolledComposite, 260, SWT.TOP);
		previewImage_ScrolledComposite.setLayoutData(previewImage_FormData);
		final Composite previewImage_Composite = new Composite(previewImage_ScrolledComposite, SWT.NONE);
		previewImage_Composite.setLayout(new FormLayout());
		previewImage_FormData = new FormData();
		previewImage_FormData.top = new FormAttachment(0);
		previewImage_FormData.left = new FormAttachment(0);
		previewImage_Composite.setLayoutData(previewImage_FormData);
		// The preview content is sized by hand so the scrolled area knows its extent.
		previewImage_Composite.setSize(image.getBounds().width, image.getBounds().height);
		previewImage_Label = new Label(previewImage_Composite, SWT.NONE);
		previewImage_Label.setImage(image);
		previewImage_FormData = new FormData();
		previewImage_FormData.top = new FormAttachment(0);
		previewImage_FormData.left = new FormAttachment(0);
		previewImage_FormData.bottom = new FormAttachment(previewImage_Label, image.getBounds().height, SWT.TOP);
		previewImage_FormData.right = new FormAttachment(previewImage_Label, image.getBounds().width, SWT.LEFT);
		previewImage_Label.setLayoutData(previewImage_FormData);				
		previewImage_Composite.layout();
		previewImage_ScrolledComposite.setContent(previewImage_Composite);
		
		// Lays out and sizes the form before the shell is shown.
		composite.layout();
		scrolledComposite.setContent(composite);
		shell.setLayout(new FormLayout());
		shell.open();
	}
	/**
	 * Shows a colour dialog seeded with the swatch's colour. On OK the swatch shows the new
	 * colour, the field named by the swatch's key (title, background or detailed) takes the RGB,
	 * and the preview is redrawn; Cancel changes nothing.
	 */
	private void popupColor(Shell shell,Label color_Label){
		Color color = new Color(shell.getDisplay(),new RGB(0,255,0));
		ColorDialog dlg = new ColorDialog(shell);
		dlg.setRGB(color_Label.getBackground().getRGB());
		dlg.setText("Choose a Color");
		RGB rgb= dlg.open();
		if(rgb!=null){
			color.dispose();
			color = new Color(shell.getDisplay(),rgb);
			color_Label.setBackground(color);
			if(color_Label.getData("titleNowColor_Label")!=null)
				title_RGB = rgb;
			else if(color_Label.getData("backgroundNowColor_Label")!=null)
				background_RGB = rgb;
			else if(color_Label.getData("detailedNowColor_Label")!=null)
				detailed_RGB = rgb;
			reDrawPreviewImage(shell.getDisplay());
		}
	}
	/**
	 * Draws a fresh sample card at width by minHeight, disposes the image the label showed, and
	 * resizes the label's attachments and its parent to the new image before laying out again.
	 */
	private void reDrawPreviewImage(Display display){
		Image image = new Image(display, width, minHeight);
		GC gc = new GC(image);
		String detailed = "Sets the font which will be used by the receiver to draw and measure text to the argument.", qrcode = "I am Alex.";
		newCreateAccountPassword(display, gc, title, detailed1, qrcode, null, detailed2, detailed3, image.getBounds().height, 0, 0);
		gc.dispose();
		previewImage_Label.getImage().dispose();
		FormData preview_FormData = (FormData)previewImage_Label.getLayoutData();
		preview_FormData.bottom = new FormAttachment(previewImage_Label, image.getBounds().height, SWT.TOP);
		preview_FormData.right = new FormAttachment(previewImage_Label, image.getBounds().width, SWT.LEFT);
		previewImage_Label.setLayoutData(preview_FormData);
		previewImage_Label.setImage(image);
		previewImage_Label.getParent().setSize(image.getBounds().width, image.getBounds().height);
		previewImage_Label.getParent().layout();
	}

	/**
	 * Hands printing to a QRCodePrinter for this shell.
	 */
	public void print(Shell shell){
		QRCodePrinter printer = new QRCodePrinter(shell);
		printer.open();
	}
}

/*
 * Shows a modal print preview of the QR code images that QRCodeArray supplies, and prints them on
 * a chosen printer. createPreview packs the source images row by row onto page images shrunk by
 * paperScale. It then lays those pages out as labels inside a scrolled composite, and a shared
 * mouse listener toggles a single-column 4x zoom when a page is clicked. The print button starts a
 * worker thread that re-packs the same source images at printer resolution into full pages,
 * disposes the preview, closes the dialog and prints the chosen pages once per copy. The printer,
 * sourceImages and column fields are shared by the preview builder, the mouse listener and the
 * print thread, and open must be called after construction.
 */
package controlCenter.tools;

import controlCenter.SNMP_Main;
import controlCenter.composite.custom2.ImageCombo;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * One instance holds one printer and one preview state at a time; the dialog's listeners and the
 * print thread read and write its fields.
 */
public class QRCodePrinter
{
	/**
	 * Parent for the preview dialog and for the no-printer message box.
	 */
	private Shell shell;
	/**
	 * Pages per preview row, taken from the column combo (2 to 10) and set to 1 while a page is
	 * zoomed; reSize also steps through the labels in groups of this size.
	 */
	private int column=2;
	/**
	 * Source images for the current preview; createPreview disposes the old array before fetching
	 * a new one, and the print thread draws from whatever array is current.
	 */
	private Image[] sourceImages=null;
	// preview mouse
	private final int MOUSEINIT=970;
	/**
	 * This field is declared after column, so the listener's oldColumn initializer sees 2; one
	 * instance is attached to every preview label, so its toggle state is shared by all pages and
	 * survives rebuilds.
	 */
	private Listener mouseListener=createPreviewMouseListener();
	// printer
	public static final float paperScale=23.61904f;
	/**
	 * Null when no printer was found; the driver combo disposes and replaces it, and the print
	 * thread disposes it after the job.
	 */
	private Printer printer=null;
	/**
	 * Read once when the object is created; driver combo indices map directly onto this array.
	 */
	private PrinterData[] printerList=Printer.getPrinterList();
	
	public QRCodePrinter(Shell shell)
	{
		this.shell=shell;

		// The first listed printer becomes the default; with an empty list printer stays null and
		// open reports the error.
		if(printerList.length>0)
			printer=new Printer(printerList[0]);
	}
	
	public void open()
	{
		// The preview opens only when a printer exists; otherwise the list is read again, and a
		// printer found now is created without showing the preview in this call.
		if(printer!=null)
		{
			poupoPrintPreview(shell);
		} // printer!=null
		else
		{
			printerList=Printer.getPrinterList();
			if(printerList.length>0)
				printer=new Printer(printerList[0]);
			else
			{
				MessageBox messageBox=new MessageBox(shell,SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("Printing");
				messageBox.setMessage("Cannot print: there are no printers available.");
				messageBox.open();
			}
		} // printer==null
	}
	
	private void poupoPrintPreview(Shell parent)
	{
		// This local shell shadows the field, so every anonymous listener below that refers to
		// shell (syncExec, close, the edit call) uses the dialog, not the parent.
		Shell shell=new Shell(parent,SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
		shell.setLayout(new FormLayout());
		shell.setText("Print preview");
		shell.setSize(800, 600);
		
		/** Controller Composite start **/
		Composite controller_Composite=new Composite(shell,SWT.BORDER);
		// The controller bar is pinned to the top and stretched across the full width; the preview
		// area below is attached to its bottom edge.
		controller_Composite.setLayout(new FormLayout());
		FormData controller_FormData=new FormData();
		controller_FormData.top=new FormAttachment(0);
		controller_FormData.left=new FormAttachment(0);
		controller_FormData.right=new FormAttachment(100);
		controller_Composite.setLayoutData(controller_FormData);
		

		
		// Print Button
		Button print_Button=new Button(controller_Composite,SWT.PUSH);
		print_Button.setImage(SWTResourceManager.getImage(QRCodePrinter.class, "/icons/printer_20.png"));
		FormData print_FormData=new FormData();
		print_FormData.top=new FormAttachment(0,2);
		print_FormData.left=new FormAttachment(0,2);
		print_FormData.bottom=new FormAttachment(100,-2);
		print_Button.setLayoutData(print_FormData);
		// Printing happens in three ordered steps on a worker thread: pack the pages, release the
		// preview, then print.
		print_Button.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(final SelectionEvent e)
			{
				// A separate thread keeps the UI responsive while printing; widget reads and
				// writes inside it go through syncExec.
				new Thread(new Runnable(){
					int copyCount=0;
					// Field initializers of this Runnable run in widgetSelected on the UI thread,
					// so reading the range text here is allowed; the widget comes from the data
					// key set on the print button.
					String range=((Text)e.widget.getData("range_Text")).getText();
					ArrayList<Integer> ranges=new ArrayList<Integer>();
					// Integer ratio of printer to screen horizontal DPI, e.g. 600/96 gives 6 by
					// integer division; source images are multiplied by it to keep their physical
					// size on paper.
					int scaleFactor;
					ArrayList<Image> previewImages=new ArrayList<Image>();
					Image previewImage=null;
					GC gc=null;
					@Override
					public void run()
					{
						shell.getDisplay().syncExec(new Runnable(){
							@Override
							public void run()
							{
								try
								{
									// Text that is not a number throws before the DPI lines,
									// leaving copyCount at 0 so the check below stops the run.
									copyCount=Integer.parseInt(((Text)e.widget.getData("copyCount_Text")).getText());
									Point screenDPI=e.widget.getDisplay().getDPI();
									Point printerDPI=printer.getDPI();
									scaleFactor=printerDPI.x/screenDPI.x;
								}
								catch(NumberFormatException nfe)
								{
								}
							} // run
						});
						
						// Zero, negative or unparsable counts colour the field red and end the
						// thread before anything is disposed, so the dialog stays open for another
						// try.
						if(copyCount<=0)
						{
							shell.getDisplay().syncExec(new Runnable(){
								@Override
								public void run()
								{
									((Text)e.widget.getData("copyCount_Text")).setForeground(e.widget.getDisplay().getSystemColor(SWT.COLOR_RED));
								} // run	
							});
							return;
						} // copyCount<=0

						// init must run before relese because relese closes the dialog; only the
						// label images are disposed there, so sourceImages are still drawable when
						// init runs.
						init();
						relese();
						print();
					} // run

					// Packs source images left to right onto printer-sized pages, then turns the
					// range text into one-based page numbers; e.g. on a 4800-wide page with
					// 1200-wide scaled images, x runs 0, 1200, 2400, and at 3600 the sum 4800
					// reaches the edge, so three fit per row.
					private void init()
					{
						int previewDrawCurrentWidth=0;
						int previewDrawCurrentHeight=0;
						for(int i=0;i<sourceImages.length;i++)
						{	
							if(previewImage==null)
							{
								// A page image is created lazily, at first use and again after the
								// previous page was stored.
								previewImage =new Image(shell.getDisplay(),printer.getBounds().width,printer.getBounds().height);
								gc=new GC(previewImage);
							}

							int width=(int)Math.floor(scaleFactor*sourceImages[i].getBounds().width);
							int height=(int)Math.floor(scaleFactor*sourceImages[i].getBounds().height);
							
							// The test uses >=, so an image that would end exactly at the right
							// edge starts a new row.
							if((previewDrawCurrentWidth+width)>=(previewImage.getBounds().width))
							{	
								// The row moves down by the height of the image that caused the
								// wrap; if the new row's bottom would reach the page bottom, -1 in
								// both positions marks the page as full.
								previewDrawCurrentHeight+=height;	                            	
								if(previewDrawCurrentHeight+height<previewImage.getBounds().height)
									previewDrawCurrentWidth=0;
							    else
							    {
							    	previewDrawCurrentWidth=-1;
							    	previewDrawCurrentHeight=-1;
							    }
							}
							if(previewDrawCurrentWidth!=-1)
							{
								gc.drawImage(sourceImages[i],
									         0,0,
									         sourceImages[i].getBounds().width,
									         sourceImages[i].getBounds().height,
									         previewDrawCurrentWidth,
									         previewDrawCurrentHeight,
									         width,
										     height);
							    previewDrawCurrentWidth+=width;
							}
							else
							{		                            	
								// The full page is stored and i is decremented, so the same source
								// image is placed again at the origin of a fresh page.
								gc.dispose();
								previewImages.add(previewImage);
								previewImage=null;
								i--;
								previewDrawCurrentWidth=0;
								previewDrawCurrentHeight=0;
							}
						} // for i
						// The last page is added after the loop even when it is only partly
						// filled.
						gc.dispose();
						previewImages.add(previewImage);
						
						// An empty range selects every page. Page numbers entered here are one-based
						// and matched against page index plus one in print().
						if(range.length()<=0)// AllList
						{
							for(int i=0;i<previewImages.size();i++)
							{
								ranges.add(i+1);
							}
							return;
						} // range==""
						
						// Comma lists are parsed only when no dash is present; mixed input such as
						// 1,3-5 matches no branch, so ranges stays empty and the job prints no
						// pages.
						if(range.contains(","))
						{
							if(!range.contains("-"))// 1,3,5,7
							{
								String[] strings=range.split(",");
								for(int i=0;i<strings.length;i++)
								{
									try
									{
										// Entries that fail to parse, such as " 3" with a leading
										// space, are dropped; duplicates stay in the list, but
										// print tests membership per page, so no page prints twice
										// per copy.
										ranges.add(Integer.parseInt(strings[i]));
									}
									catch (Exception e)
									{
									}
								}
								return;
							} // !range.contains("-")
						}
						else
						{
							if(range.contains("-"))// 1-10
							{
								// The start values let any parsed number replace them; 2-5 and 5-2
								// both give 2,3,4,5, 1-3-7 gives 1 to 7, and if nothing parses the
								// loop from 9999 to -1 adds nothing.
								int min=9999;
								int max=-1;
								
								String[] strings=range.split("-");
								for(String s:strings)
								{
									int number;
									try
									{
										number=Integer.parseInt(s);
									}
									catch (NumberFormatException nfe)
									{
										continue;
									}
									if(number<min)
									{
										min=number;
									}
									if(number>max)
									{
										max=number;
									}
								}
								for(int i=min;i<max+1;i++)
								{
									ranges.add(i);
								}
								return;
							} // range.cintains("-")
							else// 1
							{
								try
								{
									// A single page number; non-numeric text leaves ranges empty.
									ranges.add(Integer.parseInt(range));
								}
								catch (Exception e)
								{
								}
							}
						} // !range.contains(","))
					} // init

					// For each copy, walks every page and prints those whose one-based number is
					// in ranges, so copies come out collated; each page is drawn 100 device pixels
					// smaller in both directions than its image.
					private void print()
					{
						if(printer.startJob("User info print"))
						{
							if(ranges.size()>0)
							{
								do
								{
									for(int i=0;i<previewImages.size();i++)
									{
										try {
											// The 500 ms pause comes before every page, whether or
											// not that page is selected.
											Thread.sleep(500);
										} catch (InterruptedException e) {
										}
										if(ranges.contains(i+1))
										{
											if(printer.startPage())
											{
												gc=new GC(printer);
												gc.drawImage(previewImages.get(i),
														0,0,
														previewImages.get(i).getBounds().width,previewImages.get(i).getBounds().height,
														0,0,
														previewImages.get(i).getBounds().width-100,previewImages.get(i).getBounds().height-100);
												gc.dispose();
												printer.endPage();
											}
										}
									} // for i
									
									// The do-while makes at least one pass; run has already
									// returned for counts below 1.
									copyCount--;
								}while(copyCount>0);
								
							} // ranges.size()>0
						} // printer.startJob
						// endJob, the printer disposal and the page image disposal all run whether
						// or not startJob succeeded.
						printer.endJob();
						printer.dispose();
						for(Image image:previewImages)
						{
							image.dispose();
						}
					} // print
					
					// Runs on the UI thread: disposes each preview label's image, relying on every
					// child being a Label created by createPreview, then closes the dialog, which
					// disposes the widgets.
					private void relese()
					{
						shell.getDisplay().syncExec(new Runnable(){
							@Override
							public void run()
							{
								Composite composite=(Composite)e.widget.getData("preview_Composite");
								for(Control control:composite.getChildren())
								{
									((Label)control).getImage().dispose();
								}
								shell.close();
							}
						});
					}
				}).start();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});
		
		// Printer Driver Combo
		ImageCombo printerDriver_ImageCombo=new ImageCombo(controller_Composite,SWT.BORDER | SWT.READ_ONLY);
		// Laying out before reading getSize gives the combo a computed height; the same
		// layout-then-measure step is repeated for each control below so FormAttachment(50,
		// -height/2) centres it vertically.
		controller_Composite.layout();
		Image image=SWTResourceManager.getImage(QRCodePrinter.class, "/icons/printer_40.png");
		// Items are added in printerList order, so a selection index maps straight back into
		// printerList.
		for(int i=0;i<printerList.length;i++)
			printerDriver_ImageCombo.add(printerList[i].name,image);
		FormData printerDriver_FormData=new FormData();
		printerDriver_FormData.top=new FormAttachment(50,-(printerDriver_ImageCombo.getSize().y/2));
		printerDriver_FormData.left=new FormAttachment(print_Button,10,SWT.RIGHT);
		printerDriver_ImageCombo.setLayoutData(printerDriver_FormData);
		controller_Composite.layout();
		
		
		// Index 0 matches the default printer from the constructor; a programmatic select raises
		// no selection event, so no new printer is made here.
		printerDriver_ImageCombo.select(0);
		printerDriver_ImageCombo.addSelectionListener(new SelectionListener()
		{
			
			@Override
			public void widgetSelected(SelectionEvent arg0)
			{
				// The old printer is disposed before the new one is made; the preview is not
				// rebuilt here, so it keeps the previous page size until the column combo or the
				// edit dialog triggers a rebuild.
				if(printer!=null)
					printer.dispose();
				printer=new Printer(printerList[((Combo)arg0.widget).getSelectionIndex()]);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});
		
		// Range Label
		Label range_Label=new Label(controller_Composite,SWT.NONE);
		range_Label.setText("Range : ");
		controller_Composite.layout();
		FormData range_FormData=new FormData();
		range_FormData.top=new FormAttachment(50,-(range_Label.getSize().y/2));
		range_FormData.left=new FormAttachment(printerDriver_ImageCombo,10,SWT.RIGHT);
		range_Label.setLayoutData(range_FormData);

		// Range Text
		Text range_Text=new Text(controller_Composite,SWT.BORDER);
		// Widgets reach the print listener through data keys on the print button, read back with
		// e.widget.getData.
		print_Button.setData("range_Text",range_Text);
		range_Text.setMessage(" 1,3 or 1-10 ");
		controller_Composite.layout();
		range_FormData=new FormData();
		range_FormData.top=new FormAttachment(50,-(range_Text.getSize().y/2));
		range_FormData.left=new FormAttachment(range_Label,0,SWT.RIGHT);
		range_Text.setLayoutData(range_FormData);
		
		// copyCount Label
		Label copyCount_Label=new Label(controller_Composite,SWT.NONE);
		copyCount_Label.setText("Copy : ");
		controller_Composite.layout();
		FormData copyCount_FormData=new FormData();
		copyCount_FormData.top=new FormAttachment(50,-(copyCount_Label.getSize().y/2));
		copyCount_FormData.left=new FormAttachment(range_Text,10,SWT.RIGHT);
		copyCount_Label.setLayoutData(copyCount_FormData);
		// copyCount Text
		Text copyCount_Text=new Text(controller_Composite,SWT.BORDER);
		print_Button.setData("copyCount_Text",copyCount_Text);
		copyCount_Text.setText("1");
		controller_Composite.layout();
		copyCount_FormData=new FormData();
		copyCount_FormData.top=new FormAttachment(50,-(copyCount_Text.getSize().y/2));
		copyCount_FormData.left=new FormAttachment(copyCount_Label,0,SWT.RIGHT);
		copyCount_FormData.right=new FormAttachment(copyCount_Text,20,SWT.LEFT);
		copyCount_Text.setLayoutData(copyCount_FormData);
		// Clears the red colour the print thread sets for a bad count as soon as the text changes.
		copyCount_Text.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				((Text)e.widget).setForeground(null);
			}
		});
		
		// Divider Label
		Label divider_Label=new Label(controller_Composite,SWT.BORDER);
		FormData divider_FormData=new FormData();
		divider_FormData.top=new FormAttachment(0,5);
		divider_FormData.left=new FormAttachment(copyCount_Text,10,SWT.RIGHT);
		divider_FormData.bottom=new FormAttachment(100,-5);
		divider_Label.setLayoutData(divider_FormData);
		
		// divider mode lable
		Label column_Label=new Label(controller_Composite,SWT.NONE);
		column_Label.setText("Column : ");
		controller_Composite.layout();
		FormData column_FormData=new FormData();
		column_FormData.top=new FormAttachment(50,-(column_Label.getSize().y/2));
		column_FormData.left=new FormAttachment(divider_Label,10,SWT.RIGHT);
		column_Label.setLayoutData(column_FormData);
		
		
		// column combo
		Combo column_Combo=new Combo(controller_Composite,SWT.READ_ONLY);
		// Column choices 2 to 10; index 0 matches the column field's starting value of 2.
		String[] timeTable={"2","3","4","5","6","7","8","9","10"};
		column_Combo.setItems(timeTable);
		column_Combo.select(0);
		controller_Composite.layout();
		column_FormData=new FormData();
		column_FormData.top=new FormAttachment(50,-(column_Combo.getSize().y/2));
		column_FormData.left=new FormAttachment(column_Label,0,SWT.RIGHT);
		column_Combo.setLayoutData(column_FormData);
		column_Combo.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent evt)
			{
				Combo combo=(Combo)evt.widget;
				
				// The read-only combo holds only the numeric items above, so this parse gets a
				// number.
				column=Integer.parseInt(combo.getText());
				
				// The preview is rebuilt at zoom 1, then a MOUSEINIT event resets the listener so
				// the next click on a page enlarges rather than shrinks.
				createPreview(printer,(Composite)evt.widget.getData("preview_Composite"),1.0f);
				Event event=new Event();
				event.type=MOUSEINIT;
				mouseListener.handleEvent(event);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
		
		
		// edit button
		Button edit_Button=new Button(controller_Composite,SWT.PUSH);
		edit_Button.setData("column_Combo",column_Combo);
		edit_Button.setText("Edit");
		controller_Composite.layout();
		FormData edit_FormData=new FormData();
		edit_FormData.top=new FormAttachment(50,-(edit_Button.getSize().y/2));
		edit_FormData.left=new FormAttachment(column_Combo,10,SWT.RIGHT);
		edit_Button.setLayoutData(edit_FormData);
		edit_Button.addSelectionListener(new SelectionListener()
		{
			
			@Override
			public void widgetSelected(final SelectionEvent selectionEvent)
			{
				// The dialog shell and a dispose listener are handed to QRCodeArray's edit; the
				// preview is rebuilt when that listener fires.
				QRCodeArray.getDefault().edit(shell, new DisposeListener()
				{
					@Override
					public void widgetDisposed(DisposeEvent arg0)
					{
						// re-run the column combo's selection handler to rebuild the preview
						Combo combo=(Combo)selectionEvent.widget.getData("column_Combo");
						// The first Selection listener is unwrapped from SWT's TypedListener to
						// reach the SelectionListener added above; the synthetic event's widget is
						// the combo, so its text and preview_Composite data can be read.
						Listener[] listeners=combo.getListeners(SWT.Selection);
						if(listeners.length!=0)
						{
							((SelectionListener)((TypedListener)listeners[0]).getEventListener()).widgetSelected(new SelectionEvent(new Event(){{widget=combo;}}));
						} // listeners.length!=0
					} // widgetDisposed
				});
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});
		
		/** Controller Composite end **/		
		
		
		
		/** Preview Scrolled Composite start **/
		ScrolledComposite preview_ScrolledComposite=new ScrolledComposite(shell,SWT.V_SCROLL | SWT.H_SCROLL);
		FormData preview_FormData=new FormData();
		preview_FormData.top=new FormAttachment(controller_Composite,10,SWT.BOTTOM);
		preview_FormData.left=new FormAttachment(controller_Composite,0,SWT.LEFT);
		preview_FormData.bottom=new FormAttachment(100);
		preview_FormData.right=new FormAttachment(100);
		preview_ScrolledComposite.setLayoutData(preview_FormData);
		// Laying out the shell first gives the scrolled composite its real size, which is copied
		// to the content composite so createPreview can measure the available width.
		preview_ScrolledComposite.getParent().layout();
		Composite preview_Composite=new Composite(preview_ScrolledComposite,SWT.NONE);
		// The same preview composite is stored on three widgets so each of their listeners can
		// find it.
		print_Button.setData("preview_Composite",preview_Composite);
		column_Combo.setData("preview_Composite",preview_Composite);
		edit_Button.setData("preview_Composite",preview_Composite);
		preview_ScrolledComposite.setContent(preview_Composite);
		preview_Composite.setLayout(new FormLayout());
		preview_Composite.setSize(preview_ScrolledComposite.getSize());
		
		// Builds the first preview at normal zoom before the dialog opens.
		createPreview(printer,preview_Composite,1.0f);
		/** Preview Scrolled Composite end **/
		
		shell.open();
		
	}
	
	// preview Table
	private void createPreview(Printer printer,Composite composite,float zoom)
	{
		// A zoom of zero or below falls back to 1.
		if(zoom<=0)
		{
			zoom=1.0f;
		}
		// The previous preview is released first: the source images, then each label together with
		// its image, relying on every child being a Label with an image as created below.
		if(sourceImages!=null)
		{
			for(Image image:sourceImages)
			{
				image.dispose();
			}
		}
		sourceImages=null;
		for(Control control:composite.getChildren())
		{
			((Label)control).getImage().dispose();
			control.dispose();
		}		
		// paperSize
        Rectangle paper=getPaperSize(printer.getBounds());
        Point screenDPI=composite.getDisplay().getDPI();
		Point printerDPI=printer.getDPI();
        // Same integer DPI ratio as the print thread, e.g. 600/96 = 6.
        int scaleFactor=printerDPI.x/screenDPI.x;
        sourceImages=QRCodeArray.getDefault().newGetImage(composite.getDisplay());
		
		// When no images come back, the failure is logged and the method returns with an empty
		// composite and no resize.
		if(sourceImages==null)
		{
			SNMP_Main.supervisor.Log(false,String.format("%1$s%2$s",AMITTools.getCurrentTimeString(false),"QRCode no find any data!"));
			return;
		}
       // 判斷column,最大圖片寬度若*column超出父容器，要修改縮放比例
        if(column>1)
        {
        	// Example: with paper width 203, zoom 1 and 3 columns, a row needs 203*3+20 = 629 px;
        	// with a 600 px viewport, zoom becomes 600/629 ≈ 0.954. The check applies only for
        	// column>1, so the single-column 4x zoom is kept unchanged.
        	float previewTableWidth=(paper.width*zoom*column)+(10*(column-1));
        	if(previewTableWidth>composite.getParent().getSize().x)
        	{
        		zoom=composite.getParent().getSize().x/previewTableWidth;
        	}
        } // column>1
        // preview
        ArrayList<Image> previewImages=new ArrayList<Image>();
		Image previewImage=null;
        GC gc=null;
        
        int previewDrawCurrentWidth=0;
    	int previewDrawCurrentHeight=0;
		for(int i=0;i<sourceImages.length;i++)
		{	
			if(previewImage==null)
			{
				previewImage =new Image(composite.getDisplay(),(int)Math.floor(paper.width*zoom),(int)Math.floor(paper.height*zoom));
				gc=new GC(previewImage);
			}
            
            // Each image is enlarged by the DPI ratio, then shrunk by paperScale and scaled by
            // zoom; e.g. 200 px * 6 / 23.61904 * 1 ≈ 50.8, floored to 50.
            int width=(int)Math.floor(scaleFactor*sourceImages[i].getBounds().width/paperScale*zoom);
        	int height=(int)Math.floor(scaleFactor*sourceImages[i].getBounds().height/paperScale*zoom);
			
			// The wrap and new-page rules are the same as in the print thread's init, applied here
			// to the smaller paper-sized pages.
			if((previewDrawCurrentWidth+width)>=(previewImage.getBounds().width))
			{	
				previewDrawCurrentHeight+=height;	                            	
				if(previewDrawCurrentHeight+height<previewImage.getBounds().height)
                	previewDrawCurrentWidth=0;
               else
               {
            	previewDrawCurrentWidth=-1;
            	previewDrawCurrentHeight=-1;
               }
			}
			if(previewDrawCurrentWidth!=-1)
			{
				gc.drawImage(sourceImages[i],
					         0,0,
					         sourceImages[i].getBounds().width,
					         sourceImages[i].getBounds().height,
					         previewDrawCurrentWidth,
					         previewDrawCurrentHeight,
					         width,
						     height);
            	previewDrawCurrentWidth+=width;
			}
			else
			{		                            	
				gc.dispose();
				previewImages.add(previewImage);
				previewImage=null;
                // Retries the current source image on the fresh page.
                i--;
                previewDrawCurrentWidth=0;
                previewDrawCurrentHeight=0;
			}
		} // for i
		gc.dispose();
		// Adds the last, possibly partial, page.
		previewImages.add(previewImage);
		
		previewImage=null;
		// create preview table
		for(int j=0;j<previewImages.size();j++)
		{
			Label previewImage_Label=new Label(composite,SWT.NONE);
			previewImage_Label.setImage(previewImages.get(j));
			FormData previewImage_FormData=new FormData();
			// With one column, the first page is centred unless it is at least as wide as the
			// composite, and each later page goes 10 px below the previous one, aligned to its
			// left edge.
			if(column==1)// 1 column
			{
				if(j==0)// first image
				{
					
					previewImage_FormData.top=new FormAttachment(0);
                    if(previewImages.get(j).getBounds().width>=composite.getSize().x)// image bigger then parent, set in left of parent
                    	previewImage_FormData.left=new FormAttachment(0);
                    else
                    	previewImage_FormData.left=new FormAttachment(50,-(previewImages.get(j).getBounds().width/2));
				}
				else
				{
					// Labels are added in order and old children were disposed above, so index j-1
					// is the previous page's label.
					Control control=composite.getChildren()[j-1];
					previewImage_FormData.top=new FormAttachment(control,10,SWT.BOTTOM);
					previewImage_FormData.left=new FormAttachment(control,0,SWT.LEFT);
				}
			} // 1 column
			else // several columns
            {
				if(j==0)// first image
				{
					previewImage_FormData.top=new FormAttachment(0);
					// Centring uses the first page's width times column plus 10 px gaps, e.g.
					// 203*3+20 = 629.
					int tableWidth=(previewImages.get(j).getBounds().width*column)+(10*(column-1));
                    if(tableWidth>=composite.getSize().x)// image bigger then parent, set in left of parent
                    	previewImage_FormData.left=new FormAttachment(0);
                    else
                    	previewImage_FormData.left=new FormAttachment(50,-(tableWidth/2));
				}
				else // j>0
				{
					Control control=composite.getChildren()[j-1];
					// A new row, aligned with the first page, starts when another page of the
					// previous page's width plus a 10 px gap would pass the composite width, so
					// the real count per row follows the width.
					if((control.getLocation().x+control.getSize().x*2+10)>composite.getSize().x)// over composite width
					{
						previewImage_FormData.top=new FormAttachment(control,10,SWT.BOTTOM);
						previewImage_FormData.left=new FormAttachment(composite.getChildren()[0],0,SWT.LEFT);
					}
					else
					{
						previewImage_FormData.top=new FormAttachment(control,0,SWT.TOP);
						previewImage_FormData.left=new FormAttachment(control,10,SWT.RIGHT);
					}
				} // j>0
			} // several columns
				previewImage_Label.setLayoutData(previewImage_FormData);
				previewImage_Label.addListener(SWT.MouseEnter,mouseListener);
				previewImage_Label.addListener(SWT.MouseExit,mouseListener);
				previewImage_Label.addListener(SWT.MouseUp,mouseListener);

				// Laying out after each label gives the next iteration real locations and sizes
				// for the previous label.
				previewImage_Label.getParent().layout();
				
		} // for j
		//adjust the size of the scrolled composite - 將preview composite全部顯示
		reSize(composite);
	} // createPreviewTable
	
	/**
	 * The returned listener flips isEnlarge on each click, shows a zoom-in or zoom-out cursor on
	 * enter, clears the cursor on exit, and resets to zoom-in on MOUSEINIT.
	 */
	private Listener createPreviewMouseListener()
    {
    	return new Listener()
    	{
    		Image mouseImage=null;
    		Cursor cursor=null;
    		boolean isEnlarge=true;
    		// Holds the column count to restore when a zoomed view shrinks back.
    		int oldColumn=column;
    		@Override
    		public void handleEvent(Event evt)
    		{
    			switch(evt.type)
    			{
				case SWT.MouseUp:
					if(evt.widget!=null)
                	{
						// The preview is rebuilt inside doZoom, so the clicked label is disposed
						// by the time the toggle flips.
						doZoom((Label)evt.widget,isEnlarge);
                	}
					isEnlarge=!isEnlarge;
					break;
				case SWT.MouseEnter:
					
	            	if(isEnlarge)
	            	{
	            		mouseImage=SWTResourceManager.getImage(QRCodePrinter.class, "/images/map_zoom_in_24.png");
	            	}
	            	else
	            	{
	            		mouseImage=SWTResourceManager.getImage(QRCodePrinter.class, "/images/map_zoom_out_24.png");
	            	}
	            	if(cursor!=null)
	            		cursor.dispose();
	            	// The cursor uses the icon's image data with its hotspot at 0,0; the earlier
	            	// cursor is disposed first so the listener holds only one.
	            	cursor=new Cursor(evt.widget.getDisplay(),mouseImage.getImageData(),0,0);
	            	((Control)evt.widget).setCursor(cursor);
					break;
				case SWT.MouseExit:
	            	((Control)evt.widget).setCursor(null);
					break;
				case MOUSEINIT:
					isEnlarge=true;
					break;
				default:
	    			break;
				}

    		}
    		
    		// Finds the clicked label's index, rebuilds either one column at 4x (saving column) or
    		// the saved column count at 1x, then scrolls to the label at that index; the bounds
    		// check covers a rebuild that yields fewer labels.
    		private void doZoom(Label label,boolean isEnlarge)
    		{
    			Composite composite=label.getParent();
    			Control[] controls=composite.getChildren();
    			int index=0;
    			for(index=0;index<controls.length;index++)
    			{
    				if(controls[index].equals(label))
    					break;
    			}
    			
            	if(isEnlarge)
            	{
            		oldColumn=column;
            		column=1;
            		createPreview(printer,composite,4.0f);
            	}
            	else
            	{
            		column=oldColumn;
            		createPreview(printer,composite,1.0f);
            	}
            	if(index<composite.getChildren().length)
            		seekScroll((Label)composite.getChildren()[index]);
    		}
    		
    		private void seekScroll(Label label)
    		{
                // The label's parent is the preview composite, whose parent is the scrolled
                // composite; setOrigin brings the label's top-left corner to the viewport origin.
                ScrolledComposite scrolledComposite=(ScrolledComposite)label.getParent().getParent();
                scrolledComposite.setOrigin(label.getLocation());
    			
    		}
    	};
    }
	
	/**
	 * Takes each group of column labels and widens the width to the right edge of the group's last
	 * label plus 10*(column-1); a short final group uses the last label overall. E.g. 5 labels
	 * with column 2 gives groups at 0, 2 and 4.
	 */
	private void reSize(Composite composite)
	{	
		composite.layout();
		Point point=new Point(0,0);
		Control[] controls=composite.getChildren();
		for(int i=0;i<controls.length;i+=column)
		{	
			if((i+column-1)<controls.length)
			{
				if(controls[i+column-1].getLocation().x+controls[i+column-1].getSize().x>point.x)
				{
					point.x=controls[i+column-1].getLocation().x+controls[i+column-1].getSize().x;
					point.x+=10*(column-1);// 每一個圖片free space
				}
			}
			else
			{
				if(controls[controls.length-1].getLocation().x+controls[controls.length-1].getSize().x>point.x)
				{
					point.x=controls[controls.length-1].getLocation().x+controls[controls.length-1].getSize().x;
					point.x+=10*(column-1);// 每一個圖片free space
				}
			}
			// Each group adds the last label's height plus 10, so all pages are measured as that
			// label's height; e.g. 3 groups of 254-high pages give 3*264 = 792.
			point.y+=controls[controls.length-1].getSize().y;
			point.y+=10;
		}
		
		//adjust the size of the scrolled composite - 將preview composite全部顯示
		if(point.x<composite.getParent().getSize().x)
			point.x=composite.getParent().getSize().x;
		if(point.y<composite.getParent().getSize().y)
			point.y=composite.getParent().getSize().y;
   		composite.setSize(point);
        composite.layout();
	}
	
	/**
	 * Returns null for a null argument; otherwise each dimension is divided by paperScale and
	 * rounded, e.g. 4800 becomes 203.
	 */
	private Rectangle getPaperSize(Rectangle printerRectangle)
    {
    	Rectangle rectangle=null;
        if (printerRectangle != null)
          rectangle =new Rectangle(0,0,Math.round(printerRectangle.width/paperScale),
        		                       Math.round(printerRectangle.height/paperScale));
        return rectangle;
    }
}

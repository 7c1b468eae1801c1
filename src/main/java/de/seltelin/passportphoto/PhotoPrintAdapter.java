/*
 * Prints one bitmap as a single-page PDF through the Android print framework. onLayout runs when
 * print attributes change: it replaces the PDF document, converts the media size to points and
 * stores that size in preferences. onWrite opens the page, draws the photo centred at a size
 * derived from its dpi and the saved print correction, writes the PDF and closes it. The document
 * and page size are shared between the two callbacks, so each onWrite needs an onLayout before it.
 */
package de.seltelin.passportphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoPrintAdapter extends PrintDocumentAdapter
{
   private Bitmap photo;
    
   private PdfDocument pdfDocument;
   
   private int dpi;
   
   private int pageWidthPt, pageHeightPt;
   
   private String fileName;
   
   private float marginInches;
    
   /**
    * The margin adds the caller's border in inches to Defaults.marginMm converted from millimetres
    * (mm / 25.4).
    */
   public PhotoPrintAdapter(Bitmap ABmp, int AdDotsPerInch, String AFileName, float ASubbableBorderInches)
   {
      photo = ABmp;
      dpi = AdDotsPerInch;
      fileName = AFileName;
      marginInches = ASubbableBorderInches + (float)(Defaults.marginMm/25.4);
   }
    
   //draws the photo centered on the page, scaled by the print correction
   private void drawPhoto(PdfDocument.Page AdPage)
   {
      // Size in points is pixels divided by dpi, times the correction factor, times 72; the extra
      // multiply and divide by dpi cancel. Example: 600 px at 300 dpi with a correction of 5 gives
      // 2 in × 1.05 = 2.1 in, 151.2 pt, rounded to 151.
      Canvas canvas = AdPage.getCanvas();
      
      double imgWidth = photo.getWidth();
      double imgHeight = photo.getHeight();
      
      // The stored correction is an offset from 100 percent, so 0 leaves the size unchanged and -3
      // shrinks it to 97%.
      double percent = PassportHelper.getPrintCorrection() + 100.0;
      double factor = percent / (double)100;
      
      double imgWidthInches = imgWidth / dpi;
      imgWidthInches *= factor;
      imgWidth = Math.round((imgWidthInches * dpi  * 72) / dpi);
      
      double imgHeightInches = imgHeight / dpi;
      imgHeightInches *= factor;
      imgHeight = Math.round(((imgHeightInches * dpi  * 72) / dpi));
      
      Paint paint = new Paint();
      
      // Centring uses the page size from the last onLayout; on a 612-point-wide page a 151-point
      // image starts at 230.5.
      float left = (float)((getPageWidth() - imgWidth)/2);
      float top = (float)((getPageHeight() - imgHeight)/2);
           
      RectF targetRect = new RectF(left, top, left + (int)imgWidth, top + (int)imgHeight);
      
      Rect srcRect = new Rect(0, 0, photo.getWidth(), photo.getHeight());
      
      canvas.drawBitmap(photo, srcRect, targetRect, paint);
   }
   
   private int getPageHeight()
   {
      return pageHeightPt;
   }
    
   private int getPageWidth()
   {
      return pageWidthPt;
   }
   
   
   //called when Attributes (e.g. Orientation, Size etc.) are changing   
   @Override
   public void onLayout(PrintAttributes AOldAttributes, PrintAttributes ANewAttributes, CancellationSignal ACancellationSignal, LayoutResultCallback ACallback, Bundle AExtras)
   {
      // Create a new PdfDocument
      if (pdfDocument != null) pdfDocument.close();
      pdfDocument = new PrintedPdfDocument(PassportHelper.context, ANewAttributes);
      
      // Cancellation is checked only after the document is created, so a cancelled layout still
      // leaves a new open document in place.
      if (ACancellationSignal.isCanceled()) 
      {
         ACallback.onLayoutCancelled();
         return;
      }
       
      //sizes
      PrintAttributes.MediaSize pa = ANewAttributes.getMediaSize();
      
      if (pa != null)
      {
         // Mils are thousandths of an inch, so 8500 mils becomes 8.5 in × 72 = 612 points; if no
         // media size is given, the page size from an earlier layout stays.
         pageWidthPt = (int)(pa.getWidthMils()  /  (float)1000 * 72);
         pageHeightPt = (int)(pa.getHeightMils() /  (float)1000 * 72);
      }
      
      // Create a PrintDocumentInfo, containing information about the document.
      PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(fileName + ".pdf")
              .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
              .setPageCount(1)
              .build();
       
      // Notify the system
      ACallback.onLayoutFinished(pdi, true);
      
      
      if (pa != null)
      {
         //save size
         try
         {
            // Saving happens after the layout is reported, and a failure while storing is only
            // logged and does not change the reported layout.
            PassportHelper.putStringPreference("MediaSize_ID", pa.getId());
            PassportHelper.putStringPreference("MediaSize_Label", pa.getLabel(PassportHelper.context.getPackageManager()));
            PassportHelper.putIntPreference("MediaSize_WidthMils", pa.getWidthMils());
            PassportHelper.putIntPreference("MediaSize_HeightMils", pa.getHeightMils());
            PassportHelper.putIntPreference("MediaSize_ColorMode", ANewAttributes.getColorMode());            
         }
         catch (Exception ex)
         {
            Log.d("e", "e:" + ex);
         }
      }
   }
    
   //called for printing
   @Override
   public void onWrite(PageRange[] APageRanges, ParcelFileDescriptor ADestination, CancellationSignal ACancellationSignal, WriteResultCallback AWriteResultCallback)
   {
      try
      {
          // The page uses the points size from onLayout; if no layout ran since the last write or
          // cancel, the document is null and the resulting exception ends in onWriteFailed.
          PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidthPt, pageHeightPt, 1).create();
         PdfDocument.Page page = pdfDocument.startPage(pageInfo);
         
         if (page != null)
         {
            if (ACancellationSignal.isCanceled()) 
            {
               AWriteResultCallback.onWriteCancelled();
               pdfDocument.close();
               pdfDocument = null;
               photo = null;
               return;
            }
            
            drawPhoto(page);
            pdfDocument.finishPage(page);
         }
         
         try 
         {
            // The finally block closes and clears the document even when writing fails, so a later
            // write needs a new onLayout first.
            pdfDocument.writeTo(new FileOutputStream(ADestination.getFileDescriptor()));
         } 
         catch (IOException e) 
         {
            AWriteResultCallback.onWriteFailed(e.toString());
            return;
         } 
         finally
         {
            pdfDocument.close();
            pdfDocument = null;
         }
         
         AWriteResultCallback.onWriteFinished(APageRanges);
      } 
      catch (Exception e)
      {    
         AWriteResultCallback.onWriteFailed(e.toString());
      }
   }

}

/*
 * Builds the list of photo templates from a semicolon-separated asset file, one template per line.
 * Each line holds a name, width, height, two frame offsets and a hair offset. Each template also
 * gets a flag bitmap loaded from the Flags folder by its name. Read failures are only logged,
 * which leaves a shorter or empty list.
 */
package de.seltelin.passportphoto;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

abstract class PhotoTemplateLoader
{
   /**
    * Only a dot after the first character counts, and the last dot is used: "a.b.png" becomes
    * "a.b", while ".png" stays unchanged.
    */
   private static String removeExtension(String AFilename)
   {
      if (AFilename.indexOf(".") > 0)
      {
         return AFilename.substring(0, AFilename.lastIndexOf("."));
      }
      else
      {
         return AFilename;
      }
   }
    
   static ArrayList loadTemplates()
   {
      ArrayList<PhotoTemplate> Result = new ArrayList<>();
      
      List<String[]> TemplateLines = new ArrayList<>();
      String line;
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(PassportHelper.context.getAssets().open("PassportPhotoTemplates.csv"))))
      {
         while ((line = reader.readLine()) != null)
         {
            String[] RowData = line.split(";");
            TemplateLines.add(RowData);
         }
      } catch (Exception ex)
      {
         Log.d("e", "e:" + ex);
      }
    
      if (TemplateLines.size()>0)
      {
         // These values live outside the loop, so a row whose fields fail to parse keeps the
         // previous row's values for those fields, or these starting values on the first row.
         float countryBoxWidth = 35;
         float countryBoxHeight = 45;
         float topFrameOffset = 30;
         float bottomFrameOffset = 35;
         float topHairOffset = 6.45f;
         float hairWith = 5;  
         boolean toSort = true;
         
         String tempName = "";
         
         for (String[] TemplateLine : TemplateLines)
         {            
            //Country	Width	Height	TopFrameOffset	BottomFrameOffset	TopHairOffset
            try
            {
               tempName = TemplateLine[0];
               countryBoxWidth = Float.parseFloat(TemplateLine[1]);
               countryBoxHeight = Float.parseFloat(TemplateLine[2]);
               topFrameOffset = Float.parseFloat(TemplateLine[3]);
               bottomFrameOffset = Float.parseFloat(TemplateLine[4]);
               topHairOffset = Float.parseFloat(TemplateLine[5]);
           
               // A zero hair offset also zeroes the value passed on as the centre-frame width, so
               // such templates draw no centre frame.
               if (topHairOffset == 0f)  //no hair data given => bottomless size
               {
                  topHairOffset = 0;
                  hairWith = 0;
               }
               else
               {
                  hairWith = 5;
               }
            }
            catch (Exception ex)
            {
               Log.d("e", "e:" + ex);
            }
            
            Bitmap BMP = null;
            try
            {
               BMP = PassportHelper.loadAssetBitmap("Flags/" + tempName.replace(" ", "-"));
            }
            catch (Exception ex)
            {
               Log.d("e", "e:" + ex);
            }
            
            boolean isBottomless = true;
            
            // Sorting happens once, at the first zero-hair row, and orders by resolved display
            // name only the templates added before it; that row and later ones keep file order.
            if (topHairOffset == 0f)  //no hair data given => bottomless size
            {
               //sort the list once, on the first entry without hair data
               if (toSort) 
               {
                  Collections.sort(Result, new Comparator()
                  {
                     
                     @Override
                     public int compare(Object item, Object item2)
                     {
                        return compareNames((PhotoTemplate) item, (PhotoTemplate) item2);
                     }
                     
                     public int compareNames(PhotoTemplate item1, PhotoTemplate item2)
                     {
                        return item1.name.compareTo(item2.name);
                     }
                  });
                  toSort = false;
               }
               
               // This value becomes hasFaceGuides, true for rows with a hair offset and false for
               // zero-hair rows.
               isBottomless = false;
            }
            
            
            // Arguments are passed in file order, so the two frame offsets become the template's
            // top and bottom lines and the hair offset becomes its bottom offset.
            PhotoTemplate temp = new PhotoTemplate
                    (
                            countryBoxWidth,
                            countryBoxHeight,
                            topFrameOffset,
                            bottomFrameOffset,
                            topHairOffset,
                            hairWith,
                            removeExtension(tempName),
                            BMP,
                            isBottomless
                    );            
            
            Result.add(temp);
         }      
      }
      return Result;
   }

}

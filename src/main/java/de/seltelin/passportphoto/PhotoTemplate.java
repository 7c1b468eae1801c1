/*
 * Models a passport photo format in millimetres with guide-line offsets and a flag bitmap. It
 * renders a transparent overlay bitmap of guides in proportion to that format, mapping each
 * millimetre offset to pixels by height / heightMm. The overlay holds a hair band and a head line
 * above the bottom edge, a shaded band between the top and bottom lines, a centred frame and
 * optional labels. The label methods give the size in millimetres, in inches rounded to
 * hundredths, or both, ordered by the app's measuring unit.
 */
package de.seltelin.passportphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

public class PhotoTemplate
{
   public float widthMm, heightMm;
   
   private float topLine,bottomLine,bottomOffset;

   public float centerWidth;
      
   Bitmap photo;
   
   String name;
   
   public boolean hasFaceGuides;

   float scale;
   
   public PhotoTemplate(float AWidthMm, float AHeightMm, float ATopLine, float ABottomLine, float ABottomOffset, float ACenterWidth, String AName, Bitmap APhoto, boolean AHasFaceGuides)
   {
      widthMm = AWidthMm;
      heightMm = AHeightMm;
      topLine = ATopLine;
      bottomLine = ABottomLine;
      bottomOffset = ABottomOffset;
      centerWidth = ACenterWidth;
      photo= APhoto;
      hasFaceGuides = AHasFaceGuides;
      // The display name is looked up as a string resource after spaces become underscores, so
      // "Some Name" is looked up as "Some_Name".
      name = PassportHelper.resolveStringResource(AName.replace(" ", "_"));
      
      // Scale is 1.25 except for the exact 35 by 50 mm format (4) and the exact 26 by 32 mm format
      // (8); the floats are compared exactly.
      scale = 1.25f;
      
      if (widthMm == 35 && heightMm == 50) scale=4;
      if (widthMm == 26 && heightMm == 32) scale=8;
   }

   public Bitmap render(int AWidth, boolean AWriteText)
   {
      //maximum : 4000 pixel
      final int maxWidth = 4000;
      // Widths at or above 4000 are clamped, and height keeps the format's ratio: width 700 for 35
      // by 45 mm gives height 900.
      if (AWidth >= maxWidth) AWidth = maxWidth;
      
      int width = AWidth;
      int height = Math.round((width * heightMm) / widthMm);
      
      //set safety margin in mm due to calculation inaccuracy - se we don't cut helpline into half
      double safetyMargin = 0.2;

      //create bitmap with given with and corresponding height
      Bitmap bmp = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888); 
      Canvas canvas = new Canvas(bmp);

      //start transparent
      canvas.drawColor(Color.TRANSPARENT);

      //bottom hair calculations
      float hairHeightMm = 0.3f;   //0.3mm
      // The hair band is 0.3 mm plus the 0.2 mm safety margin, centred on the bottom offset; with
      // height 900, heightMm 45 and bottomOffset 6.45 it is 10 px tall and starts at 900 − 129 − 5
      // = 766.
      int hairHeight = (int) Math.round((height * (hairHeightMm + safetyMargin) / heightMm)); 
      int hairTop = Math.round(height - (height * bottomOffset / heightMm) - hairHeight / 2.0f);

      // head-line calculations
      int hairLineHeight = Math.round(height * hairHeightMm / heightMm);
      // The head line uses only 0.3 mm, here 6 px, centred on the same point, so it starts at 768
      // and sits inside the wider hair band.
      int hairLineTop = Math.round(height - (height * bottomOffset / heightMm) - hairLineHeight / 2.0f);


      Paint paint = new Paint();                         
      
      // draw frame and hair
      if (bottomOffset > 0)  
      {
         //hair
         paint.setColor(Color.argb(75, 255, 255, 255)); //semi-transparent white
         canvas.drawRect(0, hairTop ,width , hairTop + hairHeight, paint);
         
         //head
         paint.setColor(Color.argb(204, 0, 0, 0)); //80% opaque black
         canvas.drawRect(0, hairLineTop, width , hairLineTop + hairLineHeight , paint);
      }
      
      //head-line
      int topLinePy = Math.round(hairLineTop - (height * topLine / heightMm));
      // Both lines are measured upward from the head line's top: topLine 30 and bottomLine 35 give
      // 768 − 600 = 168 and 768 − 700 = 68.
      int bottomLinePy = Math.round(hairLineTop - (height * bottomLine / heightMm));
      
      int cropBoxheight = topLinePy - bottomLinePy; 
      // The band starts at bottomLinePy and spans the absolute distance, so in the example it
      // covers 68 to 168; equal lines draw nothing.
      if (cropBoxheight < 0) cropBoxheight = cropBoxheight * -1;
      
      if (cropBoxheight != 0)
      {
         paint.setColor(Color.argb(75, 0, 255, 0)); //semi-transparent green
         canvas.drawRect(0, bottomLinePy, width , bottomLinePy + cropBoxheight, paint);
      }

      // center-line under camera
      int ghostFrameWidth = Math.round(centerWidth * width / widthMm);
      // The frame is drawn only if it has both width and height; centerWidth 5 mm at 700 px over
      // 35 mm gives 100 px with left edge 300, reaching 600 px from the top line down to the head
      // line.
      int LineHeight = hairLineTop - topLinePy;   //from top line down to the head line
      if (ghostFrameWidth != 0 && LineHeight != 0)
      {
         int ghostFrameLeft = width / 2 - ghostFrameWidth / 2;
         paint.setColor(Color.argb(75, 255, 255, 255)); //semi-transparent white
         canvas.drawRect(ghostFrameLeft,topLinePy ,ghostFrameLeft + ghostFrameWidth , topLinePy + LineHeight , paint);
      }

      //print down on bitmap if you want
      if (AWriteText)
      {
         String strHair = PassportHelper.getStringById(R.string.Word_Hair);
         String strCentre = PassportHelper.getStringById(R.string.Word_Face);
         String strHead = PassportHelper.getStringById(R.string.Word_Head);

         //fontSize relative to width
         DisplayMetrics displayMetrics = PassportHelper.getDisplayMetrics2();
         // Font size is 2.3% of the width, 16.1 for 700 px, plus twice the scaled density when
         // that density lies strictly between 2 and 4, so density 3 gives 22.1; null metrics keep
         // the base size.
         float fontSize = width / (float)100 * (float)2.3;
         if(displayMetrics!=null)
         if (displayMetrics.scaledDensity > 2 &&  displayMetrics.scaledDensity < 4 )
   	 fontSize = fontSize + displayMetrics.scaledDensity * 2;

         Paint myPaint = new Paint();
         myPaint.setARGB(255, 0, 0, 0); //strong black text
         myPaint.setTextAlign(Paint.Align.RIGHT);
         myPaint.setTextSize(fontSize);
         myPaint.setAntiAlias(true); 
         Typeface boldfont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD); 
         myPaint.setTypeface(boldfont);
         myPaint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.argb(200, 255, 255, 224));
         // Android reports ascent as negative, so this offset is usually negative; each label is
         // shifted from its line by it, with a different divisor per label.
         int txtOffSet = (int)((myPaint.descent() + myPaint.ascent()) * 1.4);
         int rightBorder = width - (int)(width * (float)0.008);

         canvas.drawText(strHair , rightBorder  ,bottomLinePy - txtOffSet , myPaint);
         canvas.drawText(strCentre, rightBorder , topLinePy + txtOffSet / (float)2.6  ,myPaint); 
         canvas.drawText(strHead  , rightBorder , hairLineTop + txtOffSet / (float)2.8 ,myPaint);
      }

      return bmp;         
   }

   
   public float getHeightInches()
   {
      return PassportHelper.roundToHundredths(heightMm / 25.4f);
   }
    
   
   public String getSizeLabel()
   {
      String Result = "";
      if (PassportHelper.getMeasuringUnit() == PassportHelper.MeasuringUnit.INCH)
      {
         Result = getWidthInches() + " x " + getHeightInches() + " " + PassportHelper.getStringById(R.string.Title_In);
      }
      else
      {         
         Result = PassportHelper.formatNumber(widthMm) + " x " + PassportHelper.formatNumber(heightMm) + " " + PassportHelper.getStringById(R.string.Title_mm);
      }
      return Result;
   }

   public String getFullLabel()
   {
      String Result = "";
      // The chosen measuring unit comes first and the other unit follows in parentheses, so in
      // inch mode 35 by 45 mm reads 1.38 x 1.77 before the millimetre size.
      if (PassportHelper.getMeasuringUnit() == PassportHelper.MeasuringUnit.INCH)
      {
         Result = getWidthInches() + " x " + getHeightInches() + " " + PassportHelper.getStringById(R.string.Title_In) + " (" + PassportHelper.formatNumber(widthMm) + " x " + PassportHelper.formatNumber(heightMm) + " " + PassportHelper.getStringById(R.string.Title_mm) + ")";
      }
      else
      {
         Result = PassportHelper.formatNumber(widthMm) + " x " + PassportHelper.formatNumber(heightMm) + " " + PassportHelper.getStringById(R.string.Title_mm) + " (" + getWidthInches() + " x " + getHeightInches() + " " + PassportHelper.getStringById(R.string.Title_In) + ")";
      }
      return Result;
   }

   public String getInchLabel()
   {
      return getWidthInches() + " x " + getHeightInches() + " " + PassportHelper.getStringById(R.string.Title_In);
   }

   public String getMetricLabel()
   {
      return PassportHelper.formatNumber(widthMm) + " x " + PassportHelper.formatNumber(heightMm) + " " + PassportHelper.getStringById(R.string.Title_mm);
   }
    
   public String getName()
   {
      return name;
   }

   public float getWidthInches()
   {
      return PassportHelper.roundToHundredths(widthMm / 25.4f);
   }

}

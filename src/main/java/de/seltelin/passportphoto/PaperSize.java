package de.seltelin.passportphoto;

/**
 * Stored in millimetres and exposed in inches rounded to thousandths. Example: 210 mm → 8.268 in.
 */
class PaperSize
{
   String name;
   
   private float widthMm;
   private float heightMm;
   
   boolean isDefault;
   
   PaperSize(String AName, float AWidthMm, float AHeightMm, boolean AIsDefault)
   {
      name = AName;
      widthMm = AWidthMm;
      heightMm = AHeightMm;
      isDefault = AIsDefault;   
   }
   
   float getHeightInches()
   {      
      return PassportHelper.roundToThousandths( heightMm / 25.4f );
   }
  
   String getDescription()
   {
      // Rounds again to hundredths, e.g. 210 × 297 mm → "8.27 x 11.69" plus the inch title.
      return PassportHelper.roundToHundredths(getWidthInches()) + " x " + PassportHelper.roundToHundredths(getHeightInches()) + " "+PassportHelper.getStringById(R.string.Title_In)+"";
   }

   float getWidthInches()
   {
      return PassportHelper.roundToThousandths( widthMm / 25.4f );
   }
}

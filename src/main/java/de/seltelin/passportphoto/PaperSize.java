/*
 * Describes a paper size by name and millimetre dimensions, and gives them in inches rounded to
 * thousandths.
 */
package de.seltelin.passportphoto;

public class PaperSize
{
   public String name;
   
   private float widthMm;
   public float heightMm;
   
   public boolean isDefault;
   
   public PaperSize(String AName, float AWidthMm, float AHeightMm, boolean AIsDefault)
   {
      name = AName;
      widthMm = AWidthMm;
      heightMm = AHeightMm;
      isDefault = AIsDefault;   
   }
   
   public float getHeightInches()
   {      
      return PassportHelper.roundToThousandths( heightMm / 25.4f );
   }
  
   /**
    * The label rounds those inch values again to hundredths, so 210 by 297 mm gives 8.268 x
    * 11.693, shown as 8.27 x 11.69 with the inch title.
    */
   public String getDescription()
   {
      return PassportHelper.roundToHundredths(getWidthInches()) + " x " + PassportHelper.roundToHundredths(getHeightInches()) + " "+PassportHelper.getStringById(R.string.Title_In)+"";
   }

   public float getWidthInches()
   {
      return PassportHelper.roundToThousandths( widthMm / 25.4f );
   }
}

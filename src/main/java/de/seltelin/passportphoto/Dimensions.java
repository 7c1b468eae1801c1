/*
 * Plain holder pairing a float width with a float height.
 */
package de.seltelin.passportphoto;

class Dimensions 
{
    float width, height;

    Dimensions(float AWidth, float AHeight)
    {
       width = AWidth;
       height = AHeight;
    }
}

/*
 * Holds two shared static defaults: a margin in millimetres and a default percentage.
 */
package de.seltelin.passportphoto;

abstract class Defaults
{
   static double marginMm = 0.3f;

   static int defaultPercent = 100;

}

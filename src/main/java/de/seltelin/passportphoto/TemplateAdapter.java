/*
 * List or spinner adapter that shows each PhotoTemplate as a row with its flag, name and full size
 * label, and uses the same row for dropdown entries.
 */
package de.seltelin.passportphoto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TemplateAdapter extends ArrayAdapter
{
   private ArrayList items;
   
   private LayoutInflater inflater;
   
   private int layoutResId;
   
   public TemplateAdapter(Activity AActivity,int ALayoutResId, ArrayList AItems)
   {
      super(AActivity, ALayoutResId, AItems);
      items = AItems;
      inflater = (LayoutInflater) AActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      layoutResId = ALayoutResId;
   }
   
   @Override
   public View getDropDownView(int position,View convertView,ViewGroup parent)
   {
      return getView(position,convertView,parent);
   }
   
   @Override
   public View getView(int pos, View convertView, ViewGroup parent)
   {
      // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only when a
      // row is first inflated; a recycled view is assumed to come from this layout.
      View Result = convertView;
      
      ViewHolder holder;
      
      if (Result == null)
      {
         
         // Inflating with the parent but attachToRoot false applies the parent's layout parameters
         // without adding the row, which the list does itself.
         Result = inflater.inflate(layoutResId, parent,false);
         
         holder = new ViewHolder();
         holder.thumbnail = (ImageView) Result.findViewById(R.id.Layout_Photo);
         holder.title = (TextView) Result.findViewById(R.id.TextView_Title);
         holder.subtitle = (TextView) Result.findViewById(R.id.TextView_Subtitle);
         
         Result.setTag(holder);
      }
      else
      {
         holder = (ViewHolder) Result.getTag();
      }
      
      // display the images
      holder.thumbnail.setImageBitmap(((PhotoTemplate)items.get(pos)).photo);
      // Each field is set on every call because recycled rows still show the previous item's data;
      // items are cast to PhotoTemplate.
      holder.title.setText(((PhotoTemplate)items.get(pos)).getName());
      holder.subtitle.setText(((PhotoTemplate)items.get(pos)).getFullLabel());
      
      return Result;
   }

}

/*
 * Caches a row's flag image, title and subtitle views for reuse.
 */
package de.seltelin.passportphoto;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder 
{
    ImageView thumbnail;
    TextView title;
    TextView subtitle;
}

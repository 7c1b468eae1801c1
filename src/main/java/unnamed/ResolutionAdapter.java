/*
 * Shows PrintSpec rows, each as a preview bitmap, a title and a line comparing original and actual
 * resolution. Rows are read from items rather than from the list given to the ArrayAdapter
 * constructor. Views are inflated from inflater and layoutResource. All three are public fields
 * that must be set before the first getView, and items must line up with the adapter's positions.
 * Inflated rows keep a ResolutionViewHolder in their tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ResolutionAdapter extends ArrayAdapter {
    public int layoutResource;
    public ArrayList items;
    public LayoutInflater inflater;

    public ResolutionAdapter(Context context, int i, List list) {
        super(context, i, list);
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return getView(i, view, viewGroup);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ResolutionViewHolder holder;
        ArrayList arrayList = this.items;
        if (view == null) {
            view = this.inflater.inflate(this.layoutResource, viewGroup, false);
            holder = new ResolutionViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.streamIcon);
            holder.label = (TextView) view.findViewById(R.id.streamLabel);
            holder.detail = (TextView) view.findViewById(R.id.detail);
            view.setTag(holder);
        } else {
            holder = (ResolutionViewHolder) view.getTag();
        }
        holder.icon.setImageBitmap(((PrintSpec) arrayList.get(i)).preview);
        holder.label.setText(((PrintSpec) arrayList.get(i)).title);
        TextView textView = holder.detail;
        PrintSpec printSpec = (PrintSpec) arrayList.get(i);
        float actualHeight = printSpec.actualHeight;
        float actualWidth = printSpec.actualWidth;
        // Order 2 puts the original pixel size outside the parentheses. Any other value puts the
        // formatted actual size there instead. For example, left-to-right with order 2 gives "W x
        // H <original label> (w x h <actual label>)".
        int order = AppUtils.getResolutionOrder();
        String text;
        // Right-to-left layouts wrap each part in explicit direction marks.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            text = order == 2 ? "\u202a(" + AppUtils.context.getString(R.string.actual_resolution) + " \u202c" + AppUtils.formatDimension(actualWidth) + " x " + AppUtils.formatDimension(actualHeight) + ")\u202a " + AppUtils.context.getString(R.string.original_resolution) + " \u202c" + printSpec.getOriginalWidth() + " x " + printSpec.getOriginalHeight() : "\u202a(" + AppUtils.context.getString(R.string.original_resolution) + " \u202c" + printSpec.getOriginalWidth() + " x " + printSpec.getOriginalHeight() + ")\u202a " + AppUtils.context.getString(R.string.actual_resolution) + " \u202c" + AppUtils.formatDimension(actualWidth) + " x " + AppUtils.formatDimension(actualHeight);
        } else {
            text = order == 2 ? printSpec.getOriginalWidth() + " x " + printSpec.getOriginalHeight() + " " + AppUtils.context.getString(R.string.original_resolution) + " (" + AppUtils.formatDimension(actualWidth) + " x " + AppUtils.formatDimension(actualHeight) + " " + AppUtils.context.getString(R.string.actual_resolution) + ")" : AppUtils.formatDimension(actualWidth) + " x " + AppUtils.formatDimension(actualHeight) + " " + AppUtils.context.getString(R.string.actual_resolution) + " (" + printSpec.getOriginalWidth() + " x " + printSpec.getOriginalHeight() + " " + AppUtils.context.getString(R.string.original_resolution) + ")";
        }
        textView.setText(text);
        return view;
    }
}

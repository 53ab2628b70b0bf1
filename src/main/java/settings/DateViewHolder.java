/*
 * Holds the views and links for a date row in a RecyclerView. The constructor sets none of the
 * instance fields, so they stay null until assigned. DateSetListener reads context, and
 * TimeSetListener reads timeFormat, dateView and adapterLink.
 */
package settings;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFTextView;

import java.text.SimpleDateFormat;

import comments2.SettingsLabel;
import comments2.TypefaceProvider;

import tasks.MultiTaskHelper;

public final class DateViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public RelativeLayout container;
    public SettingsLabel item;
    public TypefaceProvider state;
    public VFTextView titleView;
    public VFTextView dateView;
    public SimpleDateFormat timeFormat;
    public MultiTaskHelper adapterLink;

    /**
     * Always 0, set in the static block below.
     */
    public static final int VIEW_TYPE;

    public DateViewHolder(View view) {
        super(view);
    }

    static {
        VIEW_TYPE = 0;
    }
}

/*
 * Builds one vertical row per SettingsLabel in one of two shapes. One shape is a read-only value
 * that opens a date picker and then a time picker; the other is a single-line text field. Both
 * write the edit into the label's title in place, so the caller's items list holds the new value,
 * then call extra.notifyChanged(). extra is not set by the constructor and must be assigned before
 * the first edit.
 */
package app.chat;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFEditText;
import com.dorvolia.src.view.VFTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.locale.StringKey;
import comments2.ColorPalette;
import comments2.SettingsLabel;
import comments2.TypefaceProvider;
import sdk.AppContext2;
import settings.UpdateListener;

/**
 * The rows of a live chat container's settings (the settings role of the R8-merged
 * ui.adapter.MultiTypeAdapter, its type 1): a row whose label's position is 1 is a date and time
 * (epoch milliseconds, "0" unset; a tap picks a date, then a time), any other a text typed in. A
 * new value goes into the row's label and extra (the screen) is told.
 */
public final class ChatSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<SettingsLabel> items;
    public final TypefaceProvider settings;
    public UpdateListener extra;

    public ChatSettingsAdapter(Context context, ArrayList<SettingsLabel> items, TypefaceProvider settings) {
        this.context = context;
        this.items = items;
        this.settings = settings;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The mapping is swapped: a label position of 1 gives view type 0 (the date row), and any
        // other value gives 1 (the text row).
        return items.get(position).position == 1 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Children go in a fixed order, title at index 0 and value or input at index 1, and
        // onBindViewHolder reads them back by those indexes.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) util.DensityUtil.dpToPx(parent.getContext(), 12.0f);
        row.setPadding(padding, padding, padding, padding);
        VFTextView title = new VFTextView(parent.getContext(), null);
        row.addView(title);
        if (viewType == 0) {
            VFTextView value = new VFTextView(parent.getContext(), null);
            value.setGravity(Gravity.START);
            row.addView(value);
        } else {
            VFEditText input = new VFEditText(parent.getContext(), null);
            input.setSingleLine(true);
            // Done is the only editor action the bound listener commits on.
            input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            row.addView(input);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsLabel setting = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        VFTextView title = (VFTextView) row.getChildAt(0);
        title.setText(setting.getLabel());
        title.setTypeface(settings.fonts.semibold);
        title.setTextColor(ColorPalette.getInstance().getPrimaryColor(2));
        if (holder.getItemViewType() == 0) {
            VFTextView value = (VFTextView) row.getChildAt(1);
            value.setTypeface(settings.fonts.regular);
            value.setTextColor(ColorPalette.getInstance().getPrimaryColor(2));
            // title must be null, "0" or a decimal count of epoch milliseconds, or Long.parseLong
            // throws. For example, "0" shows the localized unset text, while a stored pick shows
            // as day/month/year hours:minutes in the device's default time zone.
            value.setText(setting.title != null && !setting.title.equals("0")
                    ? new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(Long.parseLong(setting.title)))
                    : AppContext2.localizedStrings.getString2(StringKey.commentSettingsClosenot));
            row.setOnClickListener(v -> {
                // Both pickers open on the current date and time, not on the stored value.
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(context, (picker, year, month, day) ->
                        new TimePickerDialog(context, (timePicker, hour, minute) -> {
                            Calendar picked = Calendar.getInstance();
                            // Only year through minute are set, so the stored millis keep the
                            // seconds and milliseconds of the moment of picking; months stay
                            // zero-based from picker to Calendar.
                            picked.set(year, month, day, hour, minute);
                            setting.title = String.valueOf(picked.getTimeInMillis());
                            // Rebinding this position redraws the value text from the new title.
                            notifyItemChanged(holder.getAdapterPosition());
                            extra.notifyChanged();
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            });
        } else {
            VFEditText input = (VFEditText) row.getChildAt(1);
            input.setText(setting.title);
            input.setTypeface(settings.fonts.regular);
            // Each bind replaces this listener, so a recycled field commits into the label now
            // bound to it; typed text never confirmed with Done is not saved and is overwritten by
            // the next bind.
            input.setOnEditorActionListener((view, actionId, event) -> {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                setting.title = view.getText().toString();
                view.clearFocus();
                extra.notifyChanged();
                return true;
            });
        }
    }
}

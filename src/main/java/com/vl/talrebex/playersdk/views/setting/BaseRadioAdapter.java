/*
 * Each row is inflated from the given layout, or from the default radio layout when none is given.
 * Binding here only attaches a click handler to the radio. A click stores the row's position,
 * rebinds the old and new rows so a subclass can redraw their checked state, and then passes the
 * item at that position to the listener. A position of -1 means nothing has been picked yet.
 */
package com.vl.talrebex.playersdk.views.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vl.talrebex.playersdk.R;

import java.util.List;

/**
 * A settings list of radio rows (captions, quality, audio language, graphics). Picking a row's
 * radio button records its position in downloadQualityPosition and tells the item click listener.
 * Subclasses bind the text and checked state.
 */
public class BaseRadioAdapter<T> extends RecyclerView.Adapter<BaseRadioAdapter<T>.ViewHolder> {

    /**
     * Gets the picked item itself, not its position.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    protected final Context mContext;
    /**
     * May be null, and getItemCount then reports zero rows.
     */
    protected List<T> mItems;
    /**
     * A layout resource id; null or 0 falls back to R.layout.vlplayer_radio_item.
     */
    private final Integer selectorView;
    private ItemClickListener<T> itemClickListener;

    /** Position of the last row picked, or -1. */
    public int downloadQualityPosition = -1;

    public BaseRadioAdapter(Context context, List<T> items, Integer selectorView) {
        this.mContext = context;
        this.mItems = items;
        this.selectorView = selectorView;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getDownloadQualityPosition() {
        return downloadQualityPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layout = selectorView != null && selectorView != 0 ? selectorView : R.layout.vlplayer_radio_item;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each bind replaces the holder's click listener. The position is read when the click
        // happens, so a recycled row reports where it is now.
        viewHolder.mRadio.setOnClickListener(view -> ViewHolder.onItemClick(this, viewHolder, view));
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView mText;
        public final RadioButton mRadio;
        /**
         * Null when the layout has no radio_text_bitrate view, since findViewById returns null for
         * an id it cannot find.
         */
        public final TextView mTextBitrate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            mText = itemView.findViewById(R.id.radio_text);
            mRadio = itemView.findViewById(R.id.radio_button);
            mTextBitrate = itemView.findViewById(R.id.radio_text_bitrate);
        }

        public TextView getmText() {
            return mText;
        }

        public TextView getmTextBitrate() {
            return mTextBitrate;
        }

        public RadioButton getmRadio() {
            return mRadio;
        }

        public View getRootView() {
            return rootView;
        }

        /** A row's radio was picked: remember it, rebind the rows and tell the listener. */
        public static <T> void onItemClick(BaseRadioAdapter<T> adapter, BaseRadioAdapter<T>.ViewHolder holder, View view) {
            int previous = adapter.downloadQualityPosition;
            // A row being removed yields NO_POSITION (-1), and the bounds check below then skips
            // the listener.
            adapter.downloadQualityPosition = holder.getAbsoluteAdapterPosition();
            // Rebinding the previous row lets its checked state clear; this is skipped when
            // nothing was picked before.
            if (previous >= 0) adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.downloadQualityPosition);
            // Example: with 3 items and row 1 picked, the listener gets mItems.get(1), while a
            // position of 3 or -1 reaches no listener.
            if (adapter.itemClickListener != null && adapter.mItems != null
                    && adapter.downloadQualityPosition >= 0 && adapter.downloadQualityPosition < adapter.mItems.size()) {
                adapter.itemClickListener.onItemClick(adapter.mItems.get(adapter.downloadQualityPosition));
            }
        }
    }
}

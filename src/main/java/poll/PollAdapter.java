/*
 * RecyclerView adapter that shows each poll answer as a row with question text, a percentage, a
 * check icon and a progress bar. onCreateViewHolder inflates the row layout and caches its four
 * views in a PollViewHolder. onBindViewHolder copies the theme and the answer at that position
 * into the holder, then styles and fills those views. items and theme are public fields that must
 * be set before binding. A null items list reports zero rows, so no bind happens.
 */
package poll;

import lang.LanguageIndexer;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFProgressView;
import com.dorvolia.src.view.VFTextView;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

import java.util.ArrayList;

import model.PollAnswer;

import com.dorvolia.R;

public final class PollAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public TypefaceProvider theme;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PollViewHolder pb = (PollViewHolder) holder;

        // The list is untyped, so each element is cast to PollAnswer, and an element of another
        // type throws ClassCastException here.
        PollAnswer answer = (PollAnswer) this.items.get(i);
        pb.pollTheme = this.theme;
        pb.answer = answer;
        VFProgressView progressBar = pb.progressBar;
        Drawable progressDrawable = progressBar.getProgressDrawable();
        ColorPalette f = ColorPalette.getInstance();
        // These getClass calls dereference theme and its settings, so a null theme or null
        // settings throws NullPointerException before any view is changed.
        pb.pollTheme.settings.getClass();
        f.getClass();
        // The bar and the check icon follow one colour rule: primary when
        // LanguageIndexer.ordinalOf(2) is nonzero, otherwise secondary.
        progressDrawable.setColorFilter(
                LanguageIndexer.ordinalOf(2) != 0 ? f.primaryLight : f.primaryDark, PorterDuff.Mode.SRC_IN);
        // The bar uses a fixed range up to 100, so a progress of 40 fills 40 of 100 steps.
        // Indeterminate mode is turned off so that value is drawn. A null progress throws when
        // unboxed.
        progressBar.setProgress(pb.answer.progress.intValue());
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        ColorPalette f2 = ColorPalette.getInstance();
        pb.pollTheme.settings.getClass();
        pb.percentText.setTextColor(f2.getMutedColor(2));
        // The percent is shown as bare digits with no percent sign, so 40 displays as "40"; a null
        // percent throws when unboxed.
        pb.percentText.setText(String.valueOf(pb.answer.percent.intValue()));
        pb.percentText.setTypeface(pb.pollTheme.fonts.regular);
        ColorPalette f3 = ColorPalette.getInstance();
        pb.pollTheme.settings.getClass();
        pb.questionText.setTextColor(f3.getMutedColor(2));
        pb.questionText.setText(pb.answer.text);
        pb.questionText.setTypeface(pb.pollTheme.fonts.regular);
        ColorPalette f4 = ColorPalette.getInstance();
        pb.pollTheme.settings.getClass();
        f4.getClass();
        pb.iconView.setColorFilter(
                (LanguageIndexer.ordinalOf(2) != 0 ? f4.primaryLight : f4.primaryDark),
                PorterDuff.Mode.SRC_ATOP);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmlte_block_poll_answer, viewGroup, false);
        PollViewHolder appPollViewHolder = new PollViewHolder(inflate);
        appPollViewHolder.questionText = (VFTextView) inflate.findViewById(R.id.txt_question);
        appPollViewHolder.percentText = (VFTextView) inflate.findViewById(R.id.txt_percent_value);
        appPollViewHolder.iconView = (VFImageView) inflate.findViewById(R.id.img_check);
        appPollViewHolder.progressBar = (VFProgressView) inflate.findViewById(R.id.progress);
        return appPollViewHolder;
    }
}

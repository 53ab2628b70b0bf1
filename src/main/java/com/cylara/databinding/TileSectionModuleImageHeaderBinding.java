/*
 * Binds a ConstraintLayout made of a section header, a section module and an AspectRatioImageView.
 * It holds the header and module as nested bindings and the image as a typed view. bind looks them
 * up in that order and calls the private constructor only once all three are found.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.views.AspectRatioImageView;

@SuppressWarnings("unused")
public final class TileSectionModuleImageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SectionHeaderBinding header;

  @NonNull
  public final TileSectionModuleBinding sectionLayout;

  @NonNull
  public final AspectRatioImageView teaseImageView;

  private TileSectionModuleImageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SectionHeaderBinding header, @NonNull TileSectionModuleBinding sectionLayout,
      @NonNull AspectRatioImageView teaseImageView) {
    this.rootView = rootView;
    this.header = header;
    this.sectionLayout = sectionLayout;
    this.teaseImageView = teaseImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileSectionModuleImageHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      SectionHeaderBinding binding_header = SectionHeaderBinding.bind(header);

      id = R.id.section_layout;
      View sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }
      // Both nested bindings are fully built before tease_image_view is checked, so a missing
      // image is reported only after header and section_layout pass, and the nested objects built
      // so far are then discarded.
      TileSectionModuleBinding binding_sectionLayout = TileSectionModuleBinding.bind(sectionLayout);

      id = R.id.tease_image_view;
      // findChildViewById returns the view typed by this assignment, so a view with this id but of
      // another class throws ClassCastException rather than taking the missing-id path.
      AspectRatioImageView teaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (teaseImageView == null) {
        break missingId;
      }

      return new TileSectionModuleImageHeaderBinding((ConstraintLayout) rootView, binding_header,
          binding_sectionLayout, teaseImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

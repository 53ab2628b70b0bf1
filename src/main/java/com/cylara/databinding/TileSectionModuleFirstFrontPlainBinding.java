/*
 * Binds a ConstraintLayout holding a plain background view, a section header and a section module,
 * and keeps the header and the module as nested bindings. bind checks the three children in the
 * order background, header, section_layout, and builds each nested binding as soon as its root is
 * found.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

@SuppressWarnings("unused")
public final class TileSectionModuleFirstFrontPlainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final SectionHeaderBinding header;

  @NonNull
  public final TileSectionModuleBinding sectionLayout;

  private TileSectionModuleFirstFrontPlainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull SectionHeaderBinding header,
      @NonNull TileSectionModuleBinding sectionLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.header = header;
    this.sectionLayout = sectionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileSectionModuleFirstFrontPlainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      // background_view is kept as a plain View, so only its presence is checked, not its type.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A missing view inside the header makes SectionHeaderBinding.bind throw here, so
      // section_layout is never looked up in that case.
      SectionHeaderBinding binding_header = SectionHeaderBinding.bind(header);

      id = R.id.section_layout;
      View sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }
      TileSectionModuleBinding binding_sectionLayout = TileSectionModuleBinding.bind(sectionLayout);

      return new TileSectionModuleFirstFrontPlainBinding((ConstraintLayout) rootView, backgroundView,
          binding_header, binding_sectionLayout);
    }
    // id names the first of the three direct children found missing at this level; failures inside
    // nested bindings throw from those bindings instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

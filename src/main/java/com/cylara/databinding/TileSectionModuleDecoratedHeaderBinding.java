/*
 * Binds a ConstraintLayout that contains two included sub-layouts, a decorated section header and
 * a section module, and exposes each as its own nested binding object rather than as a raw view.
 * bind finds each included root by id and hands it to the nested class's bind, so the whole view
 * tree is checked when this object is built.
 */
package com.cylara.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

@SuppressWarnings("unused")
public final class TileSectionModuleDecoratedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SectionHeaderDecoratedBinding header;

  @NonNull
  public final TileSectionModuleBinding sectionLayout;

  private TileSectionModuleDecoratedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SectionHeaderDecoratedBinding header,
      @NonNull TileSectionModuleBinding sectionLayout) {
    this.rootView = rootView;
    this.header = header;
    this.sectionLayout = sectionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileSectionModuleDecoratedHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before section_layout is looked up, so a view missing inside the
      // header throws from SectionHeaderDecoratedBinding before the rest of this layout is
      // checked.
      SectionHeaderDecoratedBinding binding_header = SectionHeaderDecoratedBinding.bind(header);

      id = R.id.section_layout;
      View sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }
      // TileSectionModuleBinding.bind casts this view to LinearLayout and requires its
      // more_button_text_view and subitems_recycler_view children.
      TileSectionModuleBinding binding_sectionLayout = TileSectionModuleBinding.bind(sectionLayout);

      return new TileSectionModuleDecoratedHeaderBinding((ConstraintLayout) rootView, binding_header,
          binding_sectionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

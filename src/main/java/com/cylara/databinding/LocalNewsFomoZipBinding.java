/*
 * Binds a layout whose ConstraintLayout root holds an error label, a container, an edit text, an
 * OK button, a title label, a guideline and a device location button. Only bind is offered, so the
 * caller supplies an already inflated view. bind looks up the seven children by id in a fixed
 * order and stops at the first absent one to throw with its resource name. It builds the instance
 * only when all seven are found, so every field is non-null.
 */
package com.cylara.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;

public final class LocalNewsFomoZipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTextLabel;

  @NonNull
  public final LinearLayout localNewsFomoZipContainer;

  @NonNull
  public final AppCompatEditText localNewsFomoZipEditText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView titleZipLabel;

  /**
   * A Guideline is a View, so it is resolved by id like the other children even though it
   * positions content rather than showing any.
   */
  @NonNull
  public final Guideline zipContainerCenterGuideline;

  @NonNull
  public final AppCompatButton zipUseDeviceLocationButton;

  private LocalNewsFomoZipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorTextLabel, @NonNull LinearLayout localNewsFomoZipContainer,
      @NonNull AppCompatEditText localNewsFomoZipEditText, @NonNull Button okButton,
      @NonNull TextView titleZipLabel, @NonNull Guideline zipContainerCenterGuideline,
      @NonNull AppCompatButton zipUseDeviceLocationButton) {
    this.rootView = rootView;
    this.errorTextLabel = errorTextLabel;
    this.localNewsFomoZipContainer = localNewsFomoZipContainer;
    this.localNewsFomoZipEditText = localNewsFomoZipEditText;
    this.okButton = okButton;
    this.titleZipLabel = titleZipLabel;
    this.zipContainerCenterGuideline = zipContainerCenterGuideline;
    this.zipUseDeviceLocationButton = zipUseDeviceLocationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalNewsFomoZipBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.error_text_label;
      TextView errorTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorTextLabel == null) {
        break missingId;
      }

      id = R.id.local_news_fomo_zip_container;
      LinearLayout localNewsFomoZipContainer = ViewBindings.findChildViewById(rootView, id);
      if (localNewsFomoZipContainer == null) {
        break missingId;
      }

      // The edit text lookup comes third. If the error label and container are present but this
      // view is not, the exception names local_news_fomo_zip_edit_text and the button lookups
      // never run.
      id = R.id.local_news_fomo_zip_edit_text;
      AppCompatEditText localNewsFomoZipEditText = ViewBindings.findChildViewById(rootView, id);
      if (localNewsFomoZipEditText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_zip_label;
      TextView titleZipLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleZipLabel == null) {
        break missingId;
      }

      id = R.id.zip_container_center_guideline;
      Guideline zipContainerCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zipContainerCenterGuideline == null) {
        break missingId;
      }

      id = R.id.zip_use_device_location_button;
      AppCompatButton zipUseDeviceLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (zipUseDeviceLocationButton == null) {
        break missingId;
      }

      // errorTextLabel and titleZipLabel are both TextView, so only their positions in this call
      // keep them apart. Reordering them would still compile and would silently swap the two
      // fields.
      return new LocalNewsFomoZipBinding((ConstraintLayout) rootView, errorTextLabel,
          localNewsFomoZipContainer, localNewsFomoZipEditText, okButton, titleZipLabel,
          zipContainerCenterGuideline, zipUseDeviceLocationButton);
    }
    // getResourceName turns the failing int id into its package:type/entry name. For example, when
    // only the last view is absent, the message names the zip_use_device_location_button entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

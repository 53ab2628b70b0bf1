package com.cylara.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.image.NBCImageView;

/**
 * A view binding class for the layout named tile_local_news_module.xml
 */
@SuppressWarnings("unused")
public final class TileLocalNewsModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModuleHeaderBinding header;

  @NonNull
  public final AppCompatImageView ivFallbackPeacockLogo;

  @NonNull
  public final NBCImageView ivLocalNewsPositiveLogo;

  @NonNull
  public final RecyclerView localWeatherModule;

  @NonNull
  public final AppCompatTextView tvFallbackSubHeaderLabel;

  private TileLocalNewsModuleBinding(@NonNull LinearLayout rootView,
      @NonNull ModuleHeaderBinding header, @NonNull AppCompatImageView ivFallbackPeacockLogo,
      @NonNull NBCImageView ivLocalNewsPositiveLogo, @NonNull RecyclerView localWeatherModule,
      @NonNull AppCompatTextView tvFallbackSubHeaderLabel) {
    this.rootView = rootView;
    this.header = header;
    this.ivFallbackPeacockLogo = ivFallbackPeacockLogo;
    this.ivLocalNewsPositiveLogo = ivLocalNewsPositiveLogo;
    this.localWeatherModule = localWeatherModule;
    this.tvFallbackSubHeaderLabel = tvFallbackSubHeaderLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLocalNewsModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ModuleHeaderBinding binding_header = ModuleHeaderBinding.bind(header);

      id = R.id.iv_fallback_peacock_logo;
      AppCompatImageView ivFallbackPeacockLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFallbackPeacockLogo == null) {
        break missingId;
      }

      id = R.id.iv_local_news_positive_logo;
      NBCImageView ivLocalNewsPositiveLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalNewsPositiveLogo == null) {
        break missingId;
      }

      id = R.id.local_weather_module;
      RecyclerView localWeatherModule = ViewBindings.findChildViewById(rootView, id);
      if (localWeatherModule == null) {
        break missingId;
      }

      id = R.id.tv_fallback_sub_header_label;
      AppCompatTextView tvFallbackSubHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFallbackSubHeaderLabel == null) {
        break missingId;
      }

      return new TileLocalNewsModuleBinding((LinearLayout) rootView, binding_header,
          ivFallbackPeacockLogo, ivLocalNewsPositiveLogo, localWeatherModule,
          tvFallbackSubHeaderLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

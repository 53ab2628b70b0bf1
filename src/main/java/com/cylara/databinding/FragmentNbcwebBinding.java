/*
 * Holds the views of a web screen under a LinearLayout root: a logo, a progress bar, a share
 * button, a title, a toolbar, the toolbar container and a WebView. inflate builds the layout and
 * calls bind. bind resolves all seven children by id one after another and constructs the binding
 * only once all are found, so every public field is non-null. The first absent view stops the scan
 * and is reported by its resource name.
 */
package com.cylara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.image.NBCImageView;

public final class FragmentNbcwebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NBCImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final WebView webview;

  private FragmentNbcwebBinding(@NonNull LinearLayout rootView, @NonNull NBCImageView logo,
      @NonNull ProgressBar progressBar, @NonNull ImageButton share,
      @NonNull AppCompatTextView title, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull WebView webview) {
    this.rootView = rootView;
    this.logo = logo;
    this.progressBar = progressBar;
    this.share = share;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNbcwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. addView then attaches it only when asked, and bind sees the same root in both
    // cases.
    View root = inflater.inflate(R.layout.fragment_nbcweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNbcwebBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in the listed order and stop at the first null. With logo present but
    // progressBar absent, id holds R.id.progressBar at the break, and share through webview are
    // never searched.
    missingId: {
      id = R.id.logo;
      NBCImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentNbcwebBinding((LinearLayout) rootView, logo, progressBar, share, title,
          toolbar, toolbarContainer, webview);
    }
    // The resource name is used instead of the raw int, so the message shows the id's
    // package:type/entry name, such as the entry for toolbar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of cover_webwidget to a root that is already inflated: the header progress bar,
 * the related content container and the web view, plus the root itself as main. Only bind exists
 * here, so the caller must inflate the layout first.
 */
package com.cylara.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylara.R;
import com.cylara.views.RelatedContentContainer;

/**
 * A view binding class for the layout named cover_webwidget.xml
 */
@SuppressWarnings("unused")
public final class CoverWebwidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's root, which carries the id main.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressHeader;

  @NonNull
  public final RelatedContentContainer relatedContentContainer;

  @NonNull
  public final WebView webView;

  private CoverWebwidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull ProgressBar progressHeader, @NonNull RelatedContentContainer relatedContentContainer,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.main = main;
    this.progressHeader = progressHeader;
    this.relatedContentContainer = relatedContentContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverWebwidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first null one breaks out with id naming it.
    missingId: {
      // main is the root cast, not looked up, because the child search never matches the root's
      // own id. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progress_header;
      ProgressBar progressHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressHeader == null) {
        break missingId;
      }

      id = R.id.related_content_container;
      RelatedContentContainer relatedContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentContainer == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and main are the same object.
      return new CoverWebwidgetBinding((LinearLayout) rootView, main, progressHeader,
          relatedContentContainer, webView);
    }
    // The message is "Missing required view with ID: " followed by the package-qualified name, for
    // example one ending in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

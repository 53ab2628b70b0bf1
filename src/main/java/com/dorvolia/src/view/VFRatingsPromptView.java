/*
 * Renders the rating prompt row of a comment list. It either invites the reader to write a review
 * or summarises their own rated comment with edit and remove actions. bind applies theme colours
 * and fonts and keeps the viewModel that the login text's bold span needs. bindItem stores the
 * user and switches the avatar, name, rating bar and containers depending on whether the user and
 * comment are null. Every tap handler goes through ratingsPromptInterface, so
 * setRatingsPromptInterface must be called before the first tap. When no user is bound, both bind
 * and bindItem fall back to the "login or sign up" text.
 */
package com.dorvolia.src.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.callback.CommentsFragment;
import app.callback.RatingsPromptHandler;
import com.dorvolia.R;
import app.feed3.ContainerFragment;
import app.locale.StringKey;
import app.user2.UserResponse;

import comment.CommentResponse;

import comments2.AvatarHolder;
import comments2.ColorPalette;
import comments2.CommentEvent;
import comments2.TypefaceProvider;

import sdk.AppContext2;
import prompt.RatingsPromptInterface;
import text.CustomTypefaceSpan;
import theme.TextColorHelper;
import util.DensityUtil;

public class VFRatingsPromptView extends LinearLayout {

    public final VFImageView avatarImage;
    public final VFTextView ratingText;
    public final LinearLayout ratedContainer;
    public final VFTextView signUpText;
    public final LinearLayout promptContainer;
    public final LinearLayout editContainer;
    public final LinearLayout removeContainer;
    public final VFTextView writeReviewText;
    public final VFTextView editText;
    public final VFTextView removeText;
    public final VFRatingBar ratingBar;
    public final UserAvatarView avatarView;
    public final VFImageView editIcon;
    public final VFImageView removeIcon;
    /**
     * The bound user, set only by bindItem; null means signed out, which selects the login prompt
     * and the auth branch of every click handler.
     */
    public UserResponse item;
    /**
     * Set by bind; showLoginPrompt bolds its text only when this is non-null, so a bindItem before
     * the first bind leaves the prompt in plain text.
     */
    public TypefaceProvider viewModel;
    public RatingsPromptInterface ratingsPromptInterface;

    public VFRatingsPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout templateView = (LinearLayout) inflater.inflate(R.layout.ratingspromptview, this, true);
        ratedContainer = (LinearLayout) templateView.findViewById(R.id.ratedContainer);
        promptContainer = (LinearLayout) templateView.findViewById(R.id.promptContainer);
        ratingText = (VFTextView) templateView.findViewById(R.id.ratingText);
        signUpText = (VFTextView) templateView.findViewById(R.id.signUpText);
        writeReviewText = (VFTextView) templateView.findViewById(R.id.writeReviewText);
        editText = (VFTextView) templateView.findViewById(R.id.editText);
        removeText = (VFTextView) templateView.findViewById(R.id.removeText);
        ratingBar = (VFRatingBar) templateView.findViewById(R.id.ratingBar);
        VFSeparatorView avatarSep = (VFSeparatorView) templateView.findViewById(R.id.avatarSep);
        editIcon = (VFImageView) templateView.findViewById(R.id.editIcon);
        removeIcon = (VFImageView) templateView.findViewById(R.id.removeIcon);
        editContainer = (LinearLayout) templateView.findViewById(R.id.editContainer);
        removeContainer = (LinearLayout) templateView.findViewById(R.id.removeContainer);
        avatarView = (UserAvatarView) templateView.findViewById(R.id.avatarView);
        avatarImage = (VFImageView) templateView.findViewById(R.id.avatarImage);

        editText.setText(AppContext2.localizedStrings.getString2(StringKey.editAction));

        String removeString = AppContext2.localizedStrings.getString2(StringKey.removeAction);
        try {
            // Keeps only the text before the first space of the localized remove label, e.g.
            // "Remove rating" becomes "Remove"; with no space, indexOf gives -1, substring throws,
            // and the label keeps its layout text.
            removeText.setText(removeString.substring(0, removeString.indexOf(' ')));
        } catch (IndexOutOfBoundsException exc) {
            exc.printStackTrace();
        }

        writeReviewText.setText(AppContext2.localizedStrings.getString2(StringKey.writeReview));

        // Edit and remove read item when tapped rather than when built, so they always act on the
        // user from the latest bindItem.
        removeContainer.setOnClickListener(view -> {
            ratingsPromptInterface.onRemoveButtonClicked(item);
        });
        editContainer.setOnClickListener(view -> {
            ratingsPromptInterface.onEditButtonClicked(item);
        });

        // A signed-in user goes straight to writing a comment; a signed-out user takes the same
        // auth path as an avatar tap.
        promptContainer.setOnClickListener(view -> {
            if (item != null) ratingsPromptInterface.onWriteCommentButtonClicked();
            else onAuthClick(this);
        });

        // The avatar image, the name line and the avatar view all route through onAuthClick, which
        // opens the profile once a user is bound.
        avatarImage.setOnClickListener(view -> onAuthClick(this));
        signUpText.setOnClickListener(view -> onAuthClick(this));
        avatarView.setOnClickListener(view -> onAuthClick(this));

    }

    // Opens the profile for a signed-in user, otherwise forwards an auth request to the container
    public static void onAuthClick(VFRatingsPromptView comp) {
        // Requires ratingsPromptInterface to be the list's RatingsPromptHandler, or the casts throw.
        if (comp.item != null) {
            ((RatingsPromptHandler) comp.ratingsPromptInterface).fragment.viewModel.openProfile();
        } else {
            // The signed-out case sends an authPressed event with a fresh empty AvatarHolder to
            // the navigator; with no navigator set the tap does nothing.
            ContainerFragment container = ((RatingsPromptHandler) comp.ratingsPromptInterface).fragment.viewModel.navigator;
            if (container != null) {
                AvatarHolder avatarHolder = new AvatarHolder();
                container.forwardAction(CommentEvent.authPressed, avatarHolder);
            }
        }
    }

    /**
     * Builds an outlined rectangle with a 1sp stroke in the given colour and 4dp corners; the
     * stroke width is truncated to whole pixels, so a 2.75 scale gives 2 px.
     */
    private void setPromptContainerBackground(int color) {
        GradientDrawable shape = new GradientDrawable();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getContext().getResources().getDisplayMetrics());
        shape.setStroke(((int) px), color);
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(DensityUtil.dpToPx(getContext(), 4));
        promptContainer.setBackground(shape);
    }

    /**
     * Stores the theme and restyles every label and icon with the muted colour of palette index 2
     * and the theme's bold font.
     */
    public final void bind(TypefaceProvider themeInfo) {
        viewModel = themeInfo;

        // Only the remove label takes its colour through TextColorHelper with the theme settings;
        // the other labels set the muted colour directly.
        TextColorHelper.applyTextColor(themeInfo.settings, ColorPalette.getInstance(), 2, removeText);
        removeText.setTypeface(themeInfo.fonts.bold);

        removeIcon.setColorFilter(ColorPalette.getInstance().getMutedColor(2), PorterDuff.Mode.SRC_IN);

        editText.setTextColor(ColorPalette.getInstance().getMutedColor(2));
        editText.setTypeface(themeInfo.fonts.bold);

        editIcon.setColorFilter(ColorPalette.getInstance().getMutedColor(2), PorterDuff.Mode.SRC_IN);

        writeReviewText.setTextColor(ColorPalette.getInstance().getMutedColor(2));
        writeReviewText.setTypeface(themeInfo.fonts.bold);

        signUpText.setTextColor(ColorPalette.getInstance().getMutedColor(2));
        signUpText.setTypeface(themeInfo.fonts.bold);

        ratingText.setTextColor(ColorPalette.getInstance().getMutedColor(2));
        ratingText.setTypeface(themeInfo.fonts.bold);

        // When no user has been bound yet, the login prompt is rebuilt here so it picks up the
        // bold span that needs viewModel.
        if (item == null) {
            showLoginPrompt();
        }

        avatarView.applyTheme(themeInfo);
        setPromptContainerBackground(ColorPalette.getInstance().getSecondaryColor(2));
    }

    public final void bindItem(UserResponse user, CommentResponse comment) {

        item = user;

        if (item != null) {
            signUpText.setText(item.name);
            // Disabling the name line stops its auth click listener from firing while it shows the
            // user's name; showLoginPrompt enables it again.
            signUpText.setEnabled(false);
            // A large picture is circle-cropped into avatarImage by Glide; without one, avatarView
            // draws the user at the 20dp size instead, and only one of the two stays visible.
            if (item.picLarge != null) {
                Glide.with(getContext()).asDrawable()
                        .load(item.picLarge)
                        .circleCrop()
                        .into(avatarImage);
                avatarView.setVisibility(GONE);
                avatarImage.setVisibility(VISIBLE);
            } else {
                avatarImage.setVisibility(GONE);
                avatarView.setVisibility(VISIBLE);
                avatarView.bind(item, DensityUtil.dpToPx(getContext(), 20));
            }
        } else {
            avatarView.setVisibility(GONE);
            avatarImage.setVisibility(VISIBLE);
            // Signed out, the circle-cropped placeholder drawable stands in for the avatar.
            Glide.with(getContext()).asDrawable()
                    .load(R.drawable.avatar_placeholder)
                    .circleCrop()
                    .into(avatarImage);
            showLoginPrompt();
        }

        // A comment whose rating is null leaves the bar at its previous value; with no comment at
        // all the bar resets to 0.
        if (comment != null) {
            Double rating = comment.rating;
            if (rating != null) ratingBar.setRating(rating.floatValue());
        } else {
            ratingBar.setRating(0f);
        }

        // Exactly one container is visible: the rated summary when a comment exists, the
        // write-review prompt otherwise.
        ratedContainer.setVisibility(comment == null ? GONE : VISIBLE);
        promptContainer.setVisibility(comment == null ? VISIBLE : GONE);

        // Show the text of the existing comment, if any
        ratingText.setVisibility(comment == null ? GONE : VISIBLE);
        if (comment != null) ratingText.setText(comment.content);

    }

    public final void showLoginPrompt() {
        String
                loginString = AppContext2.localizedStrings.getString2(StringKey.login),
                orString = AppContext2.localizedStrings.getString2(StringKey.or),
                signUpString = AppContext2.localizedStrings.getString2(StringKey.signUp);
        // Joins the three localized words with single spaces into one tappable line.
        String titleString = loginString + " " + orString + " " + signUpString;
        SpannableString link = new SpannableString(titleString);
        // Bolds every character but the last two, e.g. a 17-character title is bold over indices 0
        // to 14 and plain over 15 and 16.
        if (viewModel != null) link.setSpan(new CustomTypefaceSpan(viewModel.fonts.bold, 0),
                0, titleString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signUpText.setEnabled(true);
        signUpText.setText(link);
        // Re-enables and re-attaches the auth listener, because bindItem disables this line when
        // it shows a user's name.
        signUpText.setOnClickListener(view -> onAuthClick(this));
    }

    public void setRatingsPromptInterface(RatingsPromptInterface ratingsPromptInterface) {
        this.ratingsPromptInterface = ratingsPromptInterface;
    }
}

/*
 * Gives typed access to the views of the week detail dialog: one close button and seventeen text
 * views, made up of six named tvLabel, nine named tvLine, plus tvTitle and tvWeekBadge. The
 * inflate overloads load the layout and hand the root to bind. bind checks the eighteen ids one by
 * one and throws a NullPointerException naming the first one missing. An instance exists only
 * after all lookups succeed, so its fields need no null checks and its root is the card every
 * field was found under.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class DialogWeekDetailBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a MaterialCardView; every other view in this binding was
   * found below it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnClose;

  /**
   * The label and line views are plain TextViews; the binding only holds references and sets no
   * text or visibility on any of them.
   */
  @NonNull
  public final TextView tvLabelEval;

  @NonNull
  public final TextView tvLabelFcrStd;

  @NonNull
  public final TextView tvLabelFeedCompare;

  @NonNull
  public final TextView tvLabelFeedTotal;

  @NonNull
  public final TextView tvLabelMortality;

  @NonNull
  public final TextView tvLabelWeight;

  @NonNull
  public final TextView tvLineDateSpan;

  @NonNull
  public final TextView tvLineDead;

  @NonNull
  public final TextView tvLineEval;

  @NonNull
  public final TextView tvLineFcr;

  @NonNull
  public final TextView tvLineFcrStd;

  @NonNull
  public final TextView tvLineFeedCompare;

  @NonNull
  public final TextView tvLineFeedTotal;

  @NonNull
  public final TextView tvLineMortality;

  @NonNull
  public final TextView tvLineWeight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeekBadge;

  /**
   * Parameter order mirrors the field order and the argument list in bind, so adding or removing a
   * view means changing the field, this signature and bind together.
   */
  private DialogWeekDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnClose, @NonNull TextView tvLabelEval,
      @NonNull TextView tvLabelFcrStd, @NonNull TextView tvLabelFeedCompare,
      @NonNull TextView tvLabelFeedTotal, @NonNull TextView tvLabelMortality,
      @NonNull TextView tvLabelWeight, @NonNull TextView tvLineDateSpan,
      @NonNull TextView tvLineDead, @NonNull TextView tvLineEval, @NonNull TextView tvLineFcr,
      @NonNull TextView tvLineFcrStd, @NonNull TextView tvLineFeedCompare,
      @NonNull TextView tvLineFeedTotal, @NonNull TextView tvLineMortality,
      @NonNull TextView tvLineWeight, @NonNull TextView tvTitle, @NonNull TextView tvWeekBadge) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvLabelEval = tvLabelEval;
    this.tvLabelFcrStd = tvLabelFcrStd;
    this.tvLabelFeedCompare = tvLabelFeedCompare;
    this.tvLabelFeedTotal = tvLabelFeedTotal;
    this.tvLabelMortality = tvLabelMortality;
    this.tvLabelWeight = tvLabelWeight;
    this.tvLineDateSpan = tvLineDateSpan;
    this.tvLineDead = tvLineDead;
    this.tvLineEval = tvLineEval;
    this.tvLineFcr = tvLineFcr;
    this.tvLineFcrStd = tvLineFcrStd;
    this.tvLineFeedCompare = tvLineFeedCompare;
    this.tvLineFeedTotal = tvLineFeedTotal;
    this.tvLineMortality = tvLineMortality;
    this.tvLineWeight = tvLineWeight;
    this.tvTitle = tvTitle;
    this.tvWeekBadge = tvWeekBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and is not
   * attached to anything.
   */
  @NonNull
  public static DialogWeekDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attaching, because LayoutInflater would then return
   * the parent rather than the card; addView attaches the card afterwards instead. parent must be
   * non-null whenever attachToParent is true, as addView is called on it.
   */
  @NonNull
  public static DialogWeekDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_week_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the MaterialCardView at the top of this layout. Views are searched for in the
   * order below, and the first miss ends the search. For example, if only tvLineFcr is absent, the
   * ten lookups before it succeed, the block is left at tvLineFcr, and the seven after it are
   * never tried.
   */
  @NonNull
  public static DialogWeekDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is assigned before each search, so when the block is left with break it still holds the
    // id whose lookup returned null.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvLabelEval;
      TextView tvLabelEval = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEval == null) {
        break missingId;
      }

      id = R.id.tvLabelFcrStd;
      TextView tvLabelFcrStd = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFcrStd == null) {
        break missingId;
      }

      id = R.id.tvLabelFeedCompare;
      TextView tvLabelFeedCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFeedCompare == null) {
        break missingId;
      }

      id = R.id.tvLabelFeedTotal;
      TextView tvLabelFeedTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFeedTotal == null) {
        break missingId;
      }

      id = R.id.tvLabelMortality;
      TextView tvLabelMortality = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMortality == null) {
        break missingId;
      }

      id = R.id.tvLabelWeight;
      TextView tvLabelWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWeight == null) {
        break missingId;
      }

      id = R.id.tvLineDateSpan;
      TextView tvLineDateSpan = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDateSpan == null) {
        break missingId;
      }

      id = R.id.tvLineDead;
      TextView tvLineDead = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDead == null) {
        break missingId;
      }

      id = R.id.tvLineEval;
      TextView tvLineEval = ViewBindings.findChildViewById(rootView, id);
      if (tvLineEval == null) {
        break missingId;
      }

      id = R.id.tvLineFcr;
      TextView tvLineFcr = ViewBindings.findChildViewById(rootView, id);
      if (tvLineFcr == null) {
        break missingId;
      }

      id = R.id.tvLineFcrStd;
      TextView tvLineFcrStd = ViewBindings.findChildViewById(rootView, id);
      if (tvLineFcrStd == null) {
        break missingId;
      }

      id = R.id.tvLineFeedCompare;
      TextView tvLineFeedCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvLineFeedCompare == null) {
        break missingId;
      }

      id = R.id.tvLineFeedTotal;
      TextView tvLineFeedTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLineFeedTotal == null) {
        break missingId;
      }

      id = R.id.tvLineMortality;
      TextView tvLineMortality = ViewBindings.findChildViewById(rootView, id);
      if (tvLineMortality == null) {
        break missingId;
      }

      id = R.id.tvLineWeight;
      TextView tvLineWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvLineWeight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeekBadge;
      TextView tvWeekBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekBadge == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the cast runs only here, so a root
      // that is not a MaterialCardView is rejected only after every lookup has succeeded.
      return new DialogWeekDetailBinding((MaterialCardView) rootView, btnClose, tvLabelEval,
          tvLabelFcrStd, tvLabelFeedCompare, tvLabelFeedTotal, tvLabelMortality, tvLabelWeight,
          tvLineDateSpan, tvLineDead, tvLineEval, tvLineFcr, tvLineFcrStd, tvLineFeedCompare,
          tvLineFeedTotal, tvLineMortality, tvLineWeight, tvTitle, tvWeekBadge);
    }
    // getResourceName gives the id's full resource name, in the package:id/name form, which the
    // message reports instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

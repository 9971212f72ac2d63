/*
 * Binds the dialog_day_detail layout: three buttons, a day badge, a title, three tvLabel views and
 * eleven tvLine text views, all under a MaterialCardView root. inflate turns the layout resource
 * into a view tree, and bind resolves the 19 children by ID in alphabetical order, failing on the
 * first one it cannot find. Callers read and write the views through the public final fields; the
 * class sets no text itself and keeps no other state.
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

public final class DialogDayDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * btnClose, btnDelete and btnEdit are all required, so a layout that leaves out any of these
   * buttons cannot be bound by this class.
   */
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final TextView tvDayBadge;

  /**
   * The three tvLabel views are separate fields from the tvLine views sharing their suffix, and
   * bind looks up each of them by its own ID.
   */
  @NonNull
  public final TextView tvLabelFeedCompare;

  @NonNull
  public final TextView tvLabelFeedTotal;

  @NonNull
  public final TextView tvLabelWeight;

  @NonNull
  public final TextView tvLineDate;

  @NonNull
  public final TextView tvLineDead;

  @NonNull
  public final TextView tvLineFcr;

  @NonNull
  public final TextView tvLineFeedCompare;

  @NonNull
  public final TextView tvLineFeedTotal;

  @NonNull
  public final TextView tvLineFeedType;

  @NonNull
  public final TextView tvLineMed;

  @NonNull
  public final TextView tvLineNote;

  @NonNull
  public final TextView tvLinePerBird;

  @NonNull
  public final TextView tvLineRemaining;

  @NonNull
  public final TextView tvLineWeight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the 19 views in the same order as the field list and the lookups in bind; adding a view
   * means changing the fields, this signature, the assignments and the call in bind together, and
   * because the parameters are positional and many share the TextView type, a swapped pair would
   * still compile.
   */
  private DialogDayDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnClose, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnEdit, @NonNull TextView tvDayBadge,
      @NonNull TextView tvLabelFeedCompare, @NonNull TextView tvLabelFeedTotal,
      @NonNull TextView tvLabelWeight, @NonNull TextView tvLineDate, @NonNull TextView tvLineDead,
      @NonNull TextView tvLineFcr, @NonNull TextView tvLineFeedCompare,
      @NonNull TextView tvLineFeedTotal, @NonNull TextView tvLineFeedType, @NonNull TextView tvLineMed,
      @NonNull TextView tvLineNote, @NonNull TextView tvLinePerBird,
      @NonNull TextView tvLineRemaining, @NonNull TextView tvLineWeight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tvDayBadge = tvDayBadge;
    this.tvLabelFeedCompare = tvLabelFeedCompare;
    this.tvLabelFeedTotal = tvLabelFeedTotal;
    this.tvLabelWeight = tvLabelWeight;
    this.tvLineDate = tvLineDate;
    this.tvLineDead = tvLineDead;
    this.tvLineFcr = tvLineFcr;
    this.tvLineFeedCompare = tvLineFeedCompare;
    this.tvLineFeedTotal = tvLineFeedTotal;
    this.tvLineFeedType = tvLineFeedType;
    this.tvLineMed = tvLineMed;
    this.tvLineNote = tvLineNote;
    this.tvLinePerBird = tvLinePerBird;
    this.tvLineRemaining = tvLineRemaining;
    this.tvLineWeight = tvLineWeight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the same view that bind received, so callers add this root to their container rather
    // than inflating the layout again.
    return rootView;
  }

  @NonNull
  public static DialogDayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by addView below instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_day_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Lookups stop at the first null, so only one missing ID is reported per call; if tvLineFcr
      // and tvTitle were both absent, the message would name tvLineFcr and the remaining checks
      // would not run.
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvDayBadge;
      TextView tvDayBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDayBadge == null) {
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

      id = R.id.tvLabelWeight;
      TextView tvLabelWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWeight == null) {
        break missingId;
      }

      id = R.id.tvLineDate;
      TextView tvLineDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDate == null) {
        break missingId;
      }

      id = R.id.tvLineDead;
      TextView tvLineDead = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDead == null) {
        break missingId;
      }

      id = R.id.tvLineFcr;
      TextView tvLineFcr = ViewBindings.findChildViewById(rootView, id);
      if (tvLineFcr == null) {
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

      id = R.id.tvLineFeedType;
      TextView tvLineFeedType = ViewBindings.findChildViewById(rootView, id);
      if (tvLineFeedType == null) {
        break missingId;
      }

      id = R.id.tvLineMed;
      TextView tvLineMed = ViewBindings.findChildViewById(rootView, id);
      if (tvLineMed == null) {
        break missingId;
      }

      id = R.id.tvLineNote;
      TextView tvLineNote = ViewBindings.findChildViewById(rootView, id);
      if (tvLineNote == null) {
        break missingId;
      }

      id = R.id.tvLinePerBird;
      TextView tvLinePerBird = ViewBindings.findChildViewById(rootView, id);
      if (tvLinePerBird == null) {
        break missingId;
      }

      id = R.id.tvLineRemaining;
      TextView tvLineRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvLineRemaining == null) {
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

      // Built only after all 19 lookups succeed; the root cast means the layout's top-level
      // element must be a MaterialCardView, or this line throws ClassCastException.
      return new DialogDayDetailBinding((MaterialCardView) rootView, btnClose, btnDelete, btnEdit,
          tvDayBadge, tvLabelFeedCompare, tvLabelFeedTotal, tvLabelWeight, tvLineDate, tvLineDead,
          tvLineFcr, tvLineFeedCompare, tvLineFeedTotal, tvLineFeedType, tvLineMed, tvLineNote,
          tvLinePerBird, tvLineRemaining, tvLineWeight, tvTitle);
    }
    // For a missing tvLineFcr the message reads "Missing required view with ID: " followed by a
    // package:id/tvLineFcr name from the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_daily_comparison_row layout, a MaterialCardView root holding nine TextViews, to
 * typed fields. Both inflate overloads end in bind. bind fetches each TextView by id in
 * declaration order and constructs the binding only when none is null. The first absent view stops
 * the search and becomes a NullPointerException carrying its resource name. Callers then read and
 * set the text fields directly instead of searching the view tree.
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

import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class ItemDailyComparisonRowBinding implements ViewBinding {
  /**
   * The card passed to bind; a root of any other type makes the cast in bind throw
   * ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Like every field below, this is set once in the private constructor and is non-null, because
   * bind refuses to construct with a missing view.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayBadge;

  @NonNull
  public final TextView tvDeadAndRemain;

  @NonNull
  public final TextView tvFcrCompare;

  @NonNull
  public final TextView tvFeedCompare;

  @NonNull
  public final TextView tvFeedTypeBadge;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvTotalFeed;

  @NonNull
  public final TextView tvWeightCompare;

  private ItemDailyComparisonRowBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvDate,
      @NonNull TextView tvDayBadge, @NonNull TextView tvDeadAndRemain, @NonNull TextView tvFcrCompare,
      @NonNull TextView tvFeedCompare, @NonNull TextView tvFeedTypeBadge, @NonNull TextView tvNotes,
      @NonNull TextView tvTotalFeed, @NonNull TextView tvWeightCompare) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvDayBadge = tvDayBadge;
    this.tvDeadAndRemain = tvDeadAndRemain;
    this.tvFcrCompare = tvFcrCompare;
    this.tvFeedCompare = tvFeedCompare;
    this.tvFeedTypeBadge = tvFeedTypeBadge;
    this.tvNotes = tvNotes;
    this.tvTotalFeed = tvTotalFeed;
    this.tvWeightCompare = tvWeightCompare;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and false.
   */
  @NonNull
  public static ItemDailyComparisonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyComparisonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the root is added once through
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.item_daily_comparison_row, parent, false);
    // Callers that ask to attach must pass a parent, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyComparisonRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Worked case: if tvDate and tvDayBadge resolve but tvDeadAndRemain does not, the break leaves
    // id at R.id.tvDeadAndRemain and the six remaining lookups are skipped.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDayBadge;
      TextView tvDayBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDayBadge == null) {
        break missingId;
      }

      id = R.id.tvDeadAndRemain;
      TextView tvDeadAndRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadAndRemain == null) {
        break missingId;
      }

      id = R.id.tvFcrCompare;
      TextView tvFcrCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvFcrCompare == null) {
        break missingId;
      }

      id = R.id.tvFeedCompare;
      TextView tvFeedCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedCompare == null) {
        break missingId;
      }

      id = R.id.tvFeedTypeBadge;
      TextView tvFeedTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedTypeBadge == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvTotalFeed;
      TextView tvTotalFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFeed == null) {
        break missingId;
      }

      id = R.id.tvWeightCompare;
      TextView tvWeightCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightCompare == null) {
        break missingId;
      }

      // Only reachable after all nine lookups returned non-null views.
      return new ItemDailyComparisonRowBinding((MaterialCardView) rootView, tvDate, tvDayBadge,
          tvDeadAndRemain, tvFcrCompare, tvFeedCompare, tvFeedTypeBadge, tvNotes, tvTotalFeed,
          tvWeightCompare);
    }
    // id is still the one whose lookup failed; getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_result layout, or wraps a view already inflated from it, and keeps direct
 * references to its profit card and twelve text views. Both inflate overloads end in bind, the one
 * place the views are looked up by id. A view that is missing from the layout therefore fails at
 * bind time with a named id, and does not show up later as a null. Callers place getRoot in their
 * hierarchy and write values through the public fields.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardProfit;

  @NonNull
  public final TextView tvChickCost;

  @NonNull
  public final TextView tvFeedCost;

  @NonNull
  public final TextView tvHeatingCost;

  @NonNull
  public final TextView tvLaborCost;

  @NonNull
  public final TextView tvMedCost;

  @NonNull
  public final TextView tvMiscCost;

  @NonNull
  public final TextView tvProfitAmount;

  @NonNull
  public final TextView tvProfitBadge;

  @NonNull
  public final TextView tvProfitPerBird;

  @NonNull
  public final TextView tvRentCost;

  @NonNull
  public final TextView tvTotalExpense;

  @NonNull
  public final TextView tvTotalRevenue;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup succeeded; that
   * is why every field can be marked non-null.
   */
  private FragmentResultBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardProfit, @NonNull TextView tvChickCost,
      @NonNull TextView tvFeedCost, @NonNull TextView tvHeatingCost, @NonNull TextView tvLaborCost,
      @NonNull TextView tvMedCost, @NonNull TextView tvMiscCost, @NonNull TextView tvProfitAmount,
      @NonNull TextView tvProfitBadge, @NonNull TextView tvProfitPerBird,
      @NonNull TextView tvRentCost, @NonNull TextView tvTotalExpense,
      @NonNull TextView tvTotalRevenue) {
    this.rootView = rootView;
    this.cardProfit = cardProfit;
    this.tvChickCost = tvChickCost;
    this.tvFeedCost = tvFeedCost;
    this.tvHeatingCost = tvHeatingCost;
    this.tvLaborCost = tvLaborCost;
    this.tvMedCost = tvMedCost;
    this.tvMiscCost = tvMiscCost;
    this.tvProfitAmount = tvProfitAmount;
    this.tvProfitBadge = tvProfitBadge;
    this.tvProfitPerBird = tvProfitPerBird;
    this.tvRentCost = tvRentCost;
    this.tvTotalExpense = tvTotalExpense;
    this.tvTotalRevenue = tvTotalRevenue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and gets no layout params from
    // a parent; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater applies the parent's layout params to the
    // root without adding it; the add is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. The first view not found breaks out of this
    // block with id still holding that view's id, and the remaining lookups are skipped. Example:
    // if tvFeedCost is absent, cardProfit and tvChickCost are found, then the break leaves id
    // equal to R.id.tvFeedCost.
    missingId: {
      id = R.id.cardProfit;
      // Searches the views under rootView for this id and yields null when none matches, which the
      // check below turns into the break.
      MaterialCardView cardProfit = ViewBindings.findChildViewById(rootView, id);
      if (cardProfit == null) {
        break missingId;
      }

      id = R.id.tvChickCost;
      TextView tvChickCost = ViewBindings.findChildViewById(rootView, id);
      if (tvChickCost == null) {
        break missingId;
      }

      id = R.id.tvFeedCost;
      TextView tvFeedCost = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedCost == null) {
        break missingId;
      }

      id = R.id.tvHeatingCost;
      TextView tvHeatingCost = ViewBindings.findChildViewById(rootView, id);
      if (tvHeatingCost == null) {
        break missingId;
      }

      id = R.id.tvLaborCost;
      TextView tvLaborCost = ViewBindings.findChildViewById(rootView, id);
      if (tvLaborCost == null) {
        break missingId;
      }

      id = R.id.tvMedCost;
      TextView tvMedCost = ViewBindings.findChildViewById(rootView, id);
      if (tvMedCost == null) {
        break missingId;
      }

      id = R.id.tvMiscCost;
      TextView tvMiscCost = ViewBindings.findChildViewById(rootView, id);
      if (tvMiscCost == null) {
        break missingId;
      }

      id = R.id.tvProfitAmount;
      TextView tvProfitAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitAmount == null) {
        break missingId;
      }

      id = R.id.tvProfitBadge;
      TextView tvProfitBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitBadge == null) {
        break missingId;
      }

      id = R.id.tvProfitPerBird;
      TextView tvProfitPerBird = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitPerBird == null) {
        break missingId;
      }

      id = R.id.tvRentCost;
      TextView tvRentCost = ViewBindings.findChildViewById(rootView, id);
      if (tvRentCost == null) {
        break missingId;
      }

      id = R.id.tvTotalExpense;
      TextView tvTotalExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExpense == null) {
        break missingId;
      }

      id = R.id.tvTotalRevenue;
      TextView tvTotalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRevenue == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view. The cast of rootView is not
      // checked beforehand and fails here if the root is not a NestedScrollView.
      return new FragmentResultBinding((NestedScrollView) rootView, cardProfit, tvChickCost,
          tvFeedCost, tvHeatingCost, tvLaborCost, tvMedCost, tvMiscCost, tvProfitAmount,
          tvProfitBadge, tvProfitPerBird, tvRentCost, tvTotalExpense, tvTotalRevenue);
    }
    // Turns the id left by the break into its resource name, so the exception message names the
    // first view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

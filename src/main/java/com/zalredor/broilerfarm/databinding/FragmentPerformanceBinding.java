/*
 * Gives typed, direct references to twenty-nine required views inside the fragment_performance
 * layout, plus its NestedScrollView root, so callers need no id lookups of their own. Both inflate
 * overloads create the layout and pass its root to bind. bind looks up each child id in turn and
 * calls the private constructor only after every lookup has found a view; otherwise it throws. The
 * fields never change after construction, so one binding always points at the views of the single
 * layout it was built from.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalredor.broilerfarm.R;

/**
 * Typed references to the required children of fragment_performance, with a NestedScrollView root.
 * Built only through bind(), so every field is non-null.
 */
public final class FragmentPerformanceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;
  /**
   * Fields, constructor parameters, assignments and the lookups in bind all follow the ids in
   * character-code order, which puts tvFCR before tvFarmCountBadge. A new view has to go into the
   * same slot in every one of these places and in the constructor call.
   */
  @NonNull
  public final MaterialButton btnNewFarmFromPerformance;
  @NonNull
  public final MaterialButton btnScrollFarmLeft;
  @NonNull
  public final MaterialButton btnScrollFarmRight;
  /**
   * Declared as LinearLayout, so the view carrying this id in the layout must be a LinearLayout or
   * a subclass. Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutFarmScrollControls;
  /**
   * bind only finds this RecyclerView; no adapter or layout manager is set here, so its owner must
   * supply both.
   */
  @NonNull
  public final RecyclerView rvFarmList;
  @NonNull
  public final TextView tvAvgWeight;
  @NonNull
  public final TextView tvCulledSummary;
  @NonNull
  public final TextView tvDiscrepancy;
  @NonNull
  public final TextView tvFCR;
  @NonNull
  public final TextView tvFarmCountBadge;
  @NonNull
  public final TextView tvFarmListEmpty;
  @NonNull
  public final TextView tvFcrBirdWeight;
  @NonNull
  public final TextView tvFcrCalculatedResult;
  @NonNull
  public final TextView tvFcrTotalFeedConsumed;
  @NonNull
  public final TextView tvFcrTotalLiveWeight;
  @NonNull
  public final TextView tvFcrWeightDay;
  @NonNull
  public final TextView tvHeaderBirds;
  @NonNull
  public final TextView tvHeaderFcr;
  @NonNull
  public final TextView tvInfoAge;
  @NonNull
  public final TextView tvInfoBreedCompany;
  @NonNull
  public final TextView tvInfoFarmName;
  @NonNull
  public final TextView tvInfoRemaining;
  @NonNull
  public final TextView tvInfoStartCount;
  @NonNull
  public final TextView tvInfoTotalFeed;
  @NonNull
  public final TextView tvMortality;
  @NonNull
  public final TextView tvRemainingBirds;
  @NonNull
  public final TextView tvSoldSummary;
  @NonNull
  public final TextView tvStartCount;
  @NonNull
  public final TextView tvTotalFeed;
  /**
   * Only bind calls this, and only after every lookup succeeded, which is what lets all parameters
   * be non-null. Many parameters share the TextView type, so swapping two arguments would compile
   * and silently wire the wrong views.
   */
  private FragmentPerformanceBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnNewFarmFromPerformance,
      @NonNull MaterialButton btnScrollFarmLeft,
      @NonNull MaterialButton btnScrollFarmRight,
      @NonNull LinearLayout layoutFarmScrollControls,
      @NonNull RecyclerView rvFarmList,
      @NonNull TextView tvAvgWeight,
      @NonNull TextView tvCulledSummary,
      @NonNull TextView tvDiscrepancy,
      @NonNull TextView tvFCR,
      @NonNull TextView tvFarmCountBadge,
      @NonNull TextView tvFarmListEmpty,
      @NonNull TextView tvFcrBirdWeight,
      @NonNull TextView tvFcrCalculatedResult,
      @NonNull TextView tvFcrTotalFeedConsumed,
      @NonNull TextView tvFcrTotalLiveWeight,
      @NonNull TextView tvFcrWeightDay,
      @NonNull TextView tvHeaderBirds,
      @NonNull TextView tvHeaderFcr,
      @NonNull TextView tvInfoAge,
      @NonNull TextView tvInfoBreedCompany,
      @NonNull TextView tvInfoFarmName,
      @NonNull TextView tvInfoRemaining,
      @NonNull TextView tvInfoStartCount,
      @NonNull TextView tvInfoTotalFeed,
      @NonNull TextView tvMortality,
      @NonNull TextView tvRemainingBirds,
      @NonNull TextView tvSoldSummary,
      @NonNull TextView tvStartCount,
      @NonNull TextView tvTotalFeed) {
    // Each field is final and set once here, so a binding keeps pointing at these exact views even
    // if the hierarchy later changes.
    this.rootView = rootView;
    this.btnNewFarmFromPerformance = btnNewFarmFromPerformance;
    this.btnScrollFarmLeft = btnScrollFarmLeft;
    this.btnScrollFarmRight = btnScrollFarmRight;
    this.layoutFarmScrollControls = layoutFarmScrollControls;
    this.rvFarmList = rvFarmList;
    this.tvAvgWeight = tvAvgWeight;
    this.tvCulledSummary = tvCulledSummary;
    this.tvDiscrepancy = tvDiscrepancy;
    this.tvFCR = tvFCR;
    this.tvFarmCountBadge = tvFarmCountBadge;
    this.tvFarmListEmpty = tvFarmListEmpty;
    this.tvFcrBirdWeight = tvFcrBirdWeight;
    this.tvFcrCalculatedResult = tvFcrCalculatedResult;
    this.tvFcrTotalFeedConsumed = tvFcrTotalFeedConsumed;
    this.tvFcrTotalLiveWeight = tvFcrTotalLiveWeight;
    this.tvFcrWeightDay = tvFcrWeightDay;
    this.tvHeaderBirds = tvHeaderBirds;
    this.tvHeaderFcr = tvHeaderFcr;
    this.tvInfoAge = tvInfoAge;
    this.tvInfoBreedCompany = tvInfoBreedCompany;
    this.tvInfoFarmName = tvInfoFarmName;
    this.tvInfoRemaining = tvInfoRemaining;
    this.tvInfoStartCount = tvInfoStartCount;
    this.tvInfoTotalFeed = tvInfoTotalFeed;
    this.tvMortality = tvMortality;
    this.tvRemainingBirds = tvRemainingBirds;
    this.tvSoldSummary = tvSoldSummary;
    this.tvStartCount = tvStartCount;
    this.tvTotalFeed = tvTotalFeed;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root view that bind received, never a new inflation.
    return rootView;
  }

  @NonNull
  public static FragmentPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached, and the layout_ attributes on the layout's root
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. With
    // true, LayoutInflater would return the parent, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_performance, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException on this addView
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first absent child, checked in the order below. */
  @NonNull
  public static FragmentPerformanceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the message below names.
    int id;
    // Any failed lookup breaks straight past the constructor call to the throw. The block can only
    // be left by that break or by its final return.
    missingId: {
      id = R.id.btnNewFarmFromPerformance;
      // findChildViewById searches only below rootView, so an id placed on the root view itself
      // would not be found here.
      MaterialButton btnNewFarmFromPerformance = ViewBindings.findChildViewById(rootView, id);
      if (btnNewFarmFromPerformance == null) {
        break missingId;
      }

      id = R.id.btnScrollFarmLeft;
      MaterialButton btnScrollFarmLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollFarmLeft == null) {
        break missingId;
      }

      id = R.id.btnScrollFarmRight;
      MaterialButton btnScrollFarmRight = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollFarmRight == null) {
        break missingId;
      }

      id = R.id.layoutFarmScrollControls;
      LinearLayout layoutFarmScrollControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutFarmScrollControls == null) {
        break missingId;
      }

      id = R.id.rvFarmList;
      RecyclerView rvFarmList = ViewBindings.findChildViewById(rootView, id);
      if (rvFarmList == null) {
        break missingId;
      }

      id = R.id.tvAvgWeight;
      TextView tvAvgWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgWeight == null) {
        break missingId;
      }

      id = R.id.tvCulledSummary;
      TextView tvCulledSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCulledSummary == null) {
        break missingId;
      }

      id = R.id.tvDiscrepancy;
      TextView tvDiscrepancy = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscrepancy == null) {
        break missingId;
      }

      id = R.id.tvFCR;
      TextView tvFCR = ViewBindings.findChildViewById(rootView, id);
      if (tvFCR == null) {
        break missingId;
      }

      id = R.id.tvFarmCountBadge;
      TextView tvFarmCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmCountBadge == null) {
        break missingId;
      }

      id = R.id.tvFarmListEmpty;
      TextView tvFarmListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmListEmpty == null) {
        break missingId;
      }

      id = R.id.tvFcrBirdWeight;
      TextView tvFcrBirdWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvFcrBirdWeight == null) {
        break missingId;
      }

      id = R.id.tvFcrCalculatedResult;
      TextView tvFcrCalculatedResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFcrCalculatedResult == null) {
        break missingId;
      }

      id = R.id.tvFcrTotalFeedConsumed;
      TextView tvFcrTotalFeedConsumed = ViewBindings.findChildViewById(rootView, id);
      if (tvFcrTotalFeedConsumed == null) {
        break missingId;
      }

      id = R.id.tvFcrTotalLiveWeight;
      TextView tvFcrTotalLiveWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvFcrTotalLiveWeight == null) {
        break missingId;
      }

      id = R.id.tvFcrWeightDay;
      TextView tvFcrWeightDay = ViewBindings.findChildViewById(rootView, id);
      if (tvFcrWeightDay == null) {
        break missingId;
      }

      id = R.id.tvHeaderBirds;
      TextView tvHeaderBirds = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBirds == null) {
        break missingId;
      }

      id = R.id.tvHeaderFcr;
      TextView tvHeaderFcr = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderFcr == null) {
        break missingId;
      }

      id = R.id.tvInfoAge;
      TextView tvInfoAge = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoAge == null) {
        break missingId;
      }

      id = R.id.tvInfoBreedCompany;
      TextView tvInfoBreedCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBreedCompany == null) {
        break missingId;
      }

      id = R.id.tvInfoFarmName;
      TextView tvInfoFarmName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoFarmName == null) {
        break missingId;
      }

      id = R.id.tvInfoRemaining;
      TextView tvInfoRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoRemaining == null) {
        break missingId;
      }

      id = R.id.tvInfoStartCount;
      TextView tvInfoStartCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoStartCount == null) {
        break missingId;
      }

      id = R.id.tvInfoTotalFeed;
      TextView tvInfoTotalFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTotalFeed == null) {
        break missingId;
      }

      id = R.id.tvMortality;
      TextView tvMortality = ViewBindings.findChildViewById(rootView, id);
      if (tvMortality == null) {
        break missingId;
      }

      id = R.id.tvRemainingBirds;
      TextView tvRemainingBirds = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBirds == null) {
        break missingId;
      }

      id = R.id.tvSoldSummary;
      TextView tvSoldSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldSummary == null) {
        break missingId;
      }

      id = R.id.tvStartCount;
      TextView tvStartCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCount == null) {
        break missingId;
      }

      id = R.id.tvTotalFeed;
      TextView tvTotalFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFeed == null) {
        break missingId;
      }

      // This cast succeeds only when the bound root is a NestedScrollView. A view from another
      // layout that holds the same child ids still throws a ClassCastException here, after every
      // lookup has passed.
      return new FragmentPerformanceBinding((NestedScrollView) rootView, btnNewFarmFromPerformance, btnScrollFarmLeft, btnScrollFarmRight,
          layoutFarmScrollControls, rvFarmList, tvAvgWeight, tvCulledSummary, tvDiscrepancy, tvFCR,
          tvFarmCountBadge, tvFarmListEmpty, tvFcrBirdWeight, tvFcrCalculatedResult,
          tvFcrTotalFeedConsumed, tvFcrTotalLiveWeight, tvFcrWeightDay, tvHeaderBirds, tvHeaderFcr,
          tvInfoAge, tvInfoBreedCompany, tvInfoFarmName, tvInfoRemaining, tvInfoStartCount,
          tvInfoTotalFeed, tvMortality, tvRemainingBirds, tvSoldSummary, tvStartCount, tvTotalFeed);
    }
    // getResourceName gives the full "package:id/name" form, for example
    // com.zalredor.broilerfarm:id/tvTotalFeed. It throws NotFoundException instead when the id
    // does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

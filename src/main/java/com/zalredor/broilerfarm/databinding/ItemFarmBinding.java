/*
 * Binds the item_farm layout, a MaterialCardView root with two Buttons and six TextViews, to typed
 * fields. Either inflate overload loads the layout and passes the root to bind. bind finds the
 * eight children by id in a fixed order and only then calls the private constructor. If any lookup
 * is null, the search stops and a NullPointerException reports that id's resource name.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class ItemFarmBinding implements ViewBinding {
  /**
   * bind casts the incoming view to MaterialCardView, so binding a view of another type throws
   * ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public child is final and non-null once constructed, because bind never calls the
   * constructor after a null lookup.
   */
  @NonNull
  public final Button btnDeleteFarm;

  @NonNull
  public final Button btnEditFarm;

  @NonNull
  public final TextView tvAgeBadge;

  @NonNull
  public final TextView tvCompanyBreed;

  @NonNull
  public final TextView tvFarmName;

  @NonNull
  public final TextView tvStatFeed;

  @NonNull
  public final TextView tvStatRemain;

  @NonNull
  public final TextView tvStatStart;

  /**
   * All eight arguments arrive already null-checked by bind.
   */
  private ItemFarmBinding(@NonNull MaterialCardView rootView, @NonNull Button btnDeleteFarm,
      @NonNull Button btnEditFarm, @NonNull TextView tvAgeBadge, @NonNull TextView tvCompanyBreed,
      @NonNull TextView tvFarmName, @NonNull TextView tvStatFeed, @NonNull TextView tvStatRemain,
      @NonNull TextView tvStatStart) {
    this.rootView = rootView;
    this.btnDeleteFarm = btnDeleteFarm;
    this.btnEditFarm = btnEditFarm;
    this.tvAgeBadge = tvAgeBadge;
    this.tvCompanyBreed = tvCompanyBreed;
    this.tvFarmName = tvFarmName;
    this.tvStatFeed = tvStatFeed;
    this.tvStatRemain = tvStatRemain;
    this.tvStatStart = tvStatStart;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the root's layout params match that container, while attachToRoot
    // false keeps the inflater from adding it; the branch below does any adding.
    View root = inflater.inflate(R.layout.item_farm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFarmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Trace: btnDeleteFarm, btnEditFarm and tvAgeBadge are found and tvCompanyBreed is missing. id
    // is R.id.tvCompanyBreed at the break, the last four lookups never run, and that name goes
    // into the message.
    missingId: {
      id = R.id.btnDeleteFarm;
      Button btnDeleteFarm = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFarm == null) {
        break missingId;
      }

      id = R.id.btnEditFarm;
      Button btnEditFarm = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFarm == null) {
        break missingId;
      }

      id = R.id.tvAgeBadge;
      TextView tvAgeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeBadge == null) {
        break missingId;
      }

      id = R.id.tvCompanyBreed;
      TextView tvCompanyBreed = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyBreed == null) {
        break missingId;
      }

      id = R.id.tvFarmName;
      TextView tvFarmName = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmName == null) {
        break missingId;
      }

      id = R.id.tvStatFeed;
      TextView tvStatFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvStatFeed == null) {
        break missingId;
      }

      id = R.id.tvStatRemain;
      TextView tvStatRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvStatRemain == null) {
        break missingId;
      }

      id = R.id.tvStatStart;
      TextView tvStatStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStatStart == null) {
        break missingId;
      }

      return new ItemFarmBinding((MaterialCardView) rootView, btnDeleteFarm, btnEditFarm, tvAgeBadge,
          tvCompanyBreed, tvFarmName, tvStatFeed, tvStatRemain, tvStatStart);
    }
    // getResourceName gives the package:id/name form of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

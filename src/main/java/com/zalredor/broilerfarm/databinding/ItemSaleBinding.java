/*
 * Binds the item_sale layout, with a LinearLayout root, two Buttons and five TextViews, to typed
 * fields. inflate loads the layout and defers to bind, which looks the seven children up by id in
 * order. A complete set yields a binding. The first null lookup ends the search and becomes a
 * NullPointerException naming that id.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalredor.broilerfarm.R;

public final class ItemSaleBinding implements ViewBinding {
  /**
   * The root is a LinearLayout and bind casts to that type, so any other root throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, this is final and set only from the private constructor after bind has
   * verified it is present.
   */
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCalc;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvItem;

  private ItemSaleBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull TextView tvAmount, @NonNull TextView tvBadge,
      @NonNull TextView tvCalc, @NonNull TextView tvDate, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tvAmount = tvAmount;
    this.tvBadge = tvBadge;
    this.tvCalc = tvCalc;
    this.tvDate = tvDate;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the branch below adds the root,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Example: if everything up to tvBadge is found but tvCalc is not, id holds R.id.tvCalc at the
    // break, and tvDate and tvItem are never looked up.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvCalc;
      TextView tvCalc = ViewBindings.findChildViewById(rootView, id);
      if (tvCalc == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new ItemSaleBinding((LinearLayout) rootView, btnDelete, btnEdit, tvAmount, tvBadge,
          tvCalc, tvDate, tvItem);
    }
    // Turns the id kept from the failed lookup into its package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the sale dialog layout: two buttons, six text inputs, the
 * input layout around the custom item field, an item spinner and two text views. Both inflate
 * overloads load the layout and pass its root to bind. bind finds each required view by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. An instance is
 * built only after every lookup succeeds, so every final field of a returned binding is non-null
 * and comes from the same view tree.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalredor.broilerfarm.R;

public final class DialogSaleBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot, which returns it as the
   * MaterialCardView it was cast to in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etBuyer;

  @NonNull
  public final TextInputEditText etCount;

  @NonNull
  public final TextInputEditText etCustomSaleItem;

  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etQty;

  @NonNull
  public final TextInputLayout layoutCustomSaleItem;

  @NonNull
  public final Spinner spSaleItem;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance can only come from bind after all twelve lookups have passed; each
   * argument is stored once in its final field.
   */
  private DialogSaleBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etBuyer,
      @NonNull TextInputEditText etCount, @NonNull TextInputEditText etCustomSaleItem,
      @NonNull TextInputEditText etDate, @NonNull TextInputEditText etPrice,
      @NonNull TextInputEditText etQty, @NonNull TextInputLayout layoutCustomSaleItem,
      @NonNull Spinner spSaleItem, @NonNull TextView tvAmount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etBuyer = etBuyer;
    this.etCount = etCount;
    this.etCustomSaleItem = etCustomSaleItem;
    this.etDate = etDate;
    this.etPrice = etPrice;
    this.etQty = etQty;
    this.layoutCustomSaleItem = layoutCustomSaleItem;
    this.spSaleItem = spSaleItem;
    this.tvAmount = tvAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the card gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets the card's layout params be built for that container.
   * attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
   * the card that bind needs. When attachToParent is true, parent must not be null, since addView
   * is then called on it.
   */
  @NonNull
  public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the card at the top of this layout, because the final cast assumes it. The
   * order of lookups fixes which id the error reports: if etBuyer and etDate are both absent, the
   * search stops at etBuyer and etDate is never looked up.
   */
  @NonNull
  public static DialogSaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every step writes its id before searching, so after a break the variable still holds the id
    // that failed.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etBuyer;
      TextInputEditText etBuyer = ViewBindings.findChildViewById(rootView, id);
      if (etBuyer == null) {
        break missingId;
      }

      id = R.id.etCount;
      TextInputEditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.etCustomSaleItem;
      TextInputEditText etCustomSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (etCustomSaleItem == null) {
        break missingId;
      }

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etQty;
      TextInputEditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.layoutCustomSaleItem;
      TextInputLayout layoutCustomSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomSaleItem == null) {
        break missingId;
      }

      id = R.id.spSaleItem;
      Spinner spSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (spSaleItem == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSaleBinding((MaterialCardView) rootView, btnCancel, btnSave, etBuyer, etCount,
          etCustomSaleItem, etDate, etPrice, etQty, layoutCustomSaleItem, spSaleItem, tvAmount,
          tvTitle);
    }
    // Converts the numeric id into its resource name, in the package:id/name form, so the message
    // points at a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

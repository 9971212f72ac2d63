/*
 * Binds the dialog_expense layout: btnSave and btnCancel, four text inputs (etDate, etItem,
 * etPrice, etQty), spinCategory and two text views under a MaterialCardView root. inflate creates
 * the tree and bind resolves the nine children by ID, failing on the first one missing. The same
 * bind is also run by DialogRecordPopupBinding on an included copy of this form, so its rules
 * apply to that include as well.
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
import com.zalredor.broilerfarm.R;

public final class DialogExpenseBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final TextInputEditText etItem;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etQty;

  /**
   * Typed as a plain Spinner; bind accepts any Spinner subclass the layout declares under this ID.
   */
  @NonNull
  public final Spinner spinCategory;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTitle;

  private DialogExpenseBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etDate,
      @NonNull TextInputEditText etItem, @NonNull TextInputEditText etPrice,
      @NonNull TextInputEditText etQty, @NonNull Spinner spinCategory, @NonNull TextView tvAmount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etDate = etDate;
    this.etItem = etItem;
    this.etPrice = etPrice;
    this.etQty = etQty;
    this.spinCategory = spinCategory;
    this.tvAmount = tvAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_expense, parent, false);
    // Attaching is done by addView rather than by the inflater, so a true flag needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpenseBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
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

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etItem;
      TextInputEditText etItem = ViewBindings.findChildViewById(rootView, id);
      if (etItem == null) {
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

      id = R.id.spinCategory;
      // The assignment casts the found view to Spinner; a view of another class under this ID
      // throws ClassCastException here instead of reaching the missing-view error.
      Spinner spinCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCategory == null) {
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

      // The root cast also holds for the include bound from DialogRecordPopupBinding: the view
      // with ID formExpense must itself be a MaterialCardView.
      return new DialogExpenseBinding((MaterialCardView) rootView, btnCancel, btnSave, etDate, etItem,
          etPrice, etQty, spinCategory, tvAmount, tvTitle);
    }
    // id still holds the ID whose lookup failed, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

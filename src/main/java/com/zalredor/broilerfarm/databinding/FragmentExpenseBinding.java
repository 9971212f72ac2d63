/*
 * Gives typed access to the expense screen layout: a NestedScrollView root holding two buttons,
 * four text inputs, a category spinner, a RecyclerView and three text views. inflate loads the
 * layout and hands the root to bind. bind looks up the eleven required ids in a fixed order and
 * throws a NullPointerException naming the first one that is absent. A returned instance therefore
 * has every field set, and all of them were found under the same root.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalredor.broilerfarm.R;

public final class FragmentExpenseBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as the NestedScrollView it was cast to in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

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
   * Only the reference is stored; bind sets no adapter or layout manager, so the caller must
   * supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Spinner spinCategory;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvFormTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind. Argument order matches the fields and the call at
   * the end of bind, and changing one means changing all three.
   */
  private FragmentExpenseBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etDate,
      @NonNull TextInputEditText etItem, @NonNull TextInputEditText etPrice,
      @NonNull TextInputEditText etQty, @NonNull RecyclerView recycler,
      @NonNull Spinner spinCategory, @NonNull TextView tvAmount, @NonNull TextView tvFormTitle,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etDate = etDate;
    this.etItem = etItem;
    this.etPrice = etPrice;
    this.etQty = etQty;
    this.recycler = recycler;
    this.spinCategory = spinCategory;
    this.tvAmount = tvAmount;
    this.tvFormTitle = tvFormTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only for layout params and never attaches, since with
   * attachToRoot true it would return the parent instead of the scroll view. addView attaches the
   * view afterwards when requested, which needs a non-null parent.
   */
  @NonNull
  public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the NestedScrollView at the top of this layout. For example, if recycler and
   * tvTotal are both absent, the six lookups before recycler succeed, the block is left at
   * recycler, and the message names recycler, not tvTotal.
   */
  @NonNull
  public static FragmentExpenseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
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

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.spinCategory;
      Spinner spinCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCategory == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvFormTitle;
      TextView tvFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new FragmentExpenseBinding((NestedScrollView) rootView, btnCancel, btnSave, etDate,
          etItem, etPrice, etQty, recycler, spinCategory, tvAmount, tvFormTitle, tvTotal);
    }
    // getResourceName turns the id into its package:id/name string, so the failure names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_sales layout, or binds one that is already inflated, and exposes fourteen
 * of its views as fields. These are two buttons, six text inputs, the layout around one of them, a
 * list, a spinner and three text views. Both inflate overloads funnel into bind, which looks each
 * view up by id in a fixed order and stops at the first one that is absent. Code that drives the
 * sales screen reads and writes the inputs and list through these fields and attaches getRoot to
 * the screen.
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
import com.google.android.material.textfield.TextInputLayout;
import com.zalredor.broilerfarm.R;

public final class FragmentSalesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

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

  /**
   * Looked up by id like every other field, so it is found even when nested inside other
   * containers of the layout.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Spinner spSaleItem;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvFormTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Reachable only from bind, which passes nothing until each view has been found; this keeps the
   * non-null annotations on the fields true.
   */
  private FragmentSalesBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etBuyer, @NonNull TextInputEditText etCount,
      @NonNull TextInputEditText etCustomSaleItem, @NonNull TextInputEditText etDate,
      @NonNull TextInputEditText etPrice, @NonNull TextInputEditText etQty,
      @NonNull TextInputLayout layoutCustomSaleItem, @NonNull RecyclerView recycler,
      @NonNull Spinner spSaleItem, @NonNull TextView tvAmount, @NonNull TextView tvFormTitle,
      @NonNull TextView tvTotal) {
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
    this.recycler = recycler;
    this.spSaleItem = spSaleItem;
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
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent is given, so the root gets no parent layout params
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but never lets the inflater attach. Adding
    // happens explicitly on the next lines, so the returned binding always wraps this layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_sales, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null; a caller that
      // asks to attach must supply the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Fourteen lookups run in a fixed order, btnCancel first and tvTotal last, and each writes id
    // before searching. A break leaves id pointing at the first missing view. Example: if btnSave
    // and etDate were both absent, id ends as R.id.btnSave, because etDate is never reached.
    missingId: {
      id = R.id.btnCancel;
      // Searches below rootView; a null result means the layout has no view with this id, which
      // triggers the break.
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

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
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

      // Runs only when no lookup broke out. The NestedScrollView cast is unchecked and throws
      // ClassCastException for a root of another type, even with all fourteen views present.
      return new FragmentSalesBinding((NestedScrollView) rootView, btnCancel, btnSave, etBuyer,
          etCount, etCustomSaleItem, etDate, etPrice, etQty, layoutCustomSaleItem, recycler,
          spSaleItem, tvAmount, tvFormTitle, tvTotal);
    }
    // Resolves the id kept from the break to its resource name for the exception message. This is
    // the only failure path for a missing view, so callers see an exception, never a binding with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_record_popup layout: three tab text views, three panes, a close control, a
 * header title, a fragment container and two included forms. bind looks up each child by ID; for
 * the two includes it finds the included root and delegates to DialogExpenseBinding.bind and
 * DialogSaleBinding.bind, storing those nested bindings instead of raw views. The pane and tab
 * fields are only held here; this class does not switch between them.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalredor.broilerfarm.R;

public final class DialogRecordPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so whatever view carries btnPopupClose must be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView btnPopupClose;

  /**
   * Nested binding whose root is the view found under R.id.formExpense; the form's own views are
   * reached through it, for example formExpense.etItem.
   */
  @NonNull
  public final DialogExpenseBinding formExpense;

  @NonNull
  public final DialogSaleBinding formSale;

  /**
   * Looked up by R.id.fragment_record_popup_host; the field name is the camel-case form of that
   * ID.
   */
  @NonNull
  public final FragmentContainerView fragmentRecordPopupHost;

  @NonNull
  public final FrameLayout paneDaily;

  @NonNull
  public final NestedScrollView paneExpense;

  @NonNull
  public final NestedScrollView paneSale;

  @NonNull
  public final TextView tabDaily;

  @NonNull
  public final TextView tabExpense;

  @NonNull
  public final TextView tabSale;

  @NonNull
  public final TextView tvPopupHeaderTitle;

  private DialogRecordPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPopupClose, @NonNull DialogExpenseBinding formExpense,
      @NonNull DialogSaleBinding formSale, @NonNull FragmentContainerView fragmentRecordPopupHost,
      @NonNull FrameLayout paneDaily, @NonNull NestedScrollView paneExpense,
      @NonNull NestedScrollView paneSale, @NonNull TextView tabDaily, @NonNull TextView tabExpense,
      @NonNull TextView tabSale, @NonNull TextView tvPopupHeaderTitle) {
    this.rootView = rootView;
    this.btnPopupClose = btnPopupClose;
    this.formExpense = formExpense;
    this.formSale = formSale;
    this.fragmentRecordPopupHost = fragmentRecordPopupHost;
    this.paneDaily = paneDaily;
    this.paneExpense = paneExpense;
    this.paneSale = paneSale;
    this.tabDaily = tabDaily;
    this.tabExpense = tabExpense;
    this.tabSale = tabSale;
    this.tvPopupHeaderTitle = tvPopupHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_record_popup, parent, false);
    // Attaching happens here instead of in the inflater, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordPopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.btnPopupClose;
      TextView btnPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupClose == null) {
        break missingId;
      }

      id = R.id.formExpense;
      View formExpense = ViewBindings.findChildViewById(rootView, id);
      if (formExpense == null) {
        break missingId;
      }
      // A view missing inside the expense form makes DialogExpenseBinding.bind throw with that
      // inner ID; the exception leaves this method directly, so the missingId block is skipped and
      // later lookups such as formSale never run.
      DialogExpenseBinding binding_formExpense = DialogExpenseBinding.bind(formExpense);

      id = R.id.formSale;
      View formSale = ViewBindings.findChildViewById(rootView, id);
      if (formSale == null) {
        break missingId;
      }
      // Delegates to DialogSaleBinding.bind in the same way, so any check it makes happens before
      // the remaining lookups.
      DialogSaleBinding binding_formSale = DialogSaleBinding.bind(formSale);

      id = R.id.fragment_record_popup_host;
      FragmentContainerView fragmentRecordPopupHost = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecordPopupHost == null) {
        break missingId;
      }

      id = R.id.paneDaily;
      FrameLayout paneDaily = ViewBindings.findChildViewById(rootView, id);
      if (paneDaily == null) {
        break missingId;
      }

      id = R.id.paneExpense;
      NestedScrollView paneExpense = ViewBindings.findChildViewById(rootView, id);
      if (paneExpense == null) {
        break missingId;
      }

      id = R.id.paneSale;
      NestedScrollView paneSale = ViewBindings.findChildViewById(rootView, id);
      if (paneSale == null) {
        break missingId;
      }

      id = R.id.tabDaily;
      TextView tabDaily = ViewBindings.findChildViewById(rootView, id);
      if (tabDaily == null) {
        break missingId;
      }

      id = R.id.tabExpense;
      TextView tabExpense = ViewBindings.findChildViewById(rootView, id);
      if (tabExpense == null) {
        break missingId;
      }

      id = R.id.tabSale;
      TextView tabSale = ViewBindings.findChildViewById(rootView, id);
      if (tabSale == null) {
        break missingId;
      }

      id = R.id.tvPopupHeaderTitle;
      TextView tvPopupHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupHeaderTitle == null) {
        break missingId;
      }

      // Reached only after both nested bindings and all other lookups succeed; the root must be a
      // LinearLayout for the cast.
      return new DialogRecordPopupBinding((LinearLayout) rootView, btnPopupClose, binding_formExpense,
          binding_formSale, fragmentRecordPopupHost, paneDaily, paneExpense, paneSale, tabDaily,
          tabExpense, tabSale, tvPopupHeaderTitle);
    }
    // Only IDs looked up directly in this method end here; a view missing inside the expense form
    // is reported by DialogExpenseBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

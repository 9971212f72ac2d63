/*
 * Holds typed references to the views of the dialog_add_user layout: three text inputs and two
 * radio buttons under a LinearLayout root. Both inflate overloads create the view tree and hand it
 * to bind, which resolves every child by ID and builds an instance only when all are present. bind
 * can also wrap a tree inflated elsewhere, and since every field is final one instance stays tied
 * to one view tree.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.zalredor.broilerfarm.R;

public final class DialogAddUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etDialogEmail;

  @NonNull
  public final TextInputEditText etDialogName;

  @NonNull
  public final TextInputEditText etDialogPhone;

  @NonNull
  public final RadioButton radioDialogApprove;

  @NonNull
  public final RadioButton radioDialogPending;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogAddUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etDialogEmail, @NonNull TextInputEditText etDialogName,
      @NonNull TextInputEditText etDialogPhone, @NonNull RadioButton radioDialogApprove,
      @NonNull RadioButton radioDialogPending) {
    this.rootView = rootView;
    this.etDialogEmail = etDialogEmail;
    this.etDialogName = etDialogName;
    this.etDialogPhone = etDialogPhone;
    this.radioDialogApprove = radioDialogApprove;
    this.radioDialogPending = radioDialogPending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added by
    // addView below, so that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.etDialogEmail;
      TextInputEditText etDialogEmail = ViewBindings.findChildViewById(rootView, id);
      if (etDialogEmail == null) {
        break missingId;
      }

      id = R.id.etDialogName;
      TextInputEditText etDialogName = ViewBindings.findChildViewById(rootView, id);
      if (etDialogName == null) {
        break missingId;
      }

      id = R.id.etDialogPhone;
      TextInputEditText etDialogPhone = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPhone == null) {
        break missingId;
      }

      id = R.id.radioDialogApprove;
      RadioButton radioDialogApprove = ViewBindings.findChildViewById(rootView, id);
      if (radioDialogApprove == null) {
        break missingId;
      }

      id = R.id.radioDialogPending;
      RadioButton radioDialogPending = ViewBindings.findChildViewById(rootView, id);
      if (radioDialogPending == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new DialogAddUserBinding((LinearLayout) rootView, etDialogEmail, etDialogName,
          etDialogPhone, radioDialogApprove, radioDialogPending);
    }
    // Reached only through a break, with id still holding the first ID that failed;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

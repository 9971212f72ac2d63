/*
 * Gives typed access to the views of the dialog_batch_table layout: a close button, a TableLayout
 * and three text views under a MaterialCardView root. inflate builds the tree and passes it to
 * bind, which looks up each child in a fixed order and constructs the binding only when all five
 * are present, otherwise throwing with the name of the first missing ID.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class DialogBatchTableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final TableLayout tableBatchFull;

  @NonNull
  public final TextView tvLegend;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogBatchTableBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnClose, @NonNull TableLayout tableBatchFull,
      @NonNull TextView tvLegend, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tableBatchFull = tableBatchFull;
    this.tvLegend = tvLegend;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the root is returned without
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_batch_table, parent, false);
    // Attaching is done here rather than by the inflater, and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchTableBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Lookups run alphabetically by ID name; with btnClose and tvTitle both absent, the error
      // names btnClose because it is checked first.
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tableBatchFull;
      TableLayout tableBatchFull = ViewBindings.findChildViewById(rootView, id);
      if (tableBatchFull == null) {
        break missingId;
      }

      id = R.id.tvLegend;
      TextView tvLegend = ViewBindings.findChildViewById(rootView, id);
      if (tvLegend == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to MaterialCardView is reached only after every child is found, so a wrong root
      // type shows up as ClassCastException.
      return new DialogBatchTableBinding((MaterialCardView) rootView, btnClose, tableBatchFull,
          tvLegend, tvSubtitle, tvTitle);
    }
    // id holds the ID whose lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_admin_users layout to typed public fields. The inflate methods
 * build the view tree from that layout and pass its root to bind. bind finds each required
 * descendant by id and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find. Every instance comes out of bind, so
 * every field is set once and is non-null, and getRoot returns the LinearLayout the tree was built
 * on.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.zalredor.broilerfarm.R;

/**
 * All references are final and fixed at construction, so a tree inflated again needs a new binding
 * from bind.
 */
public final class ActivityAdminUsersBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to LinearLayout only after all child lookups have
   * passed, so a layout with another top element fails last, with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddUserDirect;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnRefreshUsers;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipApproved;

  @NonNull
  public final Chip chipBlocked;

  @NonNull
  public final ChipGroup chipGroupFilter;

  @NonNull
  public final Chip chipPending;

  @NonNull
  public final TextInputEditText etSearchUser;

  @NonNull
  public final RecyclerView recyclerUsers;

  @NonNull
  public final TextView tvAdminSub;

  @NonNull
  public final TextView tvEmptyUsers;

  @NonNull
  public final TextView tvStatsSummary;

  private ActivityAdminUsersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddUserDirect, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnRefreshUsers, @NonNull Chip chipAll, @NonNull Chip chipApproved,
      @NonNull Chip chipBlocked, @NonNull ChipGroup chipGroupFilter, @NonNull Chip chipPending,
      @NonNull TextInputEditText etSearchUser, @NonNull RecyclerView recyclerUsers,
      @NonNull TextView tvAdminSub, @NonNull TextView tvEmptyUsers, @NonNull TextView tvStatsSummary) {
    this.rootView = rootView;
    this.btnAddUserDirect = btnAddUserDirect;
    this.btnBack = btnBack;
    this.btnRefreshUsers = btnRefreshUsers;
    this.chipAll = chipAll;
    this.chipApproved = chipApproved;
    this.chipBlocked = chipBlocked;
    this.chipGroupFilter = chipGroupFilter;
    this.chipPending = chipPending;
    this.etSearchUser = etSearchUser;
    this.recyclerUsers = recyclerUsers;
    this.tvAdminSub = tvAdminSub;
    this.tvEmptyUsers = tvEmptyUsers;
    this.tvStatsSummary = tvStatsSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // attached nowhere; the caller places it itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters for the
    // root. Attaching is always false here and is done below, which keeps the inflated view, not
    // the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.activity_admin_users, parent, false);
    // When attachToParent is true the parent is dereferenced, so a non-null parent has to
    // accompany it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The id checks run only here, after any addView, so a layout missing a required id throws
    // even though its root was already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAdminUsersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Any break leaves this block and skips the return, landing on the throw below with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.btnAddUserDirect;
      MaterialButton btnAddUserDirect = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUserDirect == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRefreshUsers;
      MaterialButton btnRefreshUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshUsers == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipApproved;
      Chip chipApproved = ViewBindings.findChildViewById(rootView, id);
      if (chipApproved == null) {
        break missingId;
      }

      id = R.id.chipBlocked;
      Chip chipBlocked = ViewBindings.findChildViewById(rootView, id);
      if (chipBlocked == null) {
        break missingId;
      }

      id = R.id.chipGroupFilter;
      ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilter == null) {
        break missingId;
      }

      id = R.id.chipPending;
      Chip chipPending = ViewBindings.findChildViewById(rootView, id);
      if (chipPending == null) {
        break missingId;
      }

      id = R.id.etSearchUser;
      TextInputEditText etSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (etSearchUser == null) {
        break missingId;
      }

      id = R.id.recyclerUsers;
      RecyclerView recyclerUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUsers == null) {
        break missingId;
      }

      id = R.id.tvAdminSub;
      TextView tvAdminSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminSub == null) {
        break missingId;
      }

      id = R.id.tvEmptyUsers;
      TextView tvEmptyUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyUsers == null) {
        break missingId;
      }

      id = R.id.tvStatsSummary;
      TextView tvStatsSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsSummary == null) {
        break missingId;
      }

      return new ActivityAdminUsersBinding((LinearLayout) rootView, btnAddUserDirect, btnBack,
          btnRefreshUsers, chipAll, chipApproved, chipBlocked, chipGroupFilter, chipPending,
          etSearchUser, recyclerUsers, tvAdminSub, tvEmptyUsers, tvStatsSummary);
    }
    // getResourceName gives the full package:type/entry form, so a missing back button yields a
    // message ending in :id/btnBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

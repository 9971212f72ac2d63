/*
 * Binds the item_admin_user layout, whose root is a MaterialCardView, to eleven typed child
 * references. Either inflate overload loads the layout and passes the root to bind. bind looks up
 * the children by id in a fixed order and builds an instance only once all eleven are found;
 * otherwise it throws a NullPointerException naming the first id it could not find. Callers then
 * fill and wire the views through these fields without further id lookups.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class ItemAdminUserBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the passed view to MaterialCardView, so binding a root of
   * any other type throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This and every public child field below is final and never null on an instance, because bind
   * throws before construction when any lookup returns null.
   */
  @NonNull
  public final MaterialButton btnApproveUser;

  @NonNull
  public final MaterialButton btnBlockUser;

  @NonNull
  public final MaterialButton btnMoreOptions;

  @NonNull
  public final LinearLayout layoutUserActions;

  @NonNull
  public final TextView tvRegisteredDate;

  @NonNull
  public final TextView tvRoleBadge;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvUserAvatar;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemAdminUserBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnApproveUser, @NonNull MaterialButton btnBlockUser,
      @NonNull MaterialButton btnMoreOptions, @NonNull LinearLayout layoutUserActions,
      @NonNull TextView tvRegisteredDate, @NonNull TextView tvRoleBadge,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvUserAvatar,
      @NonNull TextView tvUserEmail, @NonNull TextView tvUserName, @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.btnApproveUser = btnApproveUser;
    this.btnBlockUser = btnBlockUser;
    this.btnMoreOptions = btnMoreOptions;
    this.layoutUserActions = layoutUserActions;
    this.tvRegisteredDate = tvRegisteredDate;
    this.tvRoleBadge = tvRoleBadge;
    this.tvStatusBadge = tvStatusBadge;
    this.tvUserAvatar = tvUserAvatar;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with a null parent and no attaching, so the root's
   * layout parameters are not resolved against any container.
   */
  @NonNull
  public static ItemAdminUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout params are built; attachToRoot is always false
    // here, so the view is added at most once, by the branch below.
    View root = inflater.inflate(R.layout.item_admin_user, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labeled block lets any failed lookup jump past the return, and id keeps the last id
    // tried, so it names the view that was null.
    missingId: {
      id = R.id.btnApproveUser;
      MaterialButton btnApproveUser = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveUser == null) {
        break missingId;
      }

      // Example: if btnApproveUser is found but btnBlockUser is not, id is R.id.btnBlockUser when
      // the break runs, and none of the later lookups happen.
      id = R.id.btnBlockUser;
      MaterialButton btnBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockUser == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions;
      MaterialButton btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.layoutUserActions;
      LinearLayout layoutUserActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserActions == null) {
        break missingId;
      }

      id = R.id.tvRegisteredDate;
      TextView tvRegisteredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredDate == null) {
        break missingId;
      }

      id = R.id.tvRoleBadge;
      TextView tvRoleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleBadge == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvUserAvatar;
      TextView tvUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ItemAdminUserBinding((MaterialCardView) rootView, btnApproveUser, btnBlockUser,
          btnMoreOptions, layoutUserActions, tvRegisteredDate, tvRoleBadge, tvStatusBadge,
          tvUserAvatar, tvUserEmail, tvUserName, tvUserPhone);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // <package>:id/btnBlockUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_farm_detail layout, whose top element is a DrawerLayout, to
 * typed public fields. The inflate methods build the tree and pass its root to bind. bind looks up
 * each required descendant by id in field order and either constructs the binding or throws a
 * NullPointerException naming the first missing id. The root is handled unlike the other views: it
 * is cast directly rather than searched for, and the same object backs both getRoot and the
 * drawerLayout field. Only bind creates instances, so every field is set once and is non-null.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalredor.broilerfarm.R;

/**
 * Holds final references into one inflated tree, so rebinding after inflating again needs a fresh
 * call to bind.
 */
public final class ActivityFarmDetailBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; both come from the view passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView btnDrawerClose;

  @NonNull
  public final MaterialButton btnDrawerLogin;

  @NonNull
  public final MaterialButton btnDrawerLogout;

  @NonNull
  public final MaterialButton btnHeaderEntry;

  @NonNull
  public final MaterialButton btnMenu;

  @NonNull
  public final MaterialCardView cardSummary;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final ImageView drawerAvatar;

  @NonNull
  public final TextView drawerFarmName;

  @NonNull
  public final TextView drawerFarmSub;

  @NonNull
  public final TextView drawerFooterText;

  @NonNull
  public final LinearLayout drawerItemIncomeExpense;

  @NonNull
  public final TextView drawerItemIncomeExpenseText;

  @NonNull
  public final LinearLayout drawerItemPerformance;

  @NonNull
  public final TextView drawerItemPerformanceText;

  @NonNull
  public final LinearLayout drawerItemRecordList;

  @NonNull
  public final TextView drawerItemRecordListText;

  @NonNull
  public final LinearLayout drawerItemSettings;

  @NonNull
  public final TextView drawerItemSettingsText;

  @NonNull
  public final LinearLayout drawerItemSummary;

  @NonNull
  public final TextView drawerItemSummaryText;

  /**
   * Not looked up by id like the others. bind takes it from the root by cast, so it cannot be
   * reported missing and is always identical to getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout layoutDrawerLoggedIn;

  @NonNull
  public final LinearLayout layoutDrawerLoggedOut;

  @NonNull
  public final LinearLayout layoutTopAppBar;

  @NonNull
  public final TextView tvDrawerUserEmail;

  @NonNull
  public final TextView tvFarmTitle;

  @NonNull
  public final TextView tvSummary;

  /**
   * Only bind reaches this constructor, and only once every lookup has succeeded, so none of the
   * thirty view arguments is null here.
   */
  private ActivityFarmDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView btnDrawerClose, @NonNull MaterialButton btnDrawerLogin,
      @NonNull MaterialButton btnDrawerLogout, @NonNull MaterialButton btnHeaderEntry,
      @NonNull MaterialButton btnMenu, @NonNull MaterialCardView cardSummary,
      @NonNull LinearLayout drawer, @NonNull ImageView drawerAvatar,
      @NonNull TextView drawerFarmName, @NonNull TextView drawerFarmSub,
      @NonNull TextView drawerFooterText, @NonNull LinearLayout drawerItemIncomeExpense,
      @NonNull TextView drawerItemIncomeExpenseText, @NonNull LinearLayout drawerItemPerformance,
      @NonNull TextView drawerItemPerformanceText, @NonNull LinearLayout drawerItemRecordList,
      @NonNull TextView drawerItemRecordListText, @NonNull LinearLayout drawerItemSettings,
      @NonNull TextView drawerItemSettingsText, @NonNull LinearLayout drawerItemSummary,
      @NonNull TextView drawerItemSummaryText, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton fabAdd, @NonNull FragmentContainerView fragmentContainer,
      @NonNull LinearLayout layoutDrawerLoggedIn, @NonNull LinearLayout layoutDrawerLoggedOut,
      @NonNull LinearLayout layoutTopAppBar, @NonNull TextView tvDrawerUserEmail,
      @NonNull TextView tvFarmTitle, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.btnDrawerClose = btnDrawerClose;
    this.btnDrawerLogin = btnDrawerLogin;
    this.btnDrawerLogout = btnDrawerLogout;
    this.btnHeaderEntry = btnHeaderEntry;
    this.btnMenu = btnMenu;
    this.cardSummary = cardSummary;
    this.drawer = drawer;
    this.drawerAvatar = drawerAvatar;
    this.drawerFarmName = drawerFarmName;
    this.drawerFarmSub = drawerFarmSub;
    this.drawerFooterText = drawerFooterText;
    this.drawerItemIncomeExpense = drawerItemIncomeExpense;
    this.drawerItemIncomeExpenseText = drawerItemIncomeExpenseText;
    this.drawerItemPerformance = drawerItemPerformance;
    this.drawerItemPerformanceText = drawerItemPerformanceText;
    this.drawerItemRecordList = drawerItemRecordList;
    this.drawerItemRecordListText = drawerItemRecordListText;
    this.drawerItemSettings = drawerItemSettings;
    this.drawerItemSettingsText = drawerItemSettingsText;
    this.drawerItemSummary = drawerItemSummary;
    this.drawerItemSummaryText = drawerItemSummaryText;
    this.drawerLayout = drawerLayout;
    this.fabAdd = fabAdd;
    this.fragmentContainer = fragmentContainer;
    this.layoutDrawerLoggedIn = layoutDrawerLoggedIn;
    this.layoutDrawerLoggedOut = layoutDrawerLoggedOut;
    this.layoutTopAppBar = layoutTopAppBar;
    this.tvDrawerUserEmail = tvDrawerUserEmail;
    this.tvFarmTitle = tvFarmTitle;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no generated layout parameters and no attachment; the caller places the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, which would then return the parent instead of
    // the inflated view. The parent only supplies layout parameters, and the manual addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_farm_detail, parent, false);
    // With attachToParent true the parent is dereferenced, so it must then be non-null; the root
    // is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // The id checks happen only in bind, after any addView, so a layout missing a required id
    // throws even though its root was already attached.
    return bind(root);
  }

  /**
   * Does not inflate, so it can also bind a tree inflated elsewhere, such as a root already set as
   * content, as long as that tree carries every required id.
   */
  @NonNull
  public static ActivityFarmDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this labelled block bypasses the return and falls through to the throw, with
    // id holding the lookup that failed.
    missingId: {
      // Lookups run in field order, so when several ids are absent the message names only the
      // first in this sequence. For example, with both btnMenu and fabAdd missing it reports
      // btnMenu.
      id = R.id.btnDrawerClose;
      TextView btnDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerClose == null) {
        break missingId;
      }

      id = R.id.btnDrawerLogin;
      MaterialButton btnDrawerLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerLogin == null) {
        break missingId;
      }

      id = R.id.btnDrawerLogout;
      MaterialButton btnDrawerLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerLogout == null) {
        break missingId;
      }

      id = R.id.btnHeaderEntry;
      MaterialButton btnHeaderEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderEntry == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      MaterialButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.cardSummary;
      MaterialCardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.drawer;
      LinearLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.drawerAvatar;
      ImageView drawerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (drawerAvatar == null) {
        break missingId;
      }

      id = R.id.drawerFarmName;
      TextView drawerFarmName = ViewBindings.findChildViewById(rootView, id);
      if (drawerFarmName == null) {
        break missingId;
      }

      id = R.id.drawerFarmSub;
      TextView drawerFarmSub = ViewBindings.findChildViewById(rootView, id);
      if (drawerFarmSub == null) {
        break missingId;
      }

      id = R.id.drawerFooterText;
      TextView drawerFooterText = ViewBindings.findChildViewById(rootView, id);
      if (drawerFooterText == null) {
        break missingId;
      }

      // Each drawer entry is checked as a container and again through its text child, so a layout
      // that keeps the row but drops the text id still fails.
      id = R.id.drawerItemIncomeExpense;
      LinearLayout drawerItemIncomeExpense = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemIncomeExpense == null) {
        break missingId;
      }

      id = R.id.drawerItemIncomeExpenseText;
      TextView drawerItemIncomeExpenseText = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemIncomeExpenseText == null) {
        break missingId;
      }

      id = R.id.drawerItemPerformance;
      LinearLayout drawerItemPerformance = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemPerformance == null) {
        break missingId;
      }

      id = R.id.drawerItemPerformanceText;
      TextView drawerItemPerformanceText = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemPerformanceText == null) {
        break missingId;
      }

      id = R.id.drawerItemRecordList;
      LinearLayout drawerItemRecordList = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemRecordList == null) {
        break missingId;
      }

      id = R.id.drawerItemRecordListText;
      TextView drawerItemRecordListText = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemRecordListText == null) {
        break missingId;
      }

      id = R.id.drawerItemSettings;
      LinearLayout drawerItemSettings = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemSettings == null) {
        break missingId;
      }

      id = R.id.drawerItemSettingsText;
      TextView drawerItemSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemSettingsText == null) {
        break missingId;
      }

      id = R.id.drawerItemSummary;
      LinearLayout drawerItemSummary = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemSummary == null) {
        break missingId;
      }

      id = R.id.drawerItemSummaryText;
      TextView drawerItemSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemSummaryText == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, and id is not updated. A root that is not
      // a DrawerLayout therefore fails with a ClassCastException before fabAdd or any later view
      // is checked, whereas a missing view gives a NullPointerException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutDrawerLoggedIn;
      LinearLayout layoutDrawerLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawerLoggedIn == null) {
        break missingId;
      }

      id = R.id.layoutDrawerLoggedOut;
      LinearLayout layoutDrawerLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawerLoggedOut == null) {
        break missingId;
      }

      id = R.id.layoutTopAppBar;
      LinearLayout layoutTopAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopAppBar == null) {
        break missingId;
      }

      id = R.id.tvDrawerUserEmail;
      TextView tvDrawerUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerUserEmail == null) {
        break missingId;
      }

      id = R.id.tvFarmTitle;
      TextView tvFarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-nine id searches succeeded.
      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // This root cast repeats the one made earlier, so it cannot fail at this point. The rootView
      // and drawerLayout arguments receive the same object.
      return new ActivityFarmDetailBinding((DrawerLayout) rootView, btnDrawerClose, btnDrawerLogin,
          btnDrawerLogout, btnHeaderEntry, btnMenu, cardSummary, drawer, drawerAvatar,
          drawerFarmName, drawerFarmSub, drawerFooterText, drawerItemIncomeExpense,
          drawerItemIncomeExpenseText, drawerItemPerformance, drawerItemPerformanceText,
          drawerItemRecordList, drawerItemRecordListText, drawerItemSettings, drawerItemSettingsText,
          drawerItemSummary, drawerItemSummaryText, drawerLayout, fabAdd, fragmentContainer,
          layoutDrawerLoggedIn, layoutDrawerLoggedOut, layoutTopAppBar, tvDrawerUserEmail,
          tvFarmTitle, tvSummary);
    }
    // Converts the numeric id to its full name, such as one ending in :id/fabAdd when the action
    // button is absent, so the exception text points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

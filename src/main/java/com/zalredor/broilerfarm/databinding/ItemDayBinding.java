/*
 * Binds the item_day layout, a MaterialCardView root with one LinearLayout and three TextViews.
 * inflate loads the layout and hands it to bind. bind resolves all four children by id in order
 * and either returns a binding holding them or throws a NullPointerException naming the first id
 * that was absent.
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

import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class ItemDayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to MaterialCardView, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * These four references are final and never null on a built instance.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView tvDayBadge;

  @NonNull
  public final TextView tvExpandIcon;

  @NonNull
  public final TextView tvHeaderSummary;

  private ItemDayBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout headerLayout,
      @NonNull TextView tvDayBadge, @NonNull TextView tvExpandIcon,
      @NonNull TextView tvHeaderSummary) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvDayBadge = tvDayBadge;
    this.tvExpandIcon = tvExpandIcon;
    this.tvHeaderSummary = tvHeaderSummary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, possibly null, only shapes the root's layout params; attaching is done
    // separately below, so it happens at most once.
    View root = inflater.inflate(R.layout.item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Example: if headerLayout is found and tvDayBadge is absent, id becomes R.id.tvDayBadge, the
    // break skips the last two lookups and the constructor, and the message names tvDayBadge.
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tvDayBadge;
      TextView tvDayBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDayBadge == null) {
        break missingId;
      }

      id = R.id.tvExpandIcon;
      TextView tvExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandIcon == null) {
        break missingId;
      }

      id = R.id.tvHeaderSummary;
      TextView tvHeaderSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSummary == null) {
        break missingId;
      }

      return new ItemDayBinding((MaterialCardView) rootView, headerLayout, tvDayBadge, tvExpandIcon,
          tvHeaderSummary);
    }
    // id still holds the failed lookup's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the batch summary layout, whose root is a NestedScrollView and whose one
 * required child is the LinearLayout layoutWeekCards. inflate loads the layout and passes the root
 * to bind, which either wraps both views or throws a NullPointerException naming the id when that
 * child is missing.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalredor.broilerfarm.R;

public final class FragmentBatchSummaryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The only child reference kept; any other view in the layout is reachable only by searching
   * from getRoot.
   */
  @NonNull
  public final LinearLayout layoutWeekCards;

  private FragmentBatchSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout layoutWeekCards) {
    this.rootView = rootView;
    this.layoutWeekCards = layoutWeekCards;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_batch_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.layoutWeekCards;
      LinearLayout layoutWeekCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekCards == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other root type fails this cast after the lookup
      // has already succeeded.
      return new FragmentBatchSummaryBinding((NestedScrollView) rootView, layoutWeekCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fragment_record_list views, which include a RecyclerView plus the
 * header and per-feed total text views. Either inflate overload builds the tree from
 * R.layout.fragment_record_list and hands its root to bind. bind resolves the 14 children by id in
 * field order and throws on the first one that is absent. The root is cast to NestedScrollView,
 * and each field is final, so a binding never points at views from a different tree.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

/**
 * Every public field is non-null once an instance exists, because bind is the only path to the
 * constructor.
 */
public final class FragmentRecordListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardBatchTable;

  @NonNull
  public final LinearLayout headerBatchTable;

  /**
   * Only the view itself is captured here; adapter and layout manager are left for the caller to
   * set.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvBatchCaret;

  @NonNull
  public final TextView tvBatchSubtitle;

  @NonNull
  public final TextView tvBatchTitle;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFinisherBags;

  @NonNull
  public final TextView tvGrowerBags;

  @NonNull
  public final TextView tvHeaderRemainingBirds;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvStarterBags;

  @NonNull
  public final TextView tvTotalFeedBags;

  /**
   * The private constructor is called by bind alone, after all 14 lookups have succeeded.
   */
  private FragmentRecordListBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardBatchTable, @NonNull LinearLayout headerBatchTable,
      @NonNull RecyclerView recycler, @NonNull TextView tvBatchCaret,
      @NonNull TextView tvBatchSubtitle, @NonNull TextView tvBatchTitle,
      @NonNull TextView tvDayCount, @NonNull TextView tvEmpty, @NonNull TextView tvFinisherBags,
      @NonNull TextView tvGrowerBags, @NonNull TextView tvHeaderRemainingBirds,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvStarterBags,
      @NonNull TextView tvTotalFeedBags) {
    this.rootView = rootView;
    this.cardBatchTable = cardBatchTable;
    this.headerBatchTable = headerBatchTable;
    this.recycler = recycler;
    this.tvBatchCaret = tvBatchCaret;
    this.tvBatchSubtitle = tvBatchSubtitle;
    this.tvBatchTitle = tvBatchTitle;
    this.tvDayCount = tvDayCount;
    this.tvEmpty = tvEmpty;
    this.tvFinisherBags = tvFinisherBags;
    this.tvGrowerBags = tvGrowerBags;
    this.tvHeaderRemainingBirds = tvHeaderRemainingBirds;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvStarterBags = tvStarterBags;
    this.tvTotalFeedBags = tvTotalFeedBags;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so root-level layout_*
    // attributes stay unresolved until a container adopts the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed unconditionally, because inflate with true returns the parent rather than
    // this root, and bind below needs the root itself.
    View root = inflater.inflate(R.layout.fragment_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the inflated root, never on the parent, so the parent's own children are
    // never searched.
    return bind(root);
  }

  @NonNull
  public static FragmentRecordListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The first failing lookup breaks out of this labeled block. For example, if tvEmpty is
    // absent, the seven lookups before it pass, id holds R.id.tvEmpty, and the six lookups after
    // it never run.
    missingId: {
      id = R.id.cardBatchTable;
      // A found view whose class does not match the variable type fails with ClassCastException at
      // this assignment, not with the missing-view message below.
      MaterialCardView cardBatchTable = ViewBindings.findChildViewById(rootView, id);
      if (cardBatchTable == null) {
        break missingId;
      }

      id = R.id.headerBatchTable;
      LinearLayout headerBatchTable = ViewBindings.findChildViewById(rootView, id);
      if (headerBatchTable == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvBatchCaret;
      TextView tvBatchCaret = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchCaret == null) {
        break missingId;
      }

      id = R.id.tvBatchSubtitle;
      TextView tvBatchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBatchTitle;
      TextView tvBatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchTitle == null) {
        break missingId;
      }

      id = R.id.tvDayCount;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFinisherBags;
      TextView tvFinisherBags = ViewBindings.findChildViewById(rootView, id);
      if (tvFinisherBags == null) {
        break missingId;
      }

      id = R.id.tvGrowerBags;
      TextView tvGrowerBags = ViewBindings.findChildViewById(rootView, id);
      if (tvGrowerBags == null) {
        break missingId;
      }

      id = R.id.tvHeaderRemainingBirds;
      TextView tvHeaderRemainingBirds = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderRemainingBirds == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvStarterBags;
      TextView tvStarterBags = ViewBindings.findChildViewById(rootView, id);
      if (tvStarterBags == null) {
        break missingId;
      }

      id = R.id.tvTotalFeedBags;
      TextView tvTotalFeedBags = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFeedBags == null) {
        break missingId;
      }

      // The root cast means the top element of fragment_record_list must be a NestedScrollView.
      return new FragmentRecordListBinding((NestedScrollView) rootView, cardBatchTable,
          headerBatchTable, recycler, tvBatchCaret, tvBatchSubtitle, tvBatchTitle, tvDayCount,
          tvEmpty, tvFinisherBags, tvGrowerBags, tvHeaderRemainingBirds, tvHeaderTitle,
          tvStarterBags, tvTotalFeedBags);
    }
    // getResourceName converts the failing int into its package-qualified id name, so the
    // exception points at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

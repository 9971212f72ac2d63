/*
 * Holds typed references to the fragment_record form views, so callers reach each one without
 * repeated id lookups. Both inflate overloads build the tree from R.layout.fragment_record and
 * pass its root to bind. bind looks up each required child by id, stops at the first one that is
 * absent, and only calls the private constructor once all 28 are found. The root must be a
 * NestedScrollView, because bind casts it. All fields are final and set once, so an instance
 * always mirrors the single tree it was bound to, and inflating again yields a new instance.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalredor.broilerfarm.R;

/**
 * Instances come only from bind, directly or through inflate, so every public field is guaranteed
 * non-null for the life of the object.
 */
public final class FragmentRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the scroll view itself so callers need
   * no cast to reach its scrolling API.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Held as a plain TextView, not a button type, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView btnUnitBags;

  @NonNull
  public final TextView btnUnitKg;

  @NonNull
  public final MaterialCardView cardHeader;

  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final TextInputEditText etDayNumber;

  @NonNull
  public final TextInputEditText etDayWeight;

  @NonNull
  public final TextInputEditText etDead;

  @NonNull
  public final TextInputEditText etFeedInput;

  @NonNull
  public final TextInputEditText etFeedName;

  @NonNull
  public final TextInputEditText etMedicine;

  @NonNull
  public final TextInputEditText etMixFeed1;

  @NonNull
  public final TextInputEditText etMixFeed2;

  @NonNull
  public final TextInputEditText etNote;

  @NonNull
  public final MaterialCardView formCard;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final LinearLayout layoutMixFeedFields;

  @NonNull
  public final Spinner spinFeedType;

  /**
   * This is the Material wrapper around an edit text, separate from etFeedInput: hint, error and
   * helper text are set on this layout, while the typed text is read from the edit text.
   */
  @NonNull
  public final TextInputLayout tilFeedInput;

  @NonNull
  public final TextView tvDay0Notice;

  @NonNull
  public final TextView tvDayBadge;

  @NonNull
  public final TextView tvDayErrorNotice;

  @NonNull
  public final TextView tvFeedConversion;

  @NonNull
  public final TextView tvMixFeed1Label;

  @NonNull
  public final TextView tvMixFeed2Label;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the non-null annotations hold: the only caller is bind, and it reaches this call
   * only after every lookup has returned a view.
   */
  private FragmentRecordBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSave, @NonNull TextView btnUnitBags, @NonNull TextView btnUnitKg,
      @NonNull MaterialCardView cardHeader, @NonNull TextInputEditText etDate,
      @NonNull TextInputEditText etDayNumber, @NonNull TextInputEditText etDayWeight,
      @NonNull TextInputEditText etDead, @NonNull TextInputEditText etFeedInput,
      @NonNull TextInputEditText etFeedName, @NonNull TextInputEditText etMedicine,
      @NonNull TextInputEditText etMixFeed1, @NonNull TextInputEditText etMixFeed2,
      @NonNull TextInputEditText etNote, @NonNull MaterialCardView formCard,
      @NonNull LinearLayout formLayout, @NonNull LinearLayout layoutMixFeedFields,
      @NonNull Spinner spinFeedType, @NonNull TextInputLayout tilFeedInput,
      @NonNull TextView tvDay0Notice, @NonNull TextView tvDayBadge, @NonNull TextView tvDayErrorNotice,
      @NonNull TextView tvFeedConversion, @NonNull TextView tvMixFeed1Label,
      @NonNull TextView tvMixFeed2Label, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.btnUnitBags = btnUnitBags;
    this.btnUnitKg = btnUnitKg;
    this.cardHeader = cardHeader;
    this.etDate = etDate;
    this.etDayNumber = etDayNumber;
    this.etDayWeight = etDayWeight;
    this.etDead = etDead;
    this.etFeedInput = etFeedInput;
    this.etFeedName = etFeedName;
    this.etMedicine = etMedicine;
    this.etMixFeed1 = etMixFeed1;
    this.etMixFeed2 = etMixFeed2;
    this.etNote = etNote;
    this.formCard = formCard;
    this.formLayout = formLayout;
    this.layoutMixFeedFields = layoutMixFeedFields;
    this.spinFeedType = spinFeedType;
    this.tilFeedInput = tilFeedInput;
    this.tvDay0Notice = tvDay0Notice;
    this.tvDayBadge = tvDayBadge;
    this.tvDayErrorNotice = tvDayErrorNotice;
    this.tvFeedConversion = tvFeedConversion;
    this.tvMixFeed1Label = tvMixFeed1Label;
    this.tvMixFeed2Label = tvMixFeed2Label;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root instance on every call; it is the view a host hands back as its
    // content or adds to a container.
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so layout_*
    // attributes on the root element of the XML are not applied until the view is later added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. Passing true would
    // make inflate return the parent instead of the new root, and bind would then cast the parent
    // to NestedScrollView. The parent is still passed so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so root stays the inflated layout's own top
      // view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already built from this layout, including one inflated elsewhere.
   * findChildViewById searches the descendants of rootView, so the lookups succeed whether or not
   * the tree is attached to a window.
   */
  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if etDate is absent, the five earlier lookups succeed, id is set to
    // R.id.etDate, and the break jumps past the constructor call. The later ids are never looked
    // up, and the message names etDate, not the first or last id in the list.
    missingId: {
      id = R.id.btnCancel;
      // The lookup's generic return is cast to the declared variable type. A view that exists but
      // has a different class throws ClassCastException here rather than reaching the missing-view
      // message.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUnitBags;
      TextView btnUnitBags = ViewBindings.findChildViewById(rootView, id);
      if (btnUnitBags == null) {
        break missingId;
      }

      id = R.id.btnUnitKg;
      TextView btnUnitKg = ViewBindings.findChildViewById(rootView, id);
      if (btnUnitKg == null) {
        break missingId;
      }

      id = R.id.cardHeader;
      MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etDayNumber;
      TextInputEditText etDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (etDayNumber == null) {
        break missingId;
      }

      id = R.id.etDayWeight;
      TextInputEditText etDayWeight = ViewBindings.findChildViewById(rootView, id);
      if (etDayWeight == null) {
        break missingId;
      }

      id = R.id.etDead;
      TextInputEditText etDead = ViewBindings.findChildViewById(rootView, id);
      if (etDead == null) {
        break missingId;
      }

      id = R.id.etFeedInput;
      TextInputEditText etFeedInput = ViewBindings.findChildViewById(rootView, id);
      if (etFeedInput == null) {
        break missingId;
      }

      id = R.id.etFeedName;
      TextInputEditText etFeedName = ViewBindings.findChildViewById(rootView, id);
      if (etFeedName == null) {
        break missingId;
      }

      id = R.id.etMedicine;
      TextInputEditText etMedicine = ViewBindings.findChildViewById(rootView, id);
      if (etMedicine == null) {
        break missingId;
      }

      id = R.id.etMixFeed1;
      TextInputEditText etMixFeed1 = ViewBindings.findChildViewById(rootView, id);
      if (etMixFeed1 == null) {
        break missingId;
      }

      id = R.id.etMixFeed2;
      TextInputEditText etMixFeed2 = ViewBindings.findChildViewById(rootView, id);
      if (etMixFeed2 == null) {
        break missingId;
      }

      id = R.id.etNote;
      TextInputEditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.formCard;
      MaterialCardView formCard = ViewBindings.findChildViewById(rootView, id);
      if (formCard == null) {
        break missingId;
      }

      id = R.id.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.layoutMixFeedFields;
      LinearLayout layoutMixFeedFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutMixFeedFields == null) {
        break missingId;
      }

      id = R.id.spinFeedType;
      Spinner spinFeedType = ViewBindings.findChildViewById(rootView, id);
      if (spinFeedType == null) {
        break missingId;
      }

      id = R.id.tilFeedInput;
      TextInputLayout tilFeedInput = ViewBindings.findChildViewById(rootView, id);
      if (tilFeedInput == null) {
        break missingId;
      }

      id = R.id.tvDay0Notice;
      TextView tvDay0Notice = ViewBindings.findChildViewById(rootView, id);
      if (tvDay0Notice == null) {
        break missingId;
      }

      id = R.id.tvDayBadge;
      TextView tvDayBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDayBadge == null) {
        break missingId;
      }

      id = R.id.tvDayErrorNotice;
      TextView tvDayErrorNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDayErrorNotice == null) {
        break missingId;
      }

      id = R.id.tvFeedConversion;
      TextView tvFeedConversion = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedConversion == null) {
        break missingId;
      }

      id = R.id.tvMixFeed1Label;
      TextView tvMixFeed1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvMixFeed1Label == null) {
        break missingId;
      }

      id = R.id.tvMixFeed2Label;
      TextView tvMixFeed2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvMixFeed2Label == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a NestedScrollView. Any other root type
      // throws ClassCastException even after all children are found.
      return new FragmentRecordBinding((NestedScrollView) rootView, btnCancel, btnSave, btnUnitBags,
          btnUnitKg, cardHeader, etDate, etDayNumber, etDayWeight, etDead, etFeedInput, etFeedName,
          etMedicine, etMixFeed1, etMixFeed2, etNote, formCard, formLayout, layoutMixFeedFields,
          spinFeedType, tilFeedInput, tvDay0Notice, tvDayBadge, tvDayErrorNotice, tvFeedConversion,
          tvMixFeed1Label, tvMixFeed2Label, tvSubTitle, tvTitle);
    }
    // getResourceName turns the int into its full name, for example
    // "com.zalredor.broilerfarm:id/btnSave", so the message shows the layout id rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, so id always holds the resource that failed, never a later
    // one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

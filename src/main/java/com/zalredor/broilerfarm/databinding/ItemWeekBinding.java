/*
 * Wraps the week list item card, giving typed access to its clickable week row and three text
 * views. The inflate overloads build the view and hand it to bind. Bind looks up each child by ID
 * before the private constructor stores them in final fields. A binding is tied to the one view
 * tree it was created from, and a missing child aborts creation with an exception.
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

public final class ItemWeekBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final LinearLayout btnWeek;

    @NonNull
    public final TextView tvWeekCaret;

    @NonNull
    public final TextView tvWeekProgress;

    @NonNull
    public final TextView tvWeekTitle;

    private ItemWeekBinding(
            @NonNull MaterialCardView rootView,
            @NonNull LinearLayout btnWeek,
            @NonNull TextView tvWeekCaret,
            @NonNull TextView tvWeekProgress,
            @NonNull TextView tvWeekTitle) {
        this.rootView = rootView;
        this.btnWeek = btnWeek;
        this.tvWeekCaret = tvWeekCaret;
        this.tvWeekProgress = tvWeekProgress;
        this.tvWeekTitle = tvWeekTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so the returned root is the card itself, while parent
        // still supplies layout params. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeekBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the error path with id still holding that view's ID.
        // btnWeek is checked first, so it is the one reported when several views are missing.
        missingId: {
            id = R.id.btnWeek;
            // findChildViewById is generic, so its result is cast to LinearLayout here; a view of
            // another class under this ID would throw ClassCastException.
            LinearLayout btnWeek = ViewBindings.findChildViewById(rootView, id);
            if (btnWeek == null) {
                break missingId;
            }

            id = R.id.tvWeekCaret;
            TextView tvWeekCaret = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekCaret == null) {
                break missingId;
            }

            id = R.id.tvWeekProgress;
            TextView tvWeekProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekProgress == null) {
                break missingId;
            }

            id = R.id.tvWeekTitle;
            TextView tvWeekTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekTitle == null) {
                break missingId;
            }

            return new ItemWeekBinding((MaterialCardView) rootView, btnWeek, tvWeekCaret, tvWeekProgress,
                    tvWeekTitle);
        }
        // The error reads, e.g., "Missing required view with ID:
        // com.zalredor.broilerfarm:id/tvWeekCaret".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds direct references to the eleven text views inside the week analysis card, so callers can
 * fill them without repeated lookups. Both inflate overloads lead into bind. Bind finds each child
 * by ID and passes them to the private constructor, which is the only place an instance is
 * created. The fields are final and set once, so a binding belongs to the single view tree it was
 * built from. If any required view is absent, bind stops at the first gap and throws instead of
 * returning a partly filled binding.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

public final class ItemWeekAnalysisBinding implements ViewBinding {

    /**
     * The inflated layout's root card, exposed only through getRoot so callers attach or recycle
     * this exact view.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Each public TextView field is non-null, because bind refuses to build a binding when any of
     * these views is missing.
     */
    @NonNull
    public final TextView tvActualFcr;

    @NonNull
    public final TextView tvActualFeed;

    @NonNull
    public final TextView tvActualMortality;

    @NonNull
    public final TextView tvActualWeight;

    @NonNull
    public final TextView tvEvaluation;

    @NonNull
    public final TextView tvFcrComparison;

    @NonNull
    public final TextView tvFeedComparison;

    @NonNull
    public final TextView tvMortalityComparison;

    @NonNull
    public final TextView tvStatusBadge;

    @NonNull
    public final TextView tvWeekTitle;

    @NonNull
    public final TextView tvWeightComparison;

    /**
     * Private so every instance passes through bind's checks; it only stores its arguments.
     */
    private ItemWeekAnalysisBinding(
            @NonNull MaterialCardView rootView,
            @NonNull TextView tvActualFcr,
            @NonNull TextView tvActualFeed,
            @NonNull TextView tvActualMortality,
            @NonNull TextView tvActualWeight,
            @NonNull TextView tvEvaluation,
            @NonNull TextView tvFcrComparison,
            @NonNull TextView tvFeedComparison,
            @NonNull TextView tvMortalityComparison,
            @NonNull TextView tvStatusBadge,
            @NonNull TextView tvWeekTitle,
            @NonNull TextView tvWeightComparison) {
        this.rootView = rootView;
        this.tvActualFcr = tvActualFcr;
        this.tvActualFeed = tvActualFeed;
        this.tvActualMortality = tvActualMortality;
        this.tvActualWeight = tvActualWeight;
        this.tvEvaluation = tvEvaluation;
        this.tvFcrComparison = tvFcrComparison;
        this.tvFeedComparison = tvFeedComparison;
        this.tvMortalityComparison = tvMortalityComparison;
        this.tvStatusBadge = tvStatusBadge;
        this.tvWeekTitle = tvWeekTitle;
        this.tvWeightComparison = tvWeightComparison;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeekAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without a parent's layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeekAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are generated for it. Attaching is
        // left false because LayoutInflater would then return the parent instead of the inflated
        // root.
        View root = inflater.inflate(R.layout.item_week_analysis, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeekAnalysisBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it names the first missing
        // view.
        int id;
        // Labeled block: any failed lookup jumps past the return to the error path below. Checks
        // run in the order shown, so if both tvActualFeed and tvEvaluation are absent, only
        // tvActualFeed is reported.
        missingId: {
            id = R.id.tvActualFcr;
            TextView tvActualFcr = ViewBindings.findChildViewById(rootView, id);
            if (tvActualFcr == null) {
                break missingId;
            }

            id = R.id.tvActualFeed;
            TextView tvActualFeed = ViewBindings.findChildViewById(rootView, id);
            if (tvActualFeed == null) {
                break missingId;
            }

            id = R.id.tvActualMortality;
            TextView tvActualMortality = ViewBindings.findChildViewById(rootView, id);
            if (tvActualMortality == null) {
                break missingId;
            }

            id = R.id.tvActualWeight;
            TextView tvActualWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvActualWeight == null) {
                break missingId;
            }

            id = R.id.tvEvaluation;
            TextView tvEvaluation = ViewBindings.findChildViewById(rootView, id);
            if (tvEvaluation == null) {
                break missingId;
            }

            id = R.id.tvFcrComparison;
            TextView tvFcrComparison = ViewBindings.findChildViewById(rootView, id);
            if (tvFcrComparison == null) {
                break missingId;
            }

            id = R.id.tvFeedComparison;
            TextView tvFeedComparison = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedComparison == null) {
                break missingId;
            }

            id = R.id.tvMortalityComparison;
            TextView tvMortalityComparison = ViewBindings.findChildViewById(rootView, id);
            if (tvMortalityComparison == null) {
                break missingId;
            }

            id = R.id.tvStatusBadge;
            TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusBadge == null) {
                break missingId;
            }

            id = R.id.tvWeekTitle;
            TextView tvWeekTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekTitle == null) {
                break missingId;
            }

            id = R.id.tvWeightComparison;
            TextView tvWeightComparison = ViewBindings.findChildViewById(rootView, id);
            if (tvWeightComparison == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast throws ClassCastException
            // if the given root is not a MaterialCardView.
            return new ItemWeekAnalysisBinding((MaterialCardView) rootView, tvActualFcr, tvActualFeed,
                    tvActualMortality, tvActualWeight, tvEvaluation, tvFcrComparison, tvFeedComparison,
                    tvMortalityComparison, tvStatusBadge, tvWeekTitle, tvWeightComparison);
        }
        // The name has the package:type/entry form, e.g. com.zalredor.broilerfarm:id/tvEvaluation if
        // that view was the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure surfaces as an unchecked NullPointerException, which fits the promise that bound
        // fields are never null; callers need no catch, and the app stops unless it is handled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

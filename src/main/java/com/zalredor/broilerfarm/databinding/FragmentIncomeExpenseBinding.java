/*
 * Holds typed references to each view of the income and expense screen, so callers look up each
 * view only once. `inflate` builds the layout from `R.layout.fragment_income_expense` and hands
 * its root to `bind`. `bind` looks up each required child by ID and passes the results to the
 * private constructor, which only stores them. If any child is missing, `bind` stops at the first
 * one not found and throws with that ID's resource name. All fields are final, so a binding stays
 * tied to the one view tree it was bound from.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * View Binding for fragment_income_expense.xml.
 */
public final class FragmentIncomeExpenseBinding implements ViewBinding {

    /**
     * Returned by `getRoot`; `bind` passes the same cast `rootView` object that later also fills
     * `scrollRoot`, so the two fields always refer to one `NestedScrollView`.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Like every public field below, this is set only from the child whose `R.id` matches the
     * field name in `bind`; the binding itself sets no text, listeners or progress values.
     */
    @NonNull
    public final Button btnAddExpense;

    @NonNull
    public final Button btnAddSale;

    @NonNull
    public final MaterialCardView cardBreakdown;

    @NonNull
    public final LinearLayout boxHero;

    /**
     * The `TextView` fields are stored exactly as found; any text shown in them comes from the
     * layout XML until a caller overwrites it.
     */
    @NonNull
    public final TextView tvTotalRevenue;

    @NonNull
    public final TextView tvTotalExpense;

    @NonNull
    public final TextView tvProfitAmount;

    @NonNull
    public final TextView tvProfitPerBird;

    @NonNull
    public final TextView tvProfitPerBirdUnit;

    @NonNull
    public final TextView tvProfitBadge;

    @NonNull
    public final TextView tvProfitBadgeText;

    @NonNull
    public final TextView tvExpTotal;

    @NonNull
    public final TextView tvFeedCost;

    @NonNull
    public final TextView tvChickCost;

    @NonNull
    public final TextView tvMedCost;

    @NonNull
    public final TextView tvHeatingCost;

    @NonNull
    public final TextView tvLaborCost;

    @NonNull
    public final TextView tvMiscCost;

    /**
     * Each `Pct` text view is a separate child from its cost text view with the same prefix;
     * `bind` requires both, so removing either from the layout makes binding fail.
     */
    @NonNull
    public final TextView tvFeedCostPct;

    @NonNull
    public final TextView tvChickCostPct;

    @NonNull
    public final TextView tvMedCostPct;

    @NonNull
    public final TextView tvHeatingCostPct;

    @NonNull
    public final TextView tvLaborCostPct;

    @NonNull
    public final TextView tvMiscCostPct;

    @NonNull
    public final TextView tvExpenseBreakdownTotal;

    /**
     * The rent fields are declared after the other cost rows. `bind` looks up `barRent` together
     * with the other bars but the rent text views near the end, so lookup order and constructor
     * order differ.
     */
    @NonNull
    public final TextView tvRentCost;

    @NonNull
    public final TextView tvRentCostPct;

    @NonNull
    public final ProgressBar barRent;

    /**
     * Only the `RecyclerView` reference is kept; no adapter or layout manager is attached here, so
     * the list shows nothing until a caller sets them.
     */
    @NonNull
    public final RecyclerView rvExpenseList;

    @NonNull
    public final TextView tvSaleTotal;

    @NonNull
    public final RecyclerView rvSaleList;

    @NonNull
    public final TextView tvCostPerBird;

    @NonNull
    public final TextView tvCostPerViss;

    @NonNull
    public final TextView tvPricePerViss;

    // ── Progress bars ─────────────────────────────────────────────────
    @NonNull
    public final ProgressBar barFeed;

    @NonNull
    public final ProgressBar barChick;

    @NonNull
    public final ProgressBar barMed;

    @NonNull
    public final ProgressBar barHeating;

    @NonNull
    public final ProgressBar barLabor;

    @NonNull
    public final ProgressBar barMisc;

    // ── ScrollView ────────────────────────────────────────────────────
    @NonNull
    public final NestedScrollView scrollRoot;

    /**
     * Private, so instances come only from `bind`, which has null-checked every view before
     * calling. The many `TextView` parameters are matched by position. Swapping two arguments in
     * the call in `bind` would still compile but wire the wrong view to a field, so keep the call
     * in step with this parameter list.
     */
    private FragmentIncomeExpenseBinding(
            @NonNull NestedScrollView rootView,
            @NonNull Button btnAddExpense,
            @NonNull Button btnAddSale,
            @NonNull MaterialCardView cardBreakdown,
            @NonNull LinearLayout boxHero,
            @NonNull TextView tvTotalRevenue,
            @NonNull TextView tvTotalExpense,
            @NonNull TextView tvProfitAmount,
            @NonNull TextView tvProfitPerBird,
            @NonNull TextView tvProfitPerBirdUnit,
            @NonNull TextView tvProfitBadge,
            @NonNull TextView tvProfitBadgeText,
            @NonNull TextView tvExpTotal,
            @NonNull TextView tvFeedCost,
            @NonNull TextView tvChickCost,
            @NonNull TextView tvMedCost,
            @NonNull TextView tvHeatingCost,
            @NonNull TextView tvLaborCost,
            @NonNull TextView tvMiscCost,
            @NonNull TextView tvFeedCostPct,
            @NonNull TextView tvChickCostPct,
            @NonNull TextView tvMedCostPct,
            @NonNull TextView tvHeatingCostPct,
            @NonNull TextView tvLaborCostPct,
            @NonNull TextView tvMiscCostPct,
            @NonNull TextView tvExpenseBreakdownTotal,
            @NonNull TextView tvRentCost,
            @NonNull TextView tvRentCostPct,
            @NonNull ProgressBar barRent,
            @NonNull RecyclerView rvExpenseList,
            @NonNull TextView tvSaleTotal,
            @NonNull RecyclerView rvSaleList,
            @NonNull TextView tvCostPerBird,
            @NonNull TextView tvCostPerViss,
            @NonNull TextView tvPricePerViss,
            @NonNull ProgressBar barFeed,
            @NonNull ProgressBar barChick,
            @NonNull ProgressBar barMed,
            @NonNull ProgressBar barHeating,
            @NonNull ProgressBar barLabor,
            @NonNull ProgressBar barMisc,
            @NonNull NestedScrollView scrollRoot) {
        this.rootView = rootView;
        this.btnAddExpense = btnAddExpense;
        this.btnAddSale = btnAddSale;
        this.cardBreakdown = cardBreakdown;
        this.boxHero = boxHero;
        this.tvTotalRevenue = tvTotalRevenue;
        this.tvTotalExpense = tvTotalExpense;
        this.tvProfitAmount = tvProfitAmount;
        this.tvProfitPerBird = tvProfitPerBird;
        this.tvProfitPerBirdUnit = tvProfitPerBirdUnit;
        this.tvProfitBadge = tvProfitBadge;
        this.tvProfitBadgeText = tvProfitBadgeText;
        this.tvExpTotal = tvExpTotal;
        this.tvFeedCost = tvFeedCost;
        this.tvChickCost = tvChickCost;
        this.tvMedCost = tvMedCost;
        this.tvHeatingCost = tvHeatingCost;
        this.tvLaborCost = tvLaborCost;
        this.tvMiscCost = tvMiscCost;
        this.tvFeedCostPct = tvFeedCostPct;
        this.tvChickCostPct = tvChickCostPct;
        this.tvMedCostPct = tvMedCostPct;
        this.tvHeatingCostPct = tvHeatingCostPct;
        this.tvLaborCostPct = tvLaborCostPct;
        this.tvMiscCostPct = tvMiscCostPct;
        this.tvExpenseBreakdownTotal = tvExpenseBreakdownTotal;
        this.tvRentCost = tvRentCost;
        this.tvRentCostPct = tvRentCostPct;
        this.barRent = barRent;
        this.rvExpenseList = rvExpenseList;
        this.tvSaleTotal = tvSaleTotal;
        this.rvSaleList = rvSaleList;
        this.tvCostPerBird = tvCostPerBird;
        this.tvCostPerViss = tvCostPerViss;
        this.tvPricePerViss = tvPricePerViss;
        this.barFeed = barFeed;
        this.barChick = barChick;
        this.barMed = barMed;
        this.barHeating = barHeating;
        this.barLabor = barLabor;
        this.barMisc = barMisc;
        // Receives the same reference as `rootView`, because `bind` passes its cast root for both
        // parameters.
        this.scrollRoot = scrollRoot;
    }

    /**
     * Narrows `ViewBinding`'s `View` return type to `NestedScrollView`, so callers get scroll
     * methods without casting.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout_ attributes that need a parent to build
     * `LayoutParams` are therefore not applied, which matters when the result is later added to a
     * container.
     */
    @NonNull
    public static FragmentIncomeExpenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When `attachToParent` is true, `parent` must be non-null; otherwise `parent.addView` throws
     * a `NullPointerException` after inflation.
     */
    @NonNull
    public static FragmentIncomeExpenseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing `parent` even though nothing is attached yet lets the inflater build
        // `LayoutParams` for the root suited to that parent. Passing `false` makes `inflate`
        // return the layout root instead of the parent.
        View root = inflater.inflate(R.layout.fragment_income_expense, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any `addView`, but the lookups search only below `root`, so
        // attaching does not change what is found.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all the required IDs. The view itself must be a
     * `NestedScrollView`, or the casts below throw `ClassCastException` instead of the missing-ID
     * error.
     */
    @NonNull
    public static FragmentIncomeExpenseBinding bind(@NonNull View rootView) {
        // Set just before each `break`, so it is definitely assigned when read after the block. It
        // holds the resource ID of the first lookup that came back null.
        int id;
        // A labelled block replaces a chain of nested ifs. Finishing normally always ends in the
        // `return` inside it, so the code after the block runs only on failure. Example: if every
        // view up to `tvMedCost` is found but `tvMedCost` is not, `id` becomes `R.id.tvMedCost`,
        // the remaining lookups are skipped, and the exception names that ID.
        missingId:
        {
            // `findChildViewById` searches the descendants of `rootView`. Its generic return type
            // is cast to the declared type at assignment, so a view of the wrong class under this
            // ID throws `ClassCastException`, not the missing-view error.
            ProgressBar barChick = ViewBindings.findChildViewById(rootView, R.id.barChick);
            if (barChick == null) { id = R.id.barChick; break missingId; }

            ProgressBar barFeed = ViewBindings.findChildViewById(rootView, R.id.barFeed);
            if (barFeed == null) { id = R.id.barFeed; break missingId; }

            ProgressBar barHeating = ViewBindings.findChildViewById(rootView, R.id.barHeating);
            if (barHeating == null) { id = R.id.barHeating; break missingId; }

            ProgressBar barLabor = ViewBindings.findChildViewById(rootView, R.id.barLabor);
            if (barLabor == null) { id = R.id.barLabor; break missingId; }

            ProgressBar barMed = ViewBindings.findChildViewById(rootView, R.id.barMed);
            if (barMed == null) { id = R.id.barMed; break missingId; }

            ProgressBar barMisc = ViewBindings.findChildViewById(rootView, R.id.barMisc);
            if (barMisc == null) { id = R.id.barMisc; break missingId; }

            ProgressBar barRent = ViewBindings.findChildViewById(rootView, R.id.barRent);
            if (barRent == null) { id = R.id.barRent; break missingId; }

            // A view with this ID that is not a `LinearLayout` fails the assignment cast here,
            // even though the lookup itself found a view.
            LinearLayout boxHero = ViewBindings.findChildViewById(rootView, R.id.boxHero);
            if (boxHero == null) { id = R.id.boxHero; break missingId; }

            Button btnAddExpense = ViewBindings.findChildViewById(rootView, R.id.btnAddExpense);
            if (btnAddExpense == null) { id = R.id.btnAddExpense; break missingId; }

            Button btnAddSale = ViewBindings.findChildViewById(rootView, R.id.btnAddSale);
            if (btnAddSale == null) { id = R.id.btnAddSale; break missingId; }

            // The layout must declare this ID on a `MaterialCardView` or a subclass of it, for the
            // same cast reason.
            MaterialCardView cardBreakdown = ViewBindings.findChildViewById(rootView, R.id.cardBreakdown);
            if (cardBreakdown == null) { id = R.id.cardBreakdown; break missingId; }

            RecyclerView rvExpenseList = ViewBindings.findChildViewById(rootView, R.id.rvExpenseList);
            if (rvExpenseList == null) { id = R.id.rvExpenseList; break missingId; }

            RecyclerView rvSaleList = ViewBindings.findChildViewById(rootView, R.id.rvSaleList);
            if (rvSaleList == null) { id = R.id.rvSaleList; break missingId; }

            // The root view itself is the scroll container
            NestedScrollView scrollRoot = (NestedScrollView) rootView;

            // The text view lookups run only after the root cast on the line above has succeeded,
            // so a non-scroll root fails before any of them.
            TextView tvChickCost = ViewBindings.findChildViewById(rootView, R.id.tvChickCost);
            if (tvChickCost == null) { id = R.id.tvChickCost; break missingId; }

            TextView tvChickCostPct = ViewBindings.findChildViewById(rootView, R.id.tvChickCostPct);
            if (tvChickCostPct == null) { id = R.id.tvChickCostPct; break missingId; }

            TextView tvCostPerBird = ViewBindings.findChildViewById(rootView, R.id.tvCostPerBird);
            if (tvCostPerBird == null) { id = R.id.tvCostPerBird; break missingId; }

            TextView tvCostPerViss = ViewBindings.findChildViewById(rootView, R.id.tvCostPerViss);
            if (tvCostPerViss == null) { id = R.id.tvCostPerViss; break missingId; }

            TextView tvExpTotal = ViewBindings.findChildViewById(rootView, R.id.tvExpTotal);
            if (tvExpTotal == null) { id = R.id.tvExpTotal; break missingId; }

            // The call is split across lines only for length; it behaves the same as the
            // single-line lookups around it.
            TextView tvExpenseBreakdownTotal = ViewBindings
                    .findChildViewById(rootView, R.id.tvExpenseBreakdownTotal);
            if (tvExpenseBreakdownTotal == null) {
                id = R.id.tvExpenseBreakdownTotal; break missingId;
            }

            TextView tvFeedCost = ViewBindings.findChildViewById(rootView, R.id.tvFeedCost);
            if (tvFeedCost == null) { id = R.id.tvFeedCost; break missingId; }

            TextView tvFeedCostPct = ViewBindings.findChildViewById(rootView, R.id.tvFeedCostPct);
            if (tvFeedCostPct == null) { id = R.id.tvFeedCostPct; break missingId; }

            TextView tvHeatingCost = ViewBindings.findChildViewById(rootView, R.id.tvHeatingCost);
            if (tvHeatingCost == null) { id = R.id.tvHeatingCost; break missingId; }

            TextView tvHeatingCostPct = ViewBindings
                    .findChildViewById(rootView, R.id.tvHeatingCostPct);
            if (tvHeatingCostPct == null) { id = R.id.tvHeatingCostPct; break missingId; }

            TextView tvLaborCost = ViewBindings.findChildViewById(rootView, R.id.tvLaborCost);
            if (tvLaborCost == null) { id = R.id.tvLaborCost; break missingId; }

            TextView tvLaborCostPct = ViewBindings.findChildViewById(rootView, R.id.tvLaborCostPct);
            if (tvLaborCostPct == null) { id = R.id.tvLaborCostPct; break missingId; }

            TextView tvMedCost = ViewBindings.findChildViewById(rootView, R.id.tvMedCost);
            if (tvMedCost == null) { id = R.id.tvMedCost; break missingId; }

            TextView tvMedCostPct = ViewBindings.findChildViewById(rootView, R.id.tvMedCostPct);
            if (tvMedCostPct == null) { id = R.id.tvMedCostPct; break missingId; }

            TextView tvMiscCost = ViewBindings.findChildViewById(rootView, R.id.tvMiscCost);
            if (tvMiscCost == null) { id = R.id.tvMiscCost; break missingId; }

            TextView tvMiscCostPct = ViewBindings.findChildViewById(rootView, R.id.tvMiscCostPct);
            if (tvMiscCostPct == null) { id = R.id.tvMiscCostPct; break missingId; }

            // Once all earlier lookups have succeeded, a missing `tvPricePerViss` is reported even
            // if several later IDs are also missing.
            TextView tvPricePerViss = ViewBindings.findChildViewById(rootView, R.id.tvPricePerViss);
            if (tvPricePerViss == null) { id = R.id.tvPricePerViss; break missingId; }

            TextView tvProfitAmount = ViewBindings.findChildViewById(rootView, R.id.tvProfitAmount);
            if (tvProfitAmount == null) { id = R.id.tvProfitAmount; break missingId; }

            TextView tvProfitBadge = ViewBindings.findChildViewById(rootView, R.id.tvProfitBadge);
            if (tvProfitBadge == null) { id = R.id.tvProfitBadge; break missingId; }

            TextView tvProfitBadgeText = ViewBindings
                    .findChildViewById(rootView, R.id.tvProfitBadgeText);
            if (tvProfitBadgeText == null) { id = R.id.tvProfitBadgeText; break missingId; }

            TextView tvProfitPerBird = ViewBindings.findChildViewById(rootView, R.id.tvProfitPerBird);
            if (tvProfitPerBird == null) { id = R.id.tvProfitPerBird; break missingId; }

            TextView tvProfitPerBirdUnit = ViewBindings
                    .findChildViewById(rootView, R.id.tvProfitPerBirdUnit);
            if (tvProfitPerBirdUnit == null) { id = R.id.tvProfitPerBirdUnit; break missingId; }

            TextView tvRentCost = ViewBindings.findChildViewById(rootView, R.id.tvRentCost);
            if (tvRentCost == null) { id = R.id.tvRentCost; break missingId; }

            TextView tvRentCostPct = ViewBindings.findChildViewById(rootView, R.id.tvRentCostPct);
            if (tvRentCostPct == null) { id = R.id.tvRentCostPct; break missingId; }

            TextView tvSaleTotal = ViewBindings.findChildViewById(rootView, R.id.tvSaleTotal);
            if (tvSaleTotal == null) { id = R.id.tvSaleTotal; break missingId; }

            TextView tvTotalExpense = ViewBindings.findChildViewById(rootView, R.id.tvTotalExpense);
            if (tvTotalExpense == null) { id = R.id.tvTotalExpense; break missingId; }

            TextView tvTotalRevenue = ViewBindings.findChildViewById(rootView, R.id.tvTotalRevenue);
            if (tvTotalRevenue == null) { id = R.id.tvTotalRevenue; break missingId; }

            // `rootView` is cast again here and passed alongside `scrollRoot`, which came from the
            // same cast, so `getRoot()` and `scrollRoot` return one object.
            return new FragmentIncomeExpenseBinding(
                    (NestedScrollView) rootView,
                    btnAddExpense,
                    btnAddSale,
                    cardBreakdown,
                    boxHero,
                    tvTotalRevenue,
                    tvTotalExpense,
                    tvProfitAmount,
                    tvProfitPerBird,
                    tvProfitPerBirdUnit,
                    tvProfitBadge,
                    tvProfitBadgeText,
                    tvExpTotal,
                    tvFeedCost,
                    tvChickCost,
                    tvMedCost,
                    tvHeatingCost,
                    tvLaborCost,
                    tvMiscCost,
                    tvFeedCostPct,
                    tvChickCostPct,
                    tvMedCostPct,
                    tvHeatingCostPct,
                    tvLaborCostPct,
                    tvMiscCostPct,
                    tvExpenseBreakdownTotal,
                    tvRentCost,
                    tvRentCostPct,
                    barRent,
                    rvExpenseList,
                    tvSaleTotal,
                    rvSaleList,
                    tvCostPerBird,
                    tvCostPerViss,
                    tvPricePerViss,
                    barFeed,
                    barChick,
                    barMed,
                    barHeating,
                    barLabor,
                    barMisc,
                    scrollRoot);
        }
        // Reached only through a `break`. `getResourceName` turns the int ID into its
        // package:type/name form, so the message names the missing view, for example ending in
        // id/tvMedCost. An ID unknown to these resources would make this call throw
        // `Resources.NotFoundException` instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps `bind`'s `@NonNull` contract, so callers never
        // receive a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

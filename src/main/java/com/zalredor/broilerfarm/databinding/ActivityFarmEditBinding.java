/*
 * Wraps the inflated activity_farm_edit view tree and hands out typed references to its widgets,
 * so callers need no repeated id lookups. Callers get an instance either through inflate, which
 * inflates the layout and passes its root to bind, or by calling bind directly on a root they
 * already have. bind looks up every field's id first and only then runs the private constructor.
 * As a result, an instance either holds a complete set of non-null views or is never created at
 * all.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalredor.broilerfarm.R;

// ViewBinding for activity_farm_edit layout

public final class ActivityFarmEditBinding implements ViewBinding {
    /**
     * Kept private and typed as NestedScrollView so getRoot can return the concrete class. bind
     * casts the root to this type, so a root of another class fails there with a
     * ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnDelete;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final TextInputEditText etCustomCompany;

    @NonNull
    public final TextInputEditText etFarmName;

    @NonNull
    public final TextInputEditText etStartCount;

    @NonNull
    public final TextInputEditText etStartDate;

    @NonNull
    public final Spinner spinCompany;

    @NonNull
    public final Spinner spinFarmType;

    @NonNull
    public final TextInputLayout tilCustomCompany;

    @NonNull
    public final TextView tvCompanyLabel;

    @NonNull
    public final TextView tvEditTitle;

    @NonNull
    public final TextView tvTypeNotice;

    /**
     * Private, so bind is the only caller, and bind has already checked all thirteen arguments
     * before this runs; each public field is assigned exactly once here.
     */
    private ActivityFarmEditBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnDelete,
            @NonNull MaterialButton btnSave, @NonNull TextInputEditText etCustomCompany,
            @NonNull TextInputEditText etFarmName, @NonNull TextInputEditText etStartCount,
            @NonNull TextInputEditText etStartDate, @NonNull Spinner spinCompany, @NonNull Spinner spinFarmType,
            @NonNull TextInputLayout tilCustomCompany, @NonNull TextView tvCompanyLabel, @NonNull TextView tvEditTitle,
            @NonNull TextView tvTypeNotice) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.etCustomCompany = etCustomCompany;
        this.etFarmName = etFarmName;
        this.etStartCount = etStartCount;
        this.etStartDate = etStartDate;
        this.spinCompany = spinCompany;
        this.spinFarmType = spinFarmType;
        this.tilCustomCompany = tilCustomCompany;
        this.tvCompanyLabel = tvCompanyLabel;
        this.tvEditTitle = tvEditTitle;
        this.tvTypeNotice = tvTypeNotice;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFarmEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to generate layout params from, and the
        // root is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFarmEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root gets layout params suited to it, but attachToRoot stays
        // false so the inflater returns the layout's own root rather than the parent; attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.activity_farm_edit, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. Since parent is dereferenced here, callers
            // asking for attachment must pass a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFarmEditBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, reported if it is missing
        int id = R.id.btnDelete;
        // Any failed lookup breaks past the return, leaving id set to the id that was not found.
        // Views are checked in declaration order, so only the first missing one is reported: with
        // btnSave and tvTypeNotice both absent, the message names btnSave.
        missingId: {
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and yields null when nothing matches.
            MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etCustomCompany;
            TextInputEditText etCustomCompany = ViewBindings.findChildViewById(rootView, id);
            if (etCustomCompany == null) {
                break missingId;
            }

            id = R.id.etFarmName;
            TextInputEditText etFarmName = ViewBindings.findChildViewById(rootView, id);
            if (etFarmName == null) {
                break missingId;
            }

            id = R.id.etStartCount;
            TextInputEditText etStartCount = ViewBindings.findChildViewById(rootView, id);
            if (etStartCount == null) {
                break missingId;
            }

            id = R.id.etStartDate;
            TextInputEditText etStartDate = ViewBindings.findChildViewById(rootView, id);
            if (etStartDate == null) {
                break missingId;
            }

            id = R.id.spinCompany;
            Spinner spinCompany = ViewBindings.findChildViewById(rootView, id);
            if (spinCompany == null) {
                break missingId;
            }

            id = R.id.spinFarmType;
            Spinner spinFarmType = ViewBindings.findChildViewById(rootView, id);
            if (spinFarmType == null) {
                break missingId;
            }

            id = R.id.tilCustomCompany;
            TextInputLayout tilCustomCompany = ViewBindings.findChildViewById(rootView, id);
            if (tilCustomCompany == null) {
                break missingId;
            }

            id = R.id.tvCompanyLabel;
            TextView tvCompanyLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyLabel == null) {
                break missingId;
            }

            id = R.id.tvEditTitle;
            TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTitle == null) {
                break missingId;
            }

            id = R.id.tvTypeNotice;
            TextView tvTypeNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeNotice == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeeded, so no constructor argument can be
            // null.
            return new ActivityFarmEditBinding((NestedScrollView) rootView, btnDelete, btnSave, etCustomCompany,
                    etFarmName, etStartCount, etStartDate, spinCompany, spinFarmType, tilCustomCompany,
                    tvCompanyLabel, tvEditTitle, tvTypeNotice);
        }
        // Converts the numeric id into its full resource name for the message. The label missingId
        // and this local share a name but live in separate Java namespaces, so they do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

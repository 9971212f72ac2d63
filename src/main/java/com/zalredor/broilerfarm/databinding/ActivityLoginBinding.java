/*
 * Wraps the activity_login view tree, whose root is a ScrollView, and exposes its buttons, text
 * fields, their TextInputLayout containers and several TextViews as final public fields. inflate
 * creates the tree and passes its root to bind, and bind can also be applied to an already
 * inflated root. bind resolves each id in turn and constructs the binding only when all thirteen
 * are present. If any is absent, it throws an exception naming the first missing id, so an
 * instance never holds a null field.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalredor.broilerfarm.R;

// ViewBinding for activity_login layout

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Private and typed as ScrollView. bind casts the root to this class, so a root of any other
     * class fails with a ClassCastException there.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnPrimaryAction;

    @NonNull
    public final TextInputEditText etConfirmPassword;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final TextInputLayout layoutConfirmPassword;

    @NonNull
    public final TextInputLayout layoutEmail;

    @NonNull
    public final TextInputLayout layoutPassword;

    @NonNull
    public final TextView tabLogin;

    @NonNull
    public final TextView tabSignUp;

    @NonNull
    public final TextView tvForgotPassword;

    @NonNull
    public final TextView tvModeSubtitle;

    @NonNull
    public final TextView tvSwitchMode;

    /**
     * Private, so bind is the only entry point. All fourteen arguments are checked non-null before
     * this call, and each field is set exactly once.
     */
    private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnPrimaryAction, @NonNull TextInputEditText etConfirmPassword,
            @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
            @NonNull TextInputLayout layoutConfirmPassword, @NonNull TextInputLayout layoutEmail,
            @NonNull TextInputLayout layoutPassword, @NonNull TextView tabLogin, @NonNull TextView tabSignUp,
            @NonNull TextView tvForgotPassword, @NonNull TextView tvModeSubtitle, @NonNull TextView tvSwitchMode) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnPrimaryAction = btnPrimaryAction;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.layoutConfirmPassword = layoutConfirmPassword;
        this.layoutEmail = layoutEmail;
        this.layoutPassword = layoutPassword;
        this.tabLogin = tabLogin;
        this.tabSignUp = tabSignUp;
        this.tvForgotPassword = tvForgotPassword;
        this.tvModeSubtitle = tvModeSubtitle;
        this.tvSwitchMode = tvSwitchMode;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and receives no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is supplied for layout params, but attachToRoot is false so the call returns
        // the layout root itself; attaching happens in the next step.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and parent is dereferenced here, so
            // requesting attachment requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, reported if it is missing
        int id = R.id.btnCancel;
        // A failed lookup breaks out of this block with id still holding the id that was missing,
        // and the code after the block reports it. The order is fixed, so with btnCancel and
        // tvSwitchMode both absent, only btnCancel is named.
        missingId: {
            // findChildViewById searches the root's descendants, not the root, and returns null on
            // no match.
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnPrimaryAction;
            MaterialButton btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimaryAction == null) {
                break missingId;
            }

            id = R.id.etConfirmPassword;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            // Each TextInputLayout is found by its own id, separately from the edit field fetched
            // earlier, so the layout must give the container and the field distinct ids.
            id = R.id.layoutConfirmPassword;
            TextInputLayout layoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutConfirmPassword == null) {
                break missingId;
            }

            id = R.id.layoutEmail;
            TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmail == null) {
                break missingId;
            }

            id = R.id.layoutPassword;
            TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break missingId;
            }

            id = R.id.tabLogin;
            TextView tabLogin = ViewBindings.findChildViewById(rootView, id);
            if (tabLogin == null) {
                break missingId;
            }

            id = R.id.tabSignUp;
            TextView tabSignUp = ViewBindings.findChildViewById(rootView, id);
            if (tabSignUp == null) {
                break missingId;
            }

            id = R.id.tvForgotPassword;
            TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }

            id = R.id.tvModeSubtitle;
            TextView tvModeSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvModeSubtitle == null) {
                break missingId;
            }

            id = R.id.tvSwitchMode;
            TextView tvSwitchMode = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchMode == null) {
                break missingId;
            }

            // All thirteen lookups succeeded, so every constructor argument is non-null.
            return new ActivityLoginBinding((ScrollView) rootView, btnCancel, btnPrimaryAction, etConfirmPassword,
                    etEmail, etPassword, layoutConfirmPassword, layoutEmail, layoutPassword, tabLogin, tabSignUp,
                    tvForgotPassword, tvModeSubtitle, tvSwitchMode);
        }
        // Converts the recorded id to its full resource name, and the exception message appends
        // that name to a fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the settings screen layout, whose root is a ScrollView, and
 * exposes cards, buttons, panels, text fields, a Spinner and labels as public fields. Callers get
 * an instance from either inflate overload, which inflates the layout and then calls bind, or by
 * passing a view they have already inflated straight to bind. bind looks up each id below the root
 * in a fixed order and throws NullPointerException naming the first one it cannot find, so an
 * instance exists only when every field has been found. All fields are final and are set once in
 * the private constructor.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalredor.broilerfarm.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root. The child
 * views are public final fields rather than getters, so reading one is a plain field access with
 * no lookup.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Private and reached through getRoot. bind fills it by casting its argument, so a layout
     * whose top element is not a ScrollView fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The three back controls are typed as TextView, not MaterialButton, so only TextView members
     * are available on them without a cast. Click listeners still work, because setOnClickListener
     * belongs to every View.
     */
    @NonNull
    public final TextView btnBackFromAccount;

    @NonNull
    public final TextView btnBackFromBackup;

    @NonNull
    public final TextView btnBackFromLanguage;

    /**
     * If the layout puts one of these ids on a widget that is not a MaterialButton, the cast
     * implied by the typed lookup in bind throws ClassCastException. It does not reach the
     * missing-view path.
     */
    @NonNull
    public final MaterialButton btnChangePassword;

    @NonNull
    public final MaterialButton btnSettingsAccount;

    @NonNull
    public final MaterialButton btnSettingsBackupAll;

    @NonNull
    public final MaterialButton btnSettingsBackupExcel;

    @NonNull
    public final MaterialButton btnSettingsBackupJson;

    @NonNull
    public final MaterialButton btnSettingsRestore;

    @NonNull
    public final MaterialButton btnSettingsTheme;

    /**
     * bind checks only that each of the four cards exists and has this type, not its visibility or
     * contents.
     */
    @NonNull
    public final MaterialCardView cardMenuAccount;

    @NonNull
    public final MaterialCardView cardMenuBackup;

    @NonNull
    public final MaterialCardView cardMenuLanguage;

    @NonNull
    public final MaterialCardView cardMenuTheme;

    /**
     * These are the three editable password fields. Their TextInputLayout wrappers are separate
     * fields further down, so reading the typed text uses these fields while decorating a field
     * uses the til fields.
     */
    @NonNull
    public final TextInputEditText etConfirmPassword;

    @NonNull
    public final TextInputEditText etCurrentPassword;

    @NonNull
    public final TextInputEditText etNewPassword;

    /**
     * The containers are looked up like any other view, so code can show or hide the menu and each
     * panel by reference. None of them is shown or hidden here.
     */
    @NonNull
    public final LinearLayout layoutSettingsMainMenu;

    @NonNull
    public final LinearLayout panelAccount;

    @NonNull
    public final LinearLayout panelBackup;

    @NonNull
    public final LinearLayout panelLanguage;

    @NonNull
    public final LinearLayout rowLangEn;

    @NonNull
    public final LinearLayout rowLangMy;

    /**
     * No adapter or selection is set here. The Spinner holds only what the layout declares until
     * the caller supplies items.
     */
    @NonNull
    public final Spinner spBackupFarm;

    @NonNull
    public final TextInputLayout tilConfirmPassword;

    @NonNull
    public final TextInputLayout tilCurrentPassword;

    @NonNull
    public final TextInputLayout tilNewPassword;

    /**
     * Like every field, these labels and headers are non-null once bind succeeds, so callers need
     * no null checks before setting text.
     */
    @NonNull
    public final TextView tvBackupSelectFarmLabel;

    @NonNull
    public final TextView tvChangePwdHeader;

    @NonNull
    public final TextView tvCheckEn;

    @NonNull
    public final TextView tvCheckMy;

    @NonNull
    public final TextView tvLangEnLabel;

    @NonNull
    public final TextView tvLangMyLabel;

    @NonNull
    public final TextView tvLanguageSelectHeader;

    @NonNull
    public final TextView tvMenuAccountSub;

    @NonNull
    public final TextView tvMenuAccountTitle;

    @NonNull
    public final TextView tvMenuBackupSub;

    @NonNull
    public final TextView tvMenuBackupTitle;

    @NonNull
    public final TextView tvMenuLanguageSub;

    @NonNull
    public final TextView tvMenuLanguageTitle;

    @NonNull
    public final TextView tvMenuThemeSub;

    @NonNull
    public final TextView tvMenuThemeTitle;

    @NonNull
    public final TextView tvPanelAccountHeader;

    @NonNull
    public final TextView tvPanelBackupHeader;

    @NonNull
    public final TextView tvSettingsAccount;

    @NonNull
    public final TextView tvSettingsAccountStatus;

    @NonNull
    public final TextView tvSettingsBackupQuota;

    @NonNull
    public final TextView tvSettingsHeaderTitle;

    /**
     * Private so that bind is the only caller, which guarantees each argument was found non-null
     * before it arrives. The constructor checks nothing and only stores its arguments.
     */
    private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView btnBackFromAccount,
            @NonNull TextView btnBackFromBackup, @NonNull TextView btnBackFromLanguage,
            @NonNull MaterialButton btnChangePassword, @NonNull MaterialButton btnSettingsAccount,
            @NonNull MaterialButton btnSettingsBackupAll, @NonNull MaterialButton btnSettingsBackupExcel,
            @NonNull MaterialButton btnSettingsBackupJson, @NonNull MaterialButton btnSettingsRestore,
            @NonNull MaterialButton btnSettingsTheme, @NonNull MaterialCardView cardMenuAccount,
            @NonNull MaterialCardView cardMenuBackup, @NonNull MaterialCardView cardMenuLanguage,
            @NonNull MaterialCardView cardMenuTheme, @NonNull TextInputEditText etConfirmPassword,
            @NonNull TextInputEditText etCurrentPassword, @NonNull TextInputEditText etNewPassword,
            @NonNull LinearLayout layoutSettingsMainMenu, @NonNull LinearLayout panelAccount,
            @NonNull LinearLayout panelBackup, @NonNull LinearLayout panelLanguage, @NonNull LinearLayout rowLangEn,
            @NonNull LinearLayout rowLangMy, @NonNull Spinner spBackupFarm,
            @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilCurrentPassword,
            @NonNull TextInputLayout tilNewPassword, @NonNull TextView tvBackupSelectFarmLabel,
            @NonNull TextView tvChangePwdHeader, @NonNull TextView tvCheckEn, @NonNull TextView tvCheckMy,
            @NonNull TextView tvLangEnLabel, @NonNull TextView tvLangMyLabel,
            @NonNull TextView tvLanguageSelectHeader, @NonNull TextView tvMenuAccountSub,
            @NonNull TextView tvMenuAccountTitle, @NonNull TextView tvMenuBackupSub,
            @NonNull TextView tvMenuBackupTitle, @NonNull TextView tvMenuLanguageSub,
            @NonNull TextView tvMenuLanguageTitle, @NonNull TextView tvMenuThemeSub,
            @NonNull TextView tvMenuThemeTitle, @NonNull TextView tvPanelAccountHeader,
            @NonNull TextView tvPanelBackupHeader, @NonNull TextView tvSettingsAccount,
            @NonNull TextView tvSettingsAccountStatus, @NonNull TextView tvSettingsBackupQuota,
            @NonNull TextView tvSettingsHeaderTitle) {
        // Every field is final, so each must be assigned exactly once here. Adding a view means
        // adding a field, a parameter, this assignment, a lookup in bind and an argument, with the
        // arguments in matching positional order.
        this.rootView = rootView;
        this.btnBackFromAccount = btnBackFromAccount;
        this.btnBackFromBackup = btnBackFromBackup;
        this.btnBackFromLanguage = btnBackFromLanguage;
        this.btnChangePassword = btnChangePassword;
        this.btnSettingsAccount = btnSettingsAccount;
        this.btnSettingsBackupAll = btnSettingsBackupAll;
        this.btnSettingsBackupExcel = btnSettingsBackupExcel;
        this.btnSettingsBackupJson = btnSettingsBackupJson;
        this.btnSettingsRestore = btnSettingsRestore;
        this.btnSettingsTheme = btnSettingsTheme;
        this.cardMenuAccount = cardMenuAccount;
        this.cardMenuBackup = cardMenuBackup;
        this.cardMenuLanguage = cardMenuLanguage;
        this.cardMenuTheme = cardMenuTheme;
        this.etConfirmPassword = etConfirmPassword;
        this.etCurrentPassword = etCurrentPassword;
        this.etNewPassword = etNewPassword;
        this.layoutSettingsMainMenu = layoutSettingsMainMenu;
        this.panelAccount = panelAccount;
        this.panelBackup = panelBackup;
        this.panelLanguage = panelLanguage;
        this.rowLangEn = rowLangEn;
        this.rowLangMy = rowLangMy;
        this.spBackupFarm = spBackupFarm;
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilCurrentPassword = tilCurrentPassword;
        this.tilNewPassword = tilNewPassword;
        this.tvBackupSelectFarmLabel = tvBackupSelectFarmLabel;
        this.tvChangePwdHeader = tvChangePwdHeader;
        this.tvCheckEn = tvCheckEn;
        this.tvCheckMy = tvCheckMy;
        this.tvLangEnLabel = tvLangEnLabel;
        this.tvLangMyLabel = tvLangMyLabel;
        this.tvLanguageSelectHeader = tvLanguageSelectHeader;
        this.tvMenuAccountSub = tvMenuAccountSub;
        this.tvMenuAccountTitle = tvMenuAccountTitle;
        this.tvMenuBackupSub = tvMenuBackupSub;
        this.tvMenuBackupTitle = tvMenuBackupTitle;
        this.tvMenuLanguageSub = tvMenuLanguageSub;
        this.tvMenuLanguageTitle = tvMenuLanguageTitle;
        this.tvMenuThemeSub = tvMenuThemeSub;
        this.tvMenuThemeTitle = tvMenuThemeTitle;
        this.tvPanelAccountHeader = tvPanelAccountHeader;
        this.tvPanelBackupHeader = tvPanelBackupHeader;
        this.tvSettingsAccount = tvSettingsAccount;
        this.tvSettingsAccountStatus = tvSettingsAccountStatus;
        this.tvSettingsBackupQuota = tvSettingsBackupQuota;
        this.tvSettingsHeaderTitle = tvSettingsHeaderTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView stored at construction, the same object on every call. The return
        // type narrows View to ScrollView so callers can scroll without casting.
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attachment, so the inflater has no parent to build layout
        // params from. Root-element layout attributes that need a parent are therefore not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand afterwards. With true,
        // LayoutInflater returns the parent rather than the inflated root, and bind would then
        // search and cast the wrong view. Passing parent still lets the inflater build matching
        // layout params.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment. If an id is missing, the exception propagates while
        // the inflated root is already a child of parent.
        return bind(root);
    }

    /**
     * Does not inflate or attach anything; it only looks up ids below rootView, so it also serves
     * a view inflated elsewhere. The lookup order matters only for which id is reported when
     * several are missing.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so that its id can be reported.
        int id;
        // A labelled block is used instead of nested ifs. Each break skips the return and lands on
        // the error path, and the block cannot end normally because its last statement returns.
        missingId: {
            // Each step repeats the same pattern: assign id, look it up, break on null. A new step
            // that skipped the assignment would report the previous view's id when it fails.
            id = R.id.btnBackFromAccount;
            TextView btnBackFromAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnBackFromAccount == null) {
                break missingId;
            }

            id = R.id.btnBackFromBackup;
            TextView btnBackFromBackup = ViewBindings.findChildViewById(rootView, id);
            if (btnBackFromBackup == null) {
                break missingId;
            }

            id = R.id.btnBackFromLanguage;
            TextView btnBackFromLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnBackFromLanguage == null) {
                break missingId;
            }

            // The lookups run in field declaration order, which is sorted by name rather than by
            // position in the layout. The reported id is the first missing one in that name order.
            id = R.id.btnChangePassword;
            MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.btnSettingsAccount;
            MaterialButton btnSettingsAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnSettingsAccount == null) {
                break missingId;
            }

            id = R.id.btnSettingsBackupAll;
            MaterialButton btnSettingsBackupAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSettingsBackupAll == null) {
                break missingId;
            }

            id = R.id.btnSettingsBackupExcel;
            MaterialButton btnSettingsBackupExcel = ViewBindings.findChildViewById(rootView, id);
            if (btnSettingsBackupExcel == null) {
                break missingId;
            }

            id = R.id.btnSettingsBackupJson;
            MaterialButton btnSettingsBackupJson = ViewBindings.findChildViewById(rootView, id);
            if (btnSettingsBackupJson == null) {
                break missingId;
            }

            id = R.id.btnSettingsRestore;
            MaterialButton btnSettingsRestore = ViewBindings.findChildViewById(rootView, id);
            if (btnSettingsRestore == null) {
                break missingId;
            }

            id = R.id.btnSettingsTheme;
            MaterialButton btnSettingsTheme = ViewBindings.findChildViewById(rootView, id);
            if (btnSettingsTheme == null) {
                break missingId;
            }

            // The card lookups follow the same pattern. A wrong widget type here surfaces as
            // ClassCastException on the assignment, never as a missing-view report.
            id = R.id.cardMenuAccount;
            MaterialCardView cardMenuAccount = ViewBindings.findChildViewById(rootView, id);
            if (cardMenuAccount == null) {
                break missingId;
            }

            id = R.id.cardMenuBackup;
            MaterialCardView cardMenuBackup = ViewBindings.findChildViewById(rootView, id);
            if (cardMenuBackup == null) {
                break missingId;
            }

            id = R.id.cardMenuLanguage;
            MaterialCardView cardMenuLanguage = ViewBindings.findChildViewById(rootView, id);
            if (cardMenuLanguage == null) {
                break missingId;
            }

            id = R.id.cardMenuTheme;
            MaterialCardView cardMenuTheme = ViewBindings.findChildViewById(rootView, id);
            if (cardMenuTheme == null) {
                break missingId;
            }

            // The edit fields are searched before their wrappers. If both etNewPassword and
            // tilNewPassword are absent, etNewPassword is the id reported.
            id = R.id.etConfirmPassword;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.etCurrentPassword;
            TextInputEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (etCurrentPassword == null) {
                break missingId;
            }

            id = R.id.etNewPassword;
            TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            // The main menu and the panels are required like every other view. Removing one from
            // the layout makes every bind call fail rather than leaving that field unset.
            id = R.id.layoutSettingsMainMenu;
            LinearLayout layoutSettingsMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsMainMenu == null) {
                break missingId;
            }

            id = R.id.panelAccount;
            LinearLayout panelAccount = ViewBindings.findChildViewById(rootView, id);
            if (panelAccount == null) {
                break missingId;
            }

            id = R.id.panelBackup;
            LinearLayout panelBackup = ViewBindings.findChildViewById(rootView, id);
            if (panelBackup == null) {
                break missingId;
            }

            id = R.id.panelLanguage;
            LinearLayout panelLanguage = ViewBindings.findChildViewById(rootView, id);
            if (panelLanguage == null) {
                break missingId;
            }

            id = R.id.rowLangEn;
            LinearLayout rowLangEn = ViewBindings.findChildViewById(rootView, id);
            if (rowLangEn == null) {
                break missingId;
            }

            id = R.id.rowLangMy;
            LinearLayout rowLangMy = ViewBindings.findChildViewById(rootView, id);
            if (rowLangMy == null) {
                break missingId;
            }

            id = R.id.spBackupFarm;
            // Typed as Spinner, so any Spinner subclass declared under this id passes the cast,
            // while any other widget class throws ClassCastException.
            Spinner spBackupFarm = ViewBindings.findChildViewById(rootView, id);
            if (spBackupFarm == null) {
                break missingId;
            }

            id = R.id.tilConfirmPassword;
            TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilConfirmPassword == null) {
                break missingId;
            }

            id = R.id.tilCurrentPassword;
            TextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilCurrentPassword == null) {
                break missingId;
            }

            id = R.id.tilNewPassword;
            TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilNewPassword == null) {
                break missingId;
            }

            // All remaining lookups are typed as TextView, so any TextView subclass in the layout
            // satisfies them, including a Button.
            id = R.id.tvBackupSelectFarmLabel;
            TextView tvBackupSelectFarmLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBackupSelectFarmLabel == null) {
                break missingId;
            }

            id = R.id.tvChangePwdHeader;
            TextView tvChangePwdHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePwdHeader == null) {
                break missingId;
            }

            id = R.id.tvCheckEn;
            TextView tvCheckEn = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckEn == null) {
                break missingId;
            }

            id = R.id.tvCheckMy;
            TextView tvCheckMy = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckMy == null) {
                break missingId;
            }

            id = R.id.tvLangEnLabel;
            TextView tvLangEnLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLangEnLabel == null) {
                break missingId;
            }

            id = R.id.tvLangMyLabel;
            TextView tvLangMyLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLangMyLabel == null) {
                break missingId;
            }

            id = R.id.tvLanguageSelectHeader;
            TextView tvLanguageSelectHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageSelectHeader == null) {
                break missingId;
            }

            id = R.id.tvMenuAccountSub;
            TextView tvMenuAccountSub = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuAccountSub == null) {
                break missingId;
            }

            id = R.id.tvMenuAccountTitle;
            TextView tvMenuAccountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuAccountTitle == null) {
                break missingId;
            }

            id = R.id.tvMenuBackupSub;
            TextView tvMenuBackupSub = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuBackupSub == null) {
                break missingId;
            }

            id = R.id.tvMenuBackupTitle;
            TextView tvMenuBackupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuBackupTitle == null) {
                break missingId;
            }

            id = R.id.tvMenuLanguageSub;
            TextView tvMenuLanguageSub = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuLanguageSub == null) {
                break missingId;
            }

            id = R.id.tvMenuLanguageTitle;
            TextView tvMenuLanguageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuLanguageTitle == null) {
                break missingId;
            }

            id = R.id.tvMenuThemeSub;
            TextView tvMenuThemeSub = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuThemeSub == null) {
                break missingId;
            }

            id = R.id.tvMenuThemeTitle;
            TextView tvMenuThemeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuThemeTitle == null) {
                break missingId;
            }

            id = R.id.tvPanelAccountHeader;
            TextView tvPanelAccountHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvPanelAccountHeader == null) {
                break missingId;
            }

            id = R.id.tvPanelBackupHeader;
            TextView tvPanelBackupHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvPanelBackupHeader == null) {
                break missingId;
            }

            id = R.id.tvSettingsAccount;
            TextView tvSettingsAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsAccount == null) {
                break missingId;
            }

            id = R.id.tvSettingsAccountStatus;
            TextView tvSettingsAccountStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsAccountStatus == null) {
                break missingId;
            }

            id = R.id.tvSettingsBackupQuota;
            TextView tvSettingsBackupQuota = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsBackupQuota == null) {
                break missingId;
            }

            // This is the last lookup; control reaches the constructor call only after it
            // succeeds.
            id = R.id.tvSettingsHeaderTitle;
            TextView tvSettingsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsHeaderTitle == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The ScrollView cast happens here,
            // after all child ids were found, so a wrong root type is reported only when no child
            // is missing.
            return new FragmentSettingsBinding((ScrollView) rootView, btnBackFromAccount, btnBackFromBackup,
                    btnBackFromLanguage, btnChangePassword, btnSettingsAccount, btnSettingsBackupAll,
                    btnSettingsBackupExcel, btnSettingsBackupJson, btnSettingsRestore, btnSettingsTheme,
                    cardMenuAccount, cardMenuBackup, cardMenuLanguage, cardMenuTheme, etConfirmPassword,
                    etCurrentPassword, etNewPassword, layoutSettingsMainMenu, panelAccount, panelBackup, panelLanguage,
                    rowLangEn, rowLangMy, spBackupFarm, tilConfirmPassword, tilCurrentPassword, tilNewPassword,
                    tvBackupSelectFarmLabel, tvChangePwdHeader, tvCheckEn, tvCheckMy, tvLangEnLabel, tvLangMyLabel,
                    tvLanguageSelectHeader, tvMenuAccountSub, tvMenuAccountTitle, tvMenuBackupSub, tvMenuBackupTitle,
                    tvMenuLanguageSub, tvMenuLanguageTitle, tvMenuThemeSub, tvMenuThemeTitle, tvPanelAccountHeader,
                    tvPanelBackupHeader, tvSettingsAccount, tvSettingsAccountStatus, tvSettingsBackupQuota,
                    tvSettingsHeaderTitle);
        }
        // id still holds the value from the lookup that failed, so the message names that view.
        // For example, a missing panelBackup is reported as "com.zalredor.broilerfarm:id/panelBackup".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind and so from both inflate overloads, so callers never receive a partly
        // filled binding. The message joins a fixed prefix to the name looked up for the failing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

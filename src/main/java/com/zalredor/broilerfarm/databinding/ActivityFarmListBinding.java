/*
 * Wraps the activity_farm_list view tree, whose root is a DrawerLayout, and exposes twenty-two
 * typed widget references as final public fields. inflate builds the tree and hands its root to
 * bind, and bind can also be called directly on an existing root. bind finds twenty-one of the
 * fields by id among the root's descendants, takes the remaining one by casting the root, and only
 * then calls the private constructor. The first id that cannot be found aborts the whole binding
 * with an exception naming that id, so no partly filled instance exists. The root is held twice,
 * privately as rootView and publicly as drawerLayout.
 */
package com.zalredor.broilerfarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zalredor.broilerfarm.R;

// ViewBinding for activity_farm_list layout

public final class ActivityFarmListBinding implements ViewBinding {
    /**
     * Same object as the public drawerLayout field; kept private and returned by getRoot with the
     * concrete DrawerLayout type.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final MaterialButton btnAccountAction;

    @NonNull
    public final MaterialButton btnAdminPanel;

    @NonNull
    public final MaterialButton btnCheckApprovalStatus;

    /**
     * Declared as TextView rather than MaterialButton, so callers get only the TextView API here
     * without a cast; the declared type must match the layout element's class or bind fails.
     */
    @NonNull
    public final TextView btnDrawerClose;

    @NonNull
    public final MaterialButton btnMenu;

    /**
     * Typed as LinearLayout, so any click handling attaches to a plain layout rather than a button
     * class.
     */
    @NonNull
    public final LinearLayout btnNewFarm;

    @NonNull
    public final TextView btnNewFarmText;

    @NonNull
    public final MaterialButton btnPendingLogout;

    @NonNull
    public final MaterialButton btnThemeToggle;

    @NonNull
    public final MaterialCardView cardApprovalNotice;

    @NonNull
    public final LinearLayout drawer;

    @NonNull
    public final ImageView drawerAvatar;

    @NonNull
    public final TextView drawerFarmName;

    @NonNull
    public final TextView drawerFarmSub;

    /**
     * Refers to the root itself, not a child, so it is never null and is never checked in bind;
     * getRoot returns this same instance.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout layoutAccountStatus;

    @NonNull
    public final RecyclerView recyclerFarms;

    @NonNull
    public final TextView tvAccountStatus;

    @NonNull
    public final TextView tvApprovalIcon;

    @NonNull
    public final TextView tvApprovalMessage;

    @NonNull
    public final TextView tvApprovalTitle;

    @NonNull
    public final TextView tvSyncTip;

    /**
     * Private, so only bind can call it, after all twenty-one looked-up views are known to exist.
     * The root appears twice in the arguments, as rootView and as drawerLayout.
     */
    private ActivityFarmListBinding(@NonNull DrawerLayout rootView, @NonNull MaterialButton btnAccountAction,
            @NonNull MaterialButton btnAdminPanel, @NonNull MaterialButton btnCheckApprovalStatus,
            @NonNull TextView btnDrawerClose, @NonNull MaterialButton btnMenu, @NonNull LinearLayout btnNewFarm,
            @NonNull TextView btnNewFarmText, @NonNull MaterialButton btnPendingLogout,
            @NonNull MaterialButton btnThemeToggle, @NonNull MaterialCardView cardApprovalNotice,
            @NonNull LinearLayout drawer, @NonNull ImageView drawerAvatar, @NonNull TextView drawerFarmName,
            @NonNull TextView drawerFarmSub, @NonNull DrawerLayout drawerLayout,
            @NonNull LinearLayout layoutAccountStatus, @NonNull RecyclerView recyclerFarms,
            @NonNull TextView tvAccountStatus, @NonNull TextView tvApprovalIcon, @NonNull TextView tvApprovalMessage,
            @NonNull TextView tvApprovalTitle, @NonNull TextView tvSyncTip) {
        this.rootView = rootView;
        this.btnAccountAction = btnAccountAction;
        this.btnAdminPanel = btnAdminPanel;
        this.btnCheckApprovalStatus = btnCheckApprovalStatus;
        this.btnDrawerClose = btnDrawerClose;
        this.btnMenu = btnMenu;
        this.btnNewFarm = btnNewFarm;
        this.btnNewFarmText = btnNewFarmText;
        this.btnPendingLogout = btnPendingLogout;
        this.btnThemeToggle = btnThemeToggle;
        this.cardApprovalNotice = cardApprovalNotice;
        this.drawer = drawer;
        this.drawerAvatar = drawerAvatar;
        this.drawerFarmName = drawerFarmName;
        this.drawerFarmSub = drawerFarmSub;
        this.drawerLayout = drawerLayout;
        this.layoutAccountStatus = layoutAccountStatus;
        this.recyclerFarms = recyclerFarms;
        this.tvAccountStatus = tvAccountStatus;
        this.tvApprovalIcon = tvApprovalIcon;
        this.tvApprovalMessage = tvApprovalMessage;
        this.tvApprovalTitle = tvApprovalTitle;
        this.tvSyncTip = tvSyncTip;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFarmListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params are not generated from a parent and the root
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so layout params match it, while attachToRoot is false so the
        // returned view is the layout root, which bind needs to cast to DrawerLayout.
        View root = inflater.inflate(R.layout.activity_farm_list, parent, false);
        if (attachToParent) {
            // Only done when attachToParent is true, and parent is dereferenced here, so attaching
            // requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFarmListBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, reported if it is missing
        int id = R.id.btnAccountAction;
        // Each failed lookup leaves its id in id and breaks out of this block, skipping the
        // return. For example, if drawerAvatar and tvSyncTip were both missing, the loop stops at
        // drawerAvatar and only that name is reported.
        missingId: {
            // findChildViewById looks only below the root, never at the root itself, and returns
            // null when no descendant has the id.
            MaterialButton btnAccountAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAccountAction == null) {
                break missingId;
            }

            id = R.id.btnAdminPanel;
            MaterialButton btnAdminPanel = ViewBindings.findChildViewById(rootView, id);
            if (btnAdminPanel == null) {
                break missingId;
            }

            id = R.id.btnCheckApprovalStatus;
            MaterialButton btnCheckApprovalStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckApprovalStatus == null) {
                break missingId;
            }

            // The generic result is cast to the local's declared type at assignment. A view with
            // this id that exists but is not a TextView therefore throws ClassCastException here
            // instead of returning null.
            id = R.id.btnDrawerClose;
            TextView btnDrawerClose = ViewBindings.findChildViewById(rootView, id);
            if (btnDrawerClose == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            MaterialButton btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btnNewFarm;
            LinearLayout btnNewFarm = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFarm == null) {
                break missingId;
            }

            id = R.id.btnNewFarmText;
            TextView btnNewFarmText = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFarmText == null) {
                break missingId;
            }

            id = R.id.btnPendingLogout;
            MaterialButton btnPendingLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnPendingLogout == null) {
                break missingId;
            }

            id = R.id.btnThemeToggle;
            MaterialButton btnThemeToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnThemeToggle == null) {
                break missingId;
            }

            id = R.id.cardApprovalNotice;
            MaterialCardView cardApprovalNotice = ViewBindings.findChildViewById(rootView, id);
            if (cardApprovalNotice == null) {
                break missingId;
            }

            id = R.id.drawer;
            LinearLayout drawer = ViewBindings.findChildViewById(rootView, id);
            if (drawer == null) {
                break missingId;
            }

            id = R.id.drawerAvatar;
            ImageView drawerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (drawerAvatar == null) {
                break missingId;
            }

            id = R.id.drawerFarmName;
            TextView drawerFarmName = ViewBindings.findChildViewById(rootView, id);
            if (drawerFarmName == null) {
                break missingId;
            }

            id = R.id.drawerFarmSub;
            TextView drawerFarmSub = ViewBindings.findChildViewById(rootView, id);
            if (drawerFarmSub == null) {
                break missingId;
            }

            // The drawer layout is the root view itself
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // id was left unchanged for drawerLayout because a direct cast of the root needs no
            // lookup and cannot come back missing; lookups by id resume here.
            id = R.id.layoutAccountStatus;
            LinearLayout layoutAccountStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountStatus == null) {
                break missingId;
            }

            // If two views in the tree share an id, the lookup returns the first one found while
            // walking the root's children in order.
            id = R.id.recyclerFarms;
            RecyclerView recyclerFarms = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFarms == null) {
                break missingId;
            }

            id = R.id.tvAccountStatus;
            TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountStatus == null) {
                break missingId;
            }

            id = R.id.tvApprovalIcon;
            TextView tvApprovalIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvApprovalIcon == null) {
                break missingId;
            }

            id = R.id.tvApprovalMessage;
            TextView tvApprovalMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvApprovalMessage == null) {
                break missingId;
            }

            id = R.id.tvApprovalTitle;
            TextView tvApprovalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvApprovalTitle == null) {
                break missingId;
            }

            id = R.id.tvSyncTip;
            TextView tvSyncTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncTip == null) {
                break missingId;
            }

            // Only reached once every lookup is non-null. rootView is cast to DrawerLayout a
            // second time so it can fill the private root field alongside the drawerLayout field.
            return new ActivityFarmListBinding((DrawerLayout) rootView, btnAccountAction, btnAdminPanel,
                    btnCheckApprovalStatus, btnDrawerClose, btnMenu, btnNewFarm, btnNewFarmText, btnPendingLogout,
                    btnThemeToggle, cardApprovalNotice, drawer, drawerAvatar, drawerFarmName, drawerFarmSub,
                    drawerLayout, layoutAccountStatus, recyclerFarms, tvAccountStatus, tvApprovalIcon,
                    tvApprovalMessage, tvApprovalTitle, tvSyncTip);
        }
        // Converts the last attempted id to its full resource name for the message. If that id has
        // no resource entry, getResourceName throws its own exception instead of this one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

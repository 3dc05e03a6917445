/*
 * Holds the current user's permissions, account, group change, popup and chosen-for-you data in
 * memory, while the token is read from and written to PreferenceUtils. recoverOrCreate builds an
 * instance with only the chosen-for-you data set; the other parts stay null until their setters
 * run. While account or permissions are null, isGuest reports a guest and getFeaturesAvailable
 * returns only "3".
 */
package com.fenraro.fenraro.data.models;

import android.text.TextUtils;
import android.util.Log;

import com.fenraro.fenraro.data.PreferenceUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents the user and holds the user's authorizations.
 */

public class User {

    private Permissions permissions;
    private GroupChange groupChange;
    private Account account;
    private Popup popup;

    private ChosenForYouData chosenForYouData;

    /**
     * Returns a new user whose only non-null part is a fresh ChosenForYouData; nothing is read
     * from storage here.
     */
    public static User recoverOrCreate() {
        User user = new User();
        user.chosenForYouData = new ChosenForYouData();
        return user;
    }

    public Token getToken() {
        return PreferenceUtils.getToken();
    }

    /**
     * Storing any token, including the null passed by logout, also clears the logged-in flag in
     * preferences.
     */
    public void setToken(Token token) {
        PreferenceUtils.setToken(token);
        PreferenceUtils.setUserLogged(false);
    }

    /**
     * Checks whether current user is guest.
     * @return true if the user is a guest
     */
    public boolean isGuest() {
        // A null account makes the field access throw, which is caught and treated as a guest;
        // otherwise the user is a guest when the email contains "guest", and StringUtils.contains
        // gives false for a null email.
        try {
            return StringUtils.contains(account.email, "guest");
        }catch (Exception e){
            System.out.println("Account is null - "+e.getMessage());
            return true;
        }

    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public GroupChange getGroupChange() {
        return groupChange;
    }

    public void setGroupChange(GroupChange groupChange) {
        this.groupChange = groupChange;
    }

    public boolean isGroupChangeAvailable() {
        // True only when a group change exists and its role id maps to SUPERUSER.
        return groupChange != null && Account.getRoleByRoleId(groupChange.roleId) == Account.Role.SUPERUSER;
    }

    public Popup getPopup() {
        return popup;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public ChosenForYouData getChosenForYouData() {
        return chosenForYouData;
    }

    public void logout() {
        setToken(null);
    }

    public String[] getFeaturesAvailable() {
        try {
            // With searchfull granted, superusers and agents get ids 0 and 2 to 16, standard users
            // the same without 2, and any other role an empty array. Without searchfull, or with
            // null permissions, the result is just "3".
            if (permissions != null && permissions.allowed.contains(Permissions.Name.searchfull)) {
                if (account.getRole() == Account.Role.SUPERUSER || account.getRole() == Account.Role.AGENT) {
                    return new String[] { "0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16" };
                }
                else if (account.getRole() == Account.Role.STANDARD) {
                    return new String[] { "0", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16" };
                }
                return new String[0];
            }
        }
        catch (NullPointerException e) {
            Log.e(User.this.getClass().getName(), e.getMessage());
        }

        return new String[] { "3" };
    }

    /**
     * Linear scan comparing ids with TextUtils.equals, which treats two nulls as equal; returns
     * the first match or null when none matches, and features must not be null.
     */
    public Feature getFeatureById(List<Feature> features, String idFeature) {
        for (Feature f : features) {
            if (TextUtils.equals(f.idFeature, idFeature)) {
                return f;
            }
        }
        return null;
    }

}

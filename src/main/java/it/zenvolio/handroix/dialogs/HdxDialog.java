/*
 * Each public static method returns at once if the Context is null, and otherwise shows a yes/no
 * AlertDialog whose warning title and message come from string resources. Only when the user taps
 * yes does the method build an ACTION_VIEW, ACTION_SEND or ACTION_DIAL intent from its captured
 * arguments and start it from the same Context. Tapping no cancels the dialog. If no installed app
 * can handle the intent, the ActivityNotFoundException is caught and nothing opens, except in the
 * Play Store case, which retries with a web address. The class keeps no state, so its methods can
 * be called in any order.
 */
package it.zenvolio.handroix.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import it.zenvolio.handroix.R;

public class HdxDialog {

    /**
     * Asks before leaving the app for the store page of the given package id; the id is used only
     * when yes is tapped.
     */
    public static void openAppInPlaystore(Context pContext, final String pPackageName) {
        if(pContext == null){return;}

        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pContext.getResources().getString(R.string.hdx_warning));
        builder.setMessage(pContext.getResources().getString(R.string.hdx_go_to_playstore));

        builder.setPositiveButton(pContext.getResources().getString(R.string.hdx_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                try {
                    // The market scheme is handled only by a store app; when none is installed the
                    // catch below rebuilds the same details page as an http address for a browser.
                    pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pPackageName)));
                } catch (ActivityNotFoundException e) {
                    // no Play Store app installed: fall back to the web page
                    pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pPackageName)));
                }
            }
        });

        builder.setNegativeButton(pContext.getResources().getString(R.string.hdx_no),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                // Cancelling only closes the dialog, so nothing is launched and the caller gets no
                // callback.
                di.cancel();
            }
        });

        // show returns at once; the intent is built later in the click listener, so the arguments
        // are read when yes is tapped, not now.
        builder.show();
    }


    /**
     * Asks before opening pUrl with whatever app handles ACTION_VIEW for it, usually a browser.
     */
    public static void openUrlInWebsite(Context pContext, final String pUrl) {
        if(pContext == null){return;}

        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pContext.getResources().getString(R.string.hdx_warning));
        builder.setMessage(pContext.getResources().getString(R.string.hdx_go_to_website));

        builder.setPositiveButton(pContext.getResources().getString(R.string.hdx_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                // The string is parsed as given, with no scheme added, so the app that opens
                // depends on the scheme written in pUrl.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
                try {
                    pContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open the address: nothing opens
                }
            }
        });

        builder.setNegativeButton(pContext.getResources().getString(R.string.hdx_no),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.cancel();
            }
        });

        builder.show();
    }

    /**
     *
     * @param pMailAddresses if null ignored
     * @param pSubject if null ignored
     * @param pMailText if null ignored
     * @param pMailHtmlText if null ignored
     */
    public static void openEmailDefaultApp(Context pContext, final String[] pMailAddresses, final String pSubject, final String pMailText, final String pMailHtmlText) {
        // Besides the Context check, every argument may be null or empty, and each such field is
        // simply left out of the intent.
        if(pContext == null){return;}

        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pContext.getResources().getString(R.string.hdx_warning));
        builder.setMessage(pContext.getResources().getString(R.string.hdx_open_mail));

        builder.setPositiveButton(pContext.getResources().getString(R.string.hdx_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {

                Intent email;
                try {
                    // The message/rfc822 type limits the chooser to apps that handle mail; the
                    // catch builds the same intent with a plain text type instead.
                    email = new Intent(android.content.Intent.ACTION_SEND);
                    email.setType("message/rfc822");
                } catch (Exception e) {
                    email = new Intent(android.content.Intent.ACTION_SEND);
                    email.setType("plain/text");
                }

                // An empty array counts as absent, so no EXTRA_EMAIL is set and the user fills in
                // the recipient.
                if (pMailAddresses!=null && pMailAddresses.length > 0) {
                    email.putExtra(Intent.EXTRA_EMAIL, pMailAddresses);
                }
                if (!TextUtils.isEmpty(pSubject)) {
                    email.putExtra(Intent.EXTRA_SUBJECT, pSubject);
                }
                // HTML text takes priority: if both texts are given, only pMailHtmlText is sent,
                // converted by Html.fromHtml into styled text, and pMailText is ignored.
                if (!TextUtils.isEmpty(pMailHtmlText)) {
                    email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(pMailHtmlText));
                } else if (!TextUtils.isEmpty(pMailText)) {
                    email.putExtra(Intent.EXTRA_TEXT, pMailText);
                }

                try {
                    pContext.startActivity(email);
                } catch (ActivityNotFoundException e) {
                    // no mail app installed: nothing opens
                }
            }
        });

        builder.setNegativeButton(pContext.getResources().getString(R.string.hdx_no),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.cancel();
            }
        });

        builder.show();
    }


    /**
     * Asks before opening the dialer for pPhoneNumber.
     */
    public static void openPhoneDialer(Context pContext, final String pPhoneNumber) {
        if(pContext == null){return;}

        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pContext.getResources().getString(R.string.hdx_warning));
        builder.setMessage(pContext.getResources().getString(R.string.hdx_open_dial));

        builder.setPositiveButton(pContext.getResources().getString(R.string.hdx_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // With pPhoneNumber "123" the data becomes tel:123; ACTION_DIAL only pre-fills the
                // dialer, and the user still has to place the call.
                intent.setData(Uri.parse("tel:"+pPhoneNumber));
                try {
                    pContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no dialer, as on many tablets: nothing opens
                }
            }
        });

        builder.setNegativeButton(pContext.getResources().getString(R.string.hdx_no),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.cancel();
            }
        });

        builder.show();
    }



    /**
     * Asks before showing directions to the given coordinates in a maps web address.
     */
    public static void openMap(Context pContext, final double pLat, final double pLng) {
        if(pContext == null){return;}

        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pContext.getResources().getString(R.string.hdx_warning));
        builder.setMessage(pContext.getResources().getString(R.string.hdx_open_map));

        builder.setPositiveButton(pContext.getResources().getString(R.string.hdx_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                // String.valueOf on a double always writes a dot as decimal separator, whatever
                // the locale, so 45.5 and 9.2 give daddr=45.5,9.2, which the comma between them
                // keeps parseable.
                String uri = "http://maps.google.com/maps?daddr=" + String.valueOf(pLat) + "," + String.valueOf(pLng);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                try {
                    pContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can show the map: nothing opens
                }
            }
        });

        builder.setNegativeButton(pContext.getResources().getString(R.string.hdx_no),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.cancel();
            }
        });

        builder.show();
    }
}

/*
 * Static helpers shared by the game: a Random that other code reads and may swap, a
 * bitmap-filtering Paint, two dialogs and outgoing links. showAbout fills its text with the
 * version from getAppVersion. The rating dialog's buttons lead to openMarket, which builds a
 * market link for openUrl, or to setting modPreferences' never-ask flag and saving.
 */
package com.jalreto.game.WakeUp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;

import java.util.Random;

/**
 * Shared helpers: the random source, the bitmap paint, the about and rating dialogs and the
 * links out of the game.
 */
public class modCommon {
	/**
	 * Not final: PackLevels swaps in a seeded Random while it builds levels, then restores this
	 * one.
	 */
	public static Random random = new Random();
	public static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * Gives an empty string when the package is not found.
	 */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void showAbout(Context context) {
		String name = context.getString(R.string.app_name);
		new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon32)
			.setTitle(context.getString(R.string.about_title, name))
			.setMessage(context.getString(R.string.about_text, name, getAppVersion(context)))
			.setPositiveButton(R.string.ok, null)
			.show();
	}

	/**
	 * Rate opens the store page, later only closes, never stops the prompt for good.
	 */
	public static void showAsk4Rate(final Context context) {
		// Later has no listener, so it only closes the dialog; the negative button sets
		// prefAsk4RateNeverAskAgain and saves all preferences.
		new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon32)
			.setTitle(context.getString(R.string.rate_title, context.getString(R.string.app_name)))
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openMarket(context, context.getPackageName());
				}
			})
			.setNeutralButton(R.string.rate_later, null)
			.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					modPreferences.prefAsk4RateNeverAskAgain = true;
					modPreferences.savePreferences(context);
				}
			})
			.show();
	}

	public static void openMarket(Context context, String packageName) {
		openUrl(context, "market://details?id=" + packageName);
	}

	/**
	 * startActivity throws ActivityNotFoundException when no app handles the URL, and that reaches
	 * the caller.
	 */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

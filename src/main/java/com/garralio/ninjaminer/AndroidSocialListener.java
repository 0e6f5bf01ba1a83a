/*
 * Turns social button clicks into MainActivity actions: opening the page in a viewer app, or
 * calling its share methods, with a score for the endless variants. The activity is held weakly,
 * so the listener does not keep it alive.
 */
package com.garralio.ninjaminer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

import java.lang.ref.WeakReference;

public class AndroidSocialListener extends SocialListener {

	private WeakReference<Activity> activityRef;

	public AndroidSocialListener(Activity activity) {
		super();
		activityRef = new WeakReference<Activity>(activity);
	}

	public void onClick_Fragment() {

		// Needs the referenced activity to still be alive and to be a MainActivity.
		final MainActivity activity = (MainActivity) activityRef.get();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.showFragment(-1);
			}
		});
	}

	@Override
	public void onClickFacebookPage() {
		final MainActivity activity = MainActivity.get();
		try {
			// If no app can open the link, the click does nothing.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/NinjaMiner")));
		} catch (ActivityNotFoundException anfe) {
		}
	}

	@Override
	public void onClickFacebook() {
		((MainActivity) Gdx.app).shareFacebook();
	}

	@Override
	public void onClickTwitter() {
		((MainActivity) Gdx.app).shareTwitter();
	}

	@Override
	public void onClickFacebookEndless(String score) {
		((MainActivity) Gdx.app).shareFacebookEndless(score);
	}

	@Override
	public void onClickTwitterEndless(String score) {
		((MainActivity) Gdx.app).shareTwitterEndless(score);
	}

	/**
	 * Null once the activity has been collected.
	 */
	public Activity getActivity() {
		return activityRef.get();
	}

}

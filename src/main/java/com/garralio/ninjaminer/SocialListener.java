package com.garralio.ninjaminer;

/**
 * All classes overriding this listener will receive messages about
 * Game Center or social network state changes.
 */
public abstract class SocialListener 
{
	/**
	 * These are the values used for fbType.
	 */
	public static final int FB_ANDROID = 0;
	public static final int FB_IOS = 1;
	
	public int fbType = FB_ANDROID;
	
	public void onLevelFinished() {
	}
	
	public void sendGameCenterEndless(int score) {
	}
	
	public void onAchievement(String name)
	{
	}
	
	/**
	 * This is called once during loading step 8, after input, sound and ads are set up and before
	 * the main menu is created.
	 */
	public void onInitFinished()
	{
		
	}
	
	public void onClickTwitter()
	{
		
	}
	
	public void onClickFacebook()
	{
		
	}
	
	public void onClickTwitterEndless(String score) {
		
	}
	
	public void onClickFacebookEndless(String score) {
		
	}
	
	public void showGameCenter()
	{
		
	}
	
	public void onClickFacebookPage()
	{
		
	}
}

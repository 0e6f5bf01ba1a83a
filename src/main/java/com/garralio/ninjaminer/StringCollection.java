/*
 * Holds the UI text as public static fields that the rest of the program reads directly. All but
 * the last two are non-final, so they can be reassigned at runtime. Arrays indexed by set hold one
 * entry per set, in order 0 to 3. Most achievements come as a two-piece template plus a list of
 * captions. Strings containing \n break into separate lines when drawn with a multi-line call such
 * as drawMultiLine.
 */
package com.garralio.ninjaminer;

/**
 * Collection of the application's text strings.
 */
public class StringCollection
{
	/* level strings */
	public static String score = "Score";
	public static String level = "Level";
	
	public static String levelComplete = "LEVEL COMPLETE!";
	public static String levelFail = "TRY AGAIN!";
	
	/**
	 * Four set names, index 0 to 3. setSelect below holds the same names with a line break after
	 * the first word.
	 */
	public static String[] setName = {
		"1.ABANDONED MINE",
		"2.AZTEC TEMPLE",
		"3.DORMANT VOLCANO",
		"4.UNDERGROUND JUNGLE"
	};
	
	public static String[] setSelect = {
		"1.ABANDONED\nMINE",
		"2.AZTEC\nTEMPLE", 
		"3.DORMANT\nVOLCANO", 
		"4.UNDERGROUND\nJUNGLE"
	};
	
	/**
	 * Filled in the static initializer with five entries, index 0 to 4. Any index outside that
	 * range throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] combo = new String[5];
	static {
		combo[0] = "Combo!";
		combo[1] = "Good combo!";
		combo[2] = "Amazing combo!";
		combo[3] = "Super combo!";
		combo[4] = "ULTRA COMBO!";
	}
	
	public static String exitIsOpened = "EXIT IS OPENED!";
	
	public static String credits = "CREDITS";
	/**
	 * One array entry per credits line, in display order.
	 */
	public static String[] creditsLines = {
		"Game by",
		"Alex \"Nova\" Morgan",
		"and",
		"Sam \"Quark\" Turner"
	};
	
	public static String[] demoLines = {
		"This is a demo version.",
		"Please don't distribute."
	};
	
	/* achievements */
	public static String[] achievStars = {
		"Collect ", " stars"	
	};
	/**
	 * Two captions here, while most other caption arrays have four or five.
	 */
	public static String[] achievStarsCaptions = {
		"Starting", "Hollywoodish"	
	};
	/**
	 * Each two-piece template takes a number between its pieces, e.g. "Score " + 9000 +
	 * achievScore[1] gives "Score 9000" with "points" on a second line.
	 */
	public static String[] achievScore = {
		"Score ", "\npoints"	
	};
	public static String[] achievScoreCaptions = {
		"Well, over 9,000", "Nice number", "Hello, now reach!", "1/10 to freedom"	
	};
	public static String[] achievLevels = {
		"Complete ", "\nlevels"	
	};
	/**
	 * Standalone string, not built from the achievLevels pieces.
	 */
	public static String achievLevelsOne = "Complete the\nfirstlevel";
	public static String[] achievLevelsCaptions = {
		"Beginner miner", "Apprentice miner", "Adept miner", "Master miner"	
	};
	public static String[] achievSetStars = {
		"Collect all\nstars in the mine",
		"Collect all stars\nin the temple",
		"Collect all stars\nin the volcano",
		"Collect all stars\n in the jungle"
	};
	/**
	 * One caption per set, in the same order as setName and achievSetStars.
	 */
	public static String[] achievSetStarsCaptions = {
		"Mined 'em all", "The old spirit", "Mountain King", "A nice vacation"	
	};
	public static String[] achievGems = {
		"Claim ", " gems"
	};
	/**
	 * Five captions, unlike the four in the score, levels, jumps, keys, enemies and barriers
	 * caption arrays.
	 */
	public static String[] achievGemsCaptions = {
		"Quarter", "Buck", "We need more gems", "MINE-ER", "My preciouses"
	};
	/**
	 * Standalone string, not built from the achievTools pieces below.
	 */
	public static String achievTools1 = "Get your\nfirst tool";
	public static String[] achievTools = {
		"Get ", " tools"
	};
	public static String[] achievToolsCaptions = {
		"No fist punching!", "They're handy", "Guess who left them", "That goes here", "DIG-nity"	
	};
	public static String[] achievJumps = {
		"Perform ", "\njumps"
	};
	public static String[] achievJumpsCaptions = {
		"A giant leap", "The giant leaps", "Air marathon", "Powelling"
	};
	public static String[] achievKeys = {
		"Collect ", "\nkeys"
	};
	public static String[] achievKeysCaptions = {
		"My house's one", "Keyring", "Too many doors", "Safe Breaker"
	};
	public static String[] achievEnemies = {
		"Slay ", " enemies"
	};
	public static String[] achievEnemiesCaptions = {
		"Going offensive", "That counts as one!", "Slaughterhouse", "Lone Warrior"	
	};
	public static String[] achievBarriers = {
		"Destroy ", "\nobstacles"
	};
	public static String[] achievBarriersCaptions = {
		"A hole in my wall", "Moleing", "Not a craft", "~Destructor()"	
	};
	public static String achievNew = "New achievement!";
	/**
	 * outOf and achievements carry leading spaces so they join straight after numbers, e.g. 12 +
	 * outOf + 40 + achievements gives "12 out of 40 achievements".
	 */
	public static String outOf = " out of ";
	public static String achievements = " achievements";
	
	public static String totalStars = "Total stars";
	public static String totalScore = "Total score";
	
	/* help */
	public static String helpTitle = "HOW TO PLAY?";
	
	/**
	 * Help lines are named helpN_M for group N and line M. Groups 1, 2, 4, 5 and 8 have two lines,
	 * and the rest have one.
	 */
	public static String help1_1 = "Fling to move Ninja around. Collect all the gems to finish the stage. Try to get all the stars too if you can!";
	public static String help1_2 = "Go to the exit when you're finished!";
	
	public static String help2_1 = "Be aware of dangerous creatures!";
	public static String help2_2 = "You have only 3 lives for each stage.";
	
	public static String help3_1 = "Use tools to destroy barriers. You can have only one tool at the same time.";
	
	public static String help4_1 = "Hurry! The water is coming! You don't want to drown, do you?";
	public static String help4_2 = "No need to collect all gems. Just try to survive!";
	
	public static String help5_1 = "Pick up golden keys to open golden doors.";
	public static String help5_2 = "You can have as many keys as you can find.";
	
	public static String help6_1 = "Levers control coloured blocks, ladders and trampolines.";
	
	public static String help7_1 = "Portals allow you to travel across the stage! Each one of the portals has its pair.";
	
	public static String help8_1 = "Tired of evading? Try this sword!";
	public static String help8_2 = "You are the hero now so cut them to pieces!";
	
	/* Miscellaneous */
	public static String stars = "Stars";
	/**
	 * The leading space lets a number go in front, e.g. 5 + moreTo gives "5 more to", with unlock
	 * kept as a separate string.
	 */
	public static String moreTo = " more to";
	public static String unlock = "unlock";
	
	// statistics
	public static String statistics = "Statistics";
	public static String totalLevels = "Levels finished";
	public static String totalGems = "Gems looted";
	public static String totalJumps = "Jumps performed";
	public static String totalTools = "Tools collected";
	public static String totalKeys = "Keys looted";
	public static String totalBarriers = "Barriers destroyed";
	public static String totalEnemies = "Enemies slayed";
	public static String totalPortals = "Portals used";
	
	// last level achievement
	public static String achievLastLevel = "Untouchable";
	/**
	 * Description paired with the achievLastLevel caption; it spans two lines.
	 */
	public static String achievLastLevel_Dsc = "Complete the last level\nwith no wounds";
	
	// current record
	public static String record = "Record";
	
		// Endless mode
	public static String endlessLabel = "GEMS\nRUSH";
	
	/* social sharing data */
	public static final String getGameURL = "http://game-site.example";
	/**
	 * Final like getGameURL, so unlike the other strings it cannot be reassigned.
	 */
	public static final String imageURL = "http://sphotos-e.ak.fbcdn.net/hphotos-ak-frc3/971765_318354491628757_1683670249_n.png";
	
}

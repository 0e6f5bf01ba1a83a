/*
 * Sends named analytics events through the platform's Flurry call, each with a small
 * string-to-string parameter map. Level events label the current position from State as a 1-based
 * "set-level" string, and ad events accept either a raw location string or an AdLocation that is
 * turned into one.
 */
package com.garralio.ninjaminer.game.save;

import com.garralio.ninjaminer.Ads;
import com.garralio.ninjaminer.Supplies;

import java.util.HashMap;

public class FlurryEvents {
    public static void levelRestarted() {
        HashMap<String, String> params = new HashMap<>();
        // Both indexes are 0-based in State, so set 0, level 4 is reported as "1-5".
        params.put("Level", String.valueOf(State.set + 1) + "-" + String.valueOf(State.level + 1));
        Supplies.platform.flurryLogEvent("LevelRestarted", params);
     }
    
    public static void levelDeath() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Level", String.valueOf(State.set + 1) + "-" + String.valueOf(State.level + 1));
        Supplies.platform.flurryLogEvent("LevelDeath", params);
    }

    public static void levelSkipped() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Level", String.valueOf(State.set + 1) + "-" + String.valueOf(State.level + 1));
        Supplies.platform.flurryLogEvent("LevelSkipped", params);
    }
    
    public static void adClick(String location) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Location", location);
        Supplies.platform.flurryLogEvent("Ad:Click", params);
    }

    public static void adClick(Ads.AdLocation location) {
        // A null location is reported as "UNDEFINED" rather than passed on.
        adClick(location != null ? location.toString() : "UNDEFINED");
    }

    public static void adShown(String location) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Location", location);
        Supplies.platform.flurryLogEvent("Ad:Shown", params);
    }

    public static void adShown(Ads.AdLocation location) {
        // Same null handling as adClick: a null location becomes "UNDEFINED".
        adShown(location != null ? location.toString() : "UNDEFINED");
    }
    
    public static void event(String e) {
        // Logged with no parameters.
        Supplies.platform.flurryLogEvent(e);
    }
    
    public static void share(String type, String network) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Type", type);
        params.put("Network", network);
        Supplies.platform.flurryLogEvent("Share", params);
    }
    
    public static void rate(String result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Result", result);
        Supplies.platform.flurryLogEvent("Rate", params);
    }
}

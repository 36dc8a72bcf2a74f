/*
 * The load methods copy the numbered "hs_" keys into the static fields, using "-" for missing
 * names and 0 for missing scores, and save a serialized copy of each table the first time it is
 * loaded. The order, top and next methods work only from those fields. The order methods rank
 * slots by score through ValueSorter, the top methods pick the last-ranked slot and record it in
 * lastRank, and the next methods find the following higher stored score. Saved games use one key
 * set per slot: slot 0 uses keys ending in "_c", and slot n uses "_s" followed by n. Both writers,
 * clearSlot and saveValue, flush before returning.
 */
package com.rennorio.lines.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import com.rennorio.lines.model.GameType;
import com.rennorio.lines.model.LevelData;
import com.rennorio.lines.model.Theme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds three high-score tables (block, line, shape), each with ten name/score pairs in numbered
 * static fields. It also holds saved-game slots and settings, all backed by one libGDX Preferences
 * file. Every value is static, so the matching load method must run before a table is read.
 */
public class PrefsStore {

    /**
     * Created when the class is first loaded, so Gdx.app must already be set up by then; every key
     * read and write in this class goes through this one object.
     */
    public static Preferences prefs = Gdx.app.getPreferences("qa.studios.lines.prefs");

    public static int shapeScore1;

    public static int shapeScore2;

    public static int shapeScore3;

    public static int shapeScore4;

    public static int shapeScore5;

    public static int shapeScore6;

    public static int shapeScore7;

    public static int shapeScore8;

    public static int shapeScore9;

    public static int shapeScore10;

    public static String shapeName1;

    public static String shapeName2;

    public static String shapeName3;

    public static String shapeName4;

    public static String shapeName5;

    public static String shapeName6;

    public static int blockScore1;

    public static int blockScore2;

    public static int blockScore3;

    public static int blockScore4;

    public static int blockScore5;

    public static int blockScore6;

    public static int blockScore7;

    public static int blockScore8;

    public static int blockScore9;

    public static int blockScore10;

    public static String blockName1;

    public static String blockName2;

    public static String blockName3;

    public static String blockName4;

    public static String blockName5;

    public static String blockName6;

    public static String blockName7;

    public static String blockName8;

    public static String blockName9;

    public static String blockName10;

    public static int lineScore1;

    public static int lineScore2;

    public static int lineScore3;

    public static int lineScore4;

    public static int lineScore5;

    public static int lineScore6;

    public static int lineScore7;

    public static int lineScore8;

    public static int lineScore9;

    public static int lineScore10;

    public static String lineName1;

    public static String lineName2;

    public static String lineName3;

    public static String lineName4;

    public static String lineName5;

    public static String lineName6;

    public static String lineName7;

    public static String lineName8;

    public static String lineName9;

    public static String lineName10;

    /**
     * The last four shape names; with shapeName1 to shapeName6 they make the ten that loadShape
     * fills and serializeShape emits.
     */
    public static String shapeName7;

    public static String shapeName8;

    public static String shapeName9;

    public static String shapeName10;

    /**
     * Slot number, 1 to 10, of the score last returned by topBlockScore, topLineScore or
     * topShapeScore; the three methods share it, so it reflects whichever one ran last.
     */
    public static int lastRank;

    /**
     * Overwrites the grid and mode keys of one slot with "" and its score and time keys with -1,
     * then flushes. For example, slot 2 writes "g_a_s2" while slot 0 writes "g_a_c".
     */
    public static void clearSlot(int slot) {
        prefs.putString(slot == 0 ? "g_a_c" : "g_a_s" + slot, "");
        prefs.putInteger(slot == 0 ? "g_s_c" : "g_s_s" + slot, -1);
        prefs.putInteger(slot == 0 ? "g_t_c" : "g_t_s" + slot, -1);
        prefs.putString(slot == 0 ? "g_m_c" : "g_m_s" + slot, "");
        prefs.flush();
    }

    /**
     * Passes the ten names first and then the ten scores, both in slot order, to
     * TextFormat.format; loadBlock stores the result under "cs_hs_b", so reordering these
     * arguments changes that stored text.
     */
    public static String serializeBlock() {
        return TextFormat.format(blockName1, blockName2, blockName3, blockName4, blockName5,
                blockName6, blockName7, blockName8, blockName9, blockName10,
                blockScore1, blockScore2, blockScore3, blockScore4, blockScore5,
                blockScore6, blockScore7, blockScore8, blockScore9, blockScore10);
    }

    /**
     * Same argument order as serializeBlock, over the line table; loadLine stores the result under
     * "cs_hs_l".
     */
    public static String serializeLine() {
        return TextFormat.format(lineName1, lineName2, lineName3, lineName4, lineName5,
                lineName6, lineName7, lineName8, lineName9, lineName10,
                lineScore1, lineScore2, lineScore3, lineScore4, lineScore5,
                lineScore6, lineScore7, lineScore8, lineScore9, lineScore10);
    }

    /**
     * Same argument order as serializeBlock, over the shape table; loadShape stores the result
     * under "cs_hs_s".
     */
    public static String serializeShape() {
        return TextFormat.format(shapeName1, shapeName2, shapeName3, shapeName4,
                shapeName5, shapeName6, shapeName7, shapeName8, shapeName9, shapeName10,
                shapeScore1, shapeScore2, shapeScore3, shapeScore4, shapeScore5,
                shapeScore6, shapeScore7, shapeScore8, shapeScore9, shapeScore10);
    }

    /**
     * Maps slot numbers 1 to 10 to their scores and lets ValueSorter order them by descending
     * score, so the returned list holds slot numbers from the highest score to the lowest.
     * Example: block scores 30, 90 and 60 in slots 1 to 3, with the rest 0, give 2, 3, 1 and then
     * the seven zero-score slots. Equal scores never compare as equal, so no slot is dropped and
     * the list always has ten entries.
     */
    public static ArrayList<Integer> blockScoreOrder() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, blockScore1);
        map.put(2, blockScore2);
        map.put(3, blockScore3);
        map.put(4, blockScore4);
        map.put(5, blockScore5);
        map.put(6, blockScore6);
        map.put(7, blockScore7);
        map.put(8, blockScore8);
        map.put(9, blockScore9);
        map.put(10, blockScore10);
        Map<Integer, Integer> treeMap = ValueSorter.sortByValue(map);
        return new ArrayList<Integer>(treeMap.keySet());
    }

    /**
     * Same ranking as blockScoreOrder, over the line scores.
     */
    public static ArrayList<Integer> lineScoreOrder() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, lineScore1);
        map.put(2, lineScore2);
        map.put(3, lineScore3);
        map.put(4, lineScore4);
        map.put(5, lineScore5);
        map.put(6, lineScore6);
        map.put(7, lineScore7);
        map.put(8, lineScore8);
        map.put(9, lineScore9);
        map.put(10, lineScore10);
        Map<Integer, Integer> treeMap = ValueSorter.sortByValue(map);
        return new ArrayList<Integer>(treeMap.keySet());
    }

    /**
     * Takes index 9, the last entry of blockScoreOrder, which is the slot with the lowest block
     * score. It records that slot in lastRank and returns its score. Example: if slot 7 holds the
     * smallest score, lastRank becomes 7 and blockScore7 is returned. When several slots tie at
     * the bottom, the slot chosen is whichever one the sort placed last.
     */
    public static int topBlockScore() {
        switch (blockScoreOrder().get(9)) {
            case 1:
                lastRank = 1;
                return blockScore1;
            case 2:
                lastRank = 2;
                return blockScore2;
            case 3:
                lastRank = 3;
                return blockScore3;
            case 4:
                lastRank = 4;
                return blockScore4;
            case 5:
                lastRank = 5;
                return blockScore5;
            case 6:
                lastRank = 6;
                return blockScore6;
            case 7:
                lastRank = 7;
                return blockScore7;
            case 8:
                lastRank = 8;
                return blockScore8;
            case 9:
                lastRank = 9;
                return blockScore9;
            case 10:
                lastRank = 10;
                return blockScore10;
        }
        // The order only ever holds slots 1 to 10, all matched above, so this is reached only
        // outside that range and leaves lastRank unchanged.
        return 0;
    }

    public static int topLineScore() {
        // Same selection as topBlockScore: the slot with the lowest line score.
        switch (lineScoreOrder().get(9)) {
            case 1:
                lastRank = 1;
                return lineScore1;
            case 2:
                lastRank = 2;
                return lineScore2;
            case 3:
                lastRank = 3;
                return lineScore3;
            case 4:
                lastRank = 4;
                return lineScore4;
            case 5:
                lastRank = 5;
                return lineScore5;
            case 6:
                lastRank = 6;
                return lineScore6;
            case 7:
                lastRank = 7;
                return lineScore7;
            case 8:
                lastRank = 8;
                return lineScore8;
            case 9:
                lastRank = 9;
                return lineScore9;
            case 10:
                lastRank = 10;
                return lineScore10;
        }
        return 0;
    }

    public static int topShapeScore() {
        // Same selection as topBlockScore: the slot with the lowest shape score.
        switch (shapeScoreOrder().get(9)) {
            case 1:
                lastRank = 1;
                return shapeScore1;
            case 2:
                lastRank = 2;
                return shapeScore2;
            case 3:
                lastRank = 3;
                return shapeScore3;
            case 4:
                lastRank = 4;
                return shapeScore4;
            case 5:
                lastRank = 5;
                return shapeScore5;
            case 6:
                lastRank = 6;
                return shapeScore6;
            case 7:
                lastRank = 7;
                return shapeScore7;
            case 8:
                lastRank = 8;
                return shapeScore8;
            case 9:
                lastRank = 9;
                return shapeScore9;
            case 10:
                lastRank = 10;
                return shapeScore10;
        }
        return 0;
    }

    /**
     * Returns the smallest stored block score strictly greater than score. Example: with stored
     * scores of eight 0s, 40 and 90, a score of 40 gives 90, while a score of -1 gives 0.
     */
    public static int nextBlockScore(int score) {
        int scores[] = new int[10];
        scores[0] = blockScore1;
        scores[1] = blockScore2;
        scores[2] = blockScore3;
        scores[3] = blockScore4;
        scores[4] = blockScore5;
        scores[5] = blockScore6;
        scores[6] = blockScore7;
        scores[7] = blockScore8;
        scores[8] = blockScore9;
        scores[9] = blockScore10;
        // The array holds copied ints, so sorting it leaves the static fields and their slot order
        // untouched.
        Arrays.sort(scores);
        for (int i = 0; i < 10; i++) {
            if (score < scores[i]) {
                return scores[i];
            }
        }
        // Reached when no stored score exceeds score, including when score equals the highest one;
        // for example 95 against a top of 90 comes back as 95.
        return score;
    }

    /**
     * Same rule as nextBlockScore, applied to the line table.
     */
    public static int nextLineScore(int score) {
        int scores[] = new int[10];
        scores[0] = lineScore1;
        scores[1] = lineScore2;
        scores[2] = lineScore3;
        scores[3] = lineScore4;
        scores[4] = lineScore5;
        scores[5] = lineScore6;
        scores[6] = lineScore7;
        scores[7] = lineScore8;
        scores[8] = lineScore9;
        scores[9] = lineScore10;
        Arrays.sort(scores);
        for (int i = 0; i < 10; i++) {
            if (score < scores[i]) {
                return scores[i];
            }
        }
        return score;
    }

    /**
     * Same rule as nextBlockScore, applied to the shape table.
     */
    public static int nextShapeScore(int score) {
        int scores[] = new int[10];
        scores[0] = shapeScore1;
        scores[1] = shapeScore2;
        scores[2] = shapeScore3;
        scores[3] = shapeScore4;
        scores[4] = shapeScore5;
        scores[5] = shapeScore6;
        scores[6] = shapeScore7;
        scores[7] = shapeScore8;
        scores[8] = shapeScore9;
        scores[9] = shapeScore10;
        Arrays.sort(scores);
        for (int i = 0; i < 10; i++) {
            if (score < scores[i]) {
                return scores[i];
            }
        }
        return score;
    }

    /**
     * Same ordering as blockScoreOrder, applied to the shape table.
     */
    public static ArrayList<Integer> shapeScoreOrder() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, shapeScore1);
        map.put(2, shapeScore2);
        map.put(3, shapeScore3);
        map.put(4, shapeScore4);
        map.put(5, shapeScore5);
        map.put(6, shapeScore6);
        map.put(7, shapeScore7);
        map.put(8, shapeScore8);
        map.put(9, shapeScore9);
        map.put(10, shapeScore10);
        Map<Integer, Integer> treeMap = ValueSorter.sortByValue(map);
        return new ArrayList<Integer>(treeMap.keySet());
    }

    /**
     * Reads ten names from the keys "hs_b_n1" to "hs_b_n10" and ten scores from "hs_b_s1" to
     * "hs_b_s10", overwriting every static block field.
     */
    public static void loadBlock() {
        blockName1 = prefs.getString("hs_b_n1", "-");
        blockName2 = prefs.getString("hs_b_n2", "-");
        blockName3 = prefs.getString("hs_b_n3", "-");
        blockName4 = prefs.getString("hs_b_n4", "-");
        blockName5 = prefs.getString("hs_b_n5", "-");
        blockName6 = prefs.getString("hs_b_n6", "-");
        blockName7 = prefs.getString("hs_b_n7", "-");
        blockName8 = prefs.getString("hs_b_n8", "-");
        blockName9 = prefs.getString("hs_b_n9", "-");
        blockName10 = prefs.getString("hs_b_n10", "-");
        blockScore1 = prefs.getInteger("hs_b_s1", 0);
        blockScore2 = prefs.getInteger("hs_b_s2", 0);
        blockScore3 = prefs.getInteger("hs_b_s3", 0);
        blockScore4 = prefs.getInteger("hs_b_s4", 0);
        blockScore5 = prefs.getInteger("hs_b_s5", 0);
        blockScore6 = prefs.getInteger("hs_b_s6", 0);
        blockScore7 = prefs.getInteger("hs_b_s7", 0);
        blockScore8 = prefs.getInteger("hs_b_s8", 0);
        blockScore9 = prefs.getInteger("hs_b_s9", 0);
        blockScore10 = prefs.getInteger("hs_b_s10", 0);
        // The serialized table is written to "cs_hs_b" only when that key is missing or empty, so
        // it holds the table as first loaded; later calls here never refresh it. saveValue
        // flushes, so the value is persisted at once.
        String stored = prefs.getString("cs_hs_b", "");
        if (stored.equals("")) {
            saveValue("cs_hs_b", PrefsStore.serializeBlock());
        }
    }

    /**
     * Same as loadBlock, using the "hs_l_" keys and the line fields.
     */
    public static void loadLine() {
        lineName1 = prefs.getString("hs_l_n1", "-");
        lineName2 = prefs.getString("hs_l_n2", "-");
        lineName3 = prefs.getString("hs_l_n3", "-");
        lineName4 = prefs.getString("hs_l_n4", "-");
        lineName5 = prefs.getString("hs_l_n5", "-");
        lineName6 = prefs.getString("hs_l_n6", "-");
        lineName7 = prefs.getString("hs_l_n7", "-");
        lineName8 = prefs.getString("hs_l_n8", "-");
        lineName9 = prefs.getString("hs_l_n9", "-");
        lineName10 = prefs.getString("hs_l_n10", "-");
        lineScore1 = prefs.getInteger("hs_l_s1", 0);
        lineScore2 = prefs.getInteger("hs_l_s2", 0);
        lineScore3 = prefs.getInteger("hs_l_s3", 0);
        lineScore4 = prefs.getInteger("hs_l_s4", 0);
        lineScore5 = prefs.getInteger("hs_l_s5", 0);
        lineScore6 = prefs.getInteger("hs_l_s6", 0);
        lineScore7 = prefs.getInteger("hs_l_s7", 0);
        lineScore8 = prefs.getInteger("hs_l_s8", 0);
        lineScore9 = prefs.getInteger("hs_l_s9", 0);
        lineScore10 = prefs.getInteger("hs_l_s10", 0);
        // As in loadBlock, "cs_hs_l" is written only when absent.
        String stored = prefs.getString("cs_hs_l", "");
        if (stored.equals("")) {
            saveValue("cs_hs_l", PrefsStore.serializeLine());
        }
    }

    /**
     * Same as loadBlock, using the "hs_s_" keys and the shape fields.
     */
    public static void loadShape() {
        shapeName1 = prefs.getString("hs_s_n1", "-");
        shapeName2 = prefs.getString("hs_s_n2", "-");
        shapeName3 = prefs.getString("hs_s_n3", "-");
        shapeName4 = prefs.getString("hs_s_n4", "-");
        shapeName5 = prefs.getString("hs_s_n5", "-");
        shapeName6 = prefs.getString("hs_s_n6", "-");
        shapeName7 = prefs.getString("hs_s_n7", "-");
        shapeName8 = prefs.getString("hs_s_n8", "-");
        shapeName9 = prefs.getString("hs_s_n9", "-");
        shapeName10 = prefs.getString("hs_s_n10", "-");
        shapeScore1 = prefs.getInteger("hs_s_s1", 0);
        shapeScore2 = prefs.getInteger("hs_s_s2", 0);
        shapeScore3 = prefs.getInteger("hs_s_s3", 0);
        shapeScore4 = prefs.getInteger("hs_s_s4", 0);
        shapeScore5 = prefs.getInteger("hs_s_s5", 0);
        shapeScore6 = prefs.getInteger("hs_s_s6", 0);
        shapeScore7 = prefs.getInteger("hs_s_s7", 0);
        shapeScore8 = prefs.getInteger("hs_s_s8", 0);
        shapeScore9 = prefs.getInteger("hs_s_s9", 0);
        shapeScore10 = prefs.getInteger("hs_s_s10", 0);
        // As in loadBlock, "cs_hs_s" is written only when absent.
        String stored = prefs.getString("cs_hs_s", "");
        if (stored.equals("")) {
            saveValue("cs_hs_s", PrefsStore.serializeShape());
        }
    }

    /**
     * Rebuilds one saved game from its slot's keys, parsing the grid from JSON into int[][]; only
     * a non-null grid yields a LevelData. A null grid sets GameSettings.hasSavedGame to false and
     * returns null. On any exception the stack trace is printed, null is returned and hasSavedGame
     * is left as it was, which is true if the failure came after the grid parsed.
     */
    public static LevelData loadSavedGame(int slot) {
        Json json = new Json();
        try {
            String gridJson = prefs.getString(slot == 0 ? "g_a_c" : "g_a_s" + slot);
            int[][] data = json.fromJson(int[][].class, gridJson);
            if (data != null) {
                GameSettings.hasSavedGame = true;
                LevelData saved = new LevelData();
                saved.grid = data;
                // Keys with no stored value read as 0 here, and as "" for the checksum.
                saved.score = prefs.getInteger(slot == 0 ? "g_s_c" : "g_s_s" + slot);
                saved.seconds = prefs.getInteger(slot == 0 ? "g_t_c" : "g_t_s" + slot);
                // An empty or unknown stored name makes valueOf throw IllegalArgumentException,
                // which the catch below handles.
                saved.mode = GameType.valueOf(prefs.getString(slot == 0 ? "g_m_c" : "g_m_s" + slot));
                saved.checksum = prefs.getString(slot == 0 ? "g_c_c" : "g_c_s" + slot);
                return saved;
            } else {
                GameSettings.hasSavedGame = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies stored settings into GameSettings. When a key is absent it falls back to sound on,
     * LINES, BALL, background 3 and an empty player name.
     */
    public static void loadSettings() {
        boolean sound = prefs.getBoolean("sound", true);
        // Sound is stored only as on or off, so the volume is always exactly 1 or 0.
        GameSettings.soundVolume = sound ? 1.0f : 0.0f;
        // A stored name that matches no constant makes valueOf throw, and nothing in this method
        // catches it.
        GameSettings.defaultGameType = GameType.valueOf(prefs.getString("default_game_type", GameType.LINES.toString()));
        GameSettings.ballTheme = Theme.valueOf(prefs.getString("ball_theme", Theme.BALL.toString()));
        GameSettings.background = prefs.getInteger("background", 3);
        GameSettings.playerName = prefs.getString("player_name", "");
    }

    /**
     * Picks the Preferences setter from the value's runtime type, checking Integer, Long, String
     * and Boolean in that order. Any other type, or null, writes nothing, yet the flush still
     * runs.
     */
    public static void saveValue(String key, Object value) {
        if (value instanceof Integer) {
            prefs.putInteger(key, (Integer) value);
        } else if (value instanceof Long) {
            prefs.putLong(key, (Long) value);
        } else if (value instanceof String) {
            prefs.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            prefs.putBoolean(key, (Boolean) value);
        }
        prefs.flush();
    }
}

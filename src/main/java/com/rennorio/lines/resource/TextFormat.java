package com.rennorio.lines.resource;

import com.rennorio.lines.model.GameType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text forms kept beside the stored data: a high-score table as text, and a digest of a saved
 * game that changes when any of its parts changes.
 */
public class TextFormat {

    /**
     * Takes the names of slots 1 to n, then their scores in the same order, and gives
     * "name=score" per slot joined by ';'. Example: ("Ann", "-", 300, 0) gives "Ann=300;-=0".
     */
    public static String format(Object... namesThenScores) {
        int slots = namesThenScores.length / 2;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < slots; i++) {
            if (i > 0) {
                text.append(';');
            }
            text.append(namesThenScores[i]).append('=').append(namesThenScores[slots + i]);
        }
        return text.toString();
    }

    /**
     * SHA-256, in hex, of the grid text, score, seconds and game type.
     */
    public static String checksum(String grid, int score, int seconds, GameType type) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((grid + "|" + score + "|" + seconds + "|" + type).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Keeps a process-wide static map from string keys to AudioPlayer instances. getOrCreate stores a
 * player only the first time a key is seen, and get returns null for unknown keys. stopAll stops
 * or resets every player, then empties the map so the next getOrCreate starts fresh.
 */
package cn.telvobex.android.library.utility;

import java.util.HashMap;
import java.util.Map;

public final class PlayerRegistry {
    private static HashMap<String, AudioPlayer> players = new HashMap<String, AudioPlayer>();

    private PlayerRegistry() {
    }

    public static AudioPlayer get(String key) {
        if (players.containsKey(key)) {
            return players.get(key);
        }
        return null;
    }

    /**
     * The instance holds no state of its own because all data lives in the static map; it is
     * created lazily without synchronization.
     */
    public static PlayerRegistry getInstance() {
        if (instance == null) {
            instance = new PlayerRegistry();
        }
        return instance;
    }

    /**
     * If the key already exists, the passed player is ignored and the stored one is returned; a
     * null player for a new key creates a fresh AudioPlayer.
     */
    public static AudioPlayer getOrCreate(String key, AudioPlayer player) {
        if (!players.containsKey(key)) {
            if (player == null) {
                player = new AudioPlayer();
            }
            players.put(key, player);
        }
        return players.get(key);
    }

    /**
     * Returns how many non-null players were stopped or reset; null entries are not counted but
     * are still removed by clear.
     */
    public static int stopAll() {
        int numPlayers = 0;
        for (Map.Entry<String, AudioPlayer> entry : players.entrySet()) {
            AudioPlayer player = entry.getValue();
            if (player != null && player.isPlaying()) {
                player.stop();
                numPlayers++;
            } else if (player != null) {
                player.resetState();
                numPlayers++;
            }
        }
        players.clear();
        return numPlayers;
    }

    private static PlayerRegistry instance;
}

/*
 * Single-method callback through which the ad code reports results to the game.
 */
package sdk.game.bridge.api;

/**
 * Handed in by the game: calls a function of the game's script with its argument.
 */
public interface GameCallback {
    void callGame(String method, String data);
}

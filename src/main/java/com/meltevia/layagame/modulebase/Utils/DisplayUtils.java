/*
 * Static helpers for the ad code: the full pixel size of an activity's display, and the two-field
 * JSON result string that is sent to the game. It also holds a shared Handler slot that decides
 * whether a loaded rewarded video shows itself at once.
 */
package com.meltevia.layagame.modulebase.Utils;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayUtils {
    // Set by a game that shows rewarded videos itself; while it is null, a loaded video shows at once.
    public static Handler showHandler;

    /**
     * The activity's screen in pixels.
     */
    public static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the whole display, including the areas of the system bars, not
        // just the app window.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * The result text handed to the game, for example {"code":10004,"data":93006}.
     */
    public static String buildResult(int code, int data) {
        try {
            return new JSONObject().put("code", code).put("data", data).toString();
        } catch (JSONException e) {
            // The keys are fixed literals, so put should not fail here; the checked exception is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in, not Xiaomi's code: the ad inventory that the stand-ins of the two ad SDKs serve ads
// from, the properties file stubs/ads.properties (or the file that -Dads.inventory names).
package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class AdInventory {
    // The error code of a load that the inventory has no ad for.
    public static final int NO_FILL = 204;

    private final File file = new File(System.getProperty("ads.inventory", "stubs/ads.properties"));
    private final Properties ads = new Properties();

    // Read anew for each load and each show of a rewarded video.
    public AdInventory() {
        try (InputStream in = new FileInputStream(file)) {
            ads.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String get(String key) {
        return ads.getProperty(key);
    }

    // A file that the inventory names relative to its own folder, as a file:// URI.
    public String fileUri(String key) {
        return "file://" + new File(file.getAbsoluteFile().getParentFile(), get(key)).getPath();
    }

    public static String noAd(String format, String id) {
        return "no " + format + " ad for id " + id;
    }
}

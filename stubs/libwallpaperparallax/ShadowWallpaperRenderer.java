// Stand-in for the native library libwallpaperparallax (the renderer, not rebuilt). Under Robolectric,
// robolectric.properties registers it as the shadow of wallpaperparallaxActivity's native methods: it
// answers the settings that the wallpaper offers and keeps the messages that it receives.
package libwallpaperparallax;

import com.caltato.app.wallpaperparallaxActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.List;

@Implements(wallpaperparallaxActivity.class)
public class ShadowWallpaperRenderer extends ShadowService
{
    public static final String SETTINGS = "["
            + "{\"name\":\"Speed\",\"summary\":\"How fast the layers move\",\"key\":\"speed\",\"type\":\"slider\",\"levels\":10},"
            + "{\"name\":\"Snow\",\"summary\":\"Falling snow\",\"key\":\"snow\",\"type\":\"checkbox\"},"
            + "{\"name\":\"Scene\",\"summary\":\"Background scene\",\"key\":\"scene\",\"type\":\"list\",\"values\":\"City|Sky|Fireworks\"},"
            + "{\"name\":\"Greeting\",\"summary\":\"Text on the wallpaper\",\"key\":\"greeting\",\"type\":\"text\"},"
            + "{\"name\":\"Text colour\",\"summary\":\"Colour of the greeting\",\"key\":\"textcolor\",\"type\":\"color\"}]";

    /** What getSettingsParams answers; null while the renderer's settings are not ready. */
    public static String settingsParams = SETTINGS;
    public static final List<String> messages = new ArrayList<String>();

    /** Back to the wallpaper's own settings, with no messages kept. */
    public static void reset()
    {
        settingsParams = SETTINGS;
        messages.clear();
    }

    @Implementation
    protected static String getSettingsParams()
    {
        return settingsParams;
    }

    @Implementation
    protected static void initJNIFunctions()
    {
    }

    @Implementation
    protected static void nativeMessage(String message)
    {
        messages.add(message);
    }
}

package testutil;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the Umeng events that the code sends, as "eventId" or "eventId:label".
 * Use with @Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics").
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }
}

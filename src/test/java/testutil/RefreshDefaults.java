package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import org.robolectric.Robolectric;

/** The refresh header and footer that the BaseApplication of com.obdero.androidesk.core, tv.vellalio.gi.core and tv.vellalio.gisjt.core sets, as a screen shows them. */
public class RefreshDefaults {

    /** Attaches a SmartRefreshLayout with one child to an activity's window and checks what it got. */
    public static void check() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(screen);
        layout.addView(new View(screen));
        screen.setContentView(layout);
        View header = layout.getRefreshHeader().getView();
        assertTrue(header instanceof ClassicsHeader);
        assertEquals(SpinnerStyle.FixedFront, layout.getRefreshHeader().getSpinnerStyle());
        assertEquals(View.GONE, header.findViewById(ClassicsHeader.ID_TEXT_UPDATE).getVisibility());
        assertEquals(Color.parseColor("#FF888888"), ((TextView) header.findViewById(ClassicsHeader.ID_TEXT_TITLE)).getCurrentTextColor());
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
        assertEquals(SpinnerStyle.FixedFront, layout.getRefreshFooter().getSpinnerStyle());
    }
}

/*
 * Runs the same scroll steps against ExampleActivity and an ExampleLazyFragment added to it,
 * feeding each one's scrollListener fake scrolls of one screen height. After the first scroll the
 * header must be hidden, and after the second it must be visible again. The list passed in never
 * scrolls, so the listener has to add up the dy it is given.
 */
package com.obdero.androidesk.core.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdero.androidesk.core.R;
import com.obdero.androidesk.example.ExampleActivity;
import com.obdero.androidesk.example.ExampleApp;
import com.obdero.androidesk.example.ExampleLazyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scroll listener that a screen adds to its list hides the header near the top and shows it two screens down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class HeaderScrollTest {

    @Test
    public void activityAndLazyFragmentHideThenShowTheirHeader() {
        ExampleActivity a = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ExampleLazyFragment f = new ExampleLazyFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        scroll(a.scrollListener, a.findViewById(R.id.html_title), a.screenHeight);
        scroll(f.scrollListener, f.getView().findViewById(R.id.html_title), f.screenHeight);
    }

    private static void scroll(RecyclerView.OnScrollListener listener, View header, int screenHeight) {
        // A new, empty list. onScrolled is called directly, so the listener sees only the dy
        // passed in, not any real offset.
        RecyclerView list = new RecyclerView(header.getContext());
        listener.onScrolled(list, 0, screenHeight);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, header.getVisibility());
        // Two scrolls of screenHeight make two screens in total, the distance the class comment
        // gives for showing the header again.
        listener.onScrolled(list, 0, screenHeight);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, header.getVisibility());
    }
}

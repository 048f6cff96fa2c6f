/*
 * Walks from the drawer to the about screen and then to the protocol screen. Each step builds the
 * next activity from the Intent the previous one started, because Robolectric only records started
 * intents. It checks the version label and the protocol screen's toolbar title on the way.
 */
package com.tortenex.miki.activity.about;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.activity.protocol.ProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestCase {

    @Test
    public void showsTheVersionAndOpensTheProtocol() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.d_)).getMenu().performIdentifierAction(R.id.gm, 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.ch)).getText().toString());

        // The ci button must start ProtocolActivity, which is then built and set up to read its
        // title.
        about.findViewById(R.id.ci).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), started.getComponent().getClassName());
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, started).setup().get();
        assertEquals("用户协议", ((Toolbar) protocol.findViewById(R.id.cp)).getTitle().toString());
    }
}

/*
 * Checks that the numeric resource ids written as literals in the tests still resolve to the
 * intended entries, so a change to the resource table is caught here rather than as an unexplained
 * icon mismatch.
 */
package com.zaldelio.player.caress_player;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void numericIdsInTheCodeNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("ic_caress_notification", res.getResourceEntryName(2131230930));
        assertEquals("ic_caress_play", res.getResourceEntryName(2131230933));
        // Compares the literal against the generated R constant as well as the resource name.
        assertEquals(R.drawable.ic_caress_play, 2131230933);
        assertEquals("ic_caress_subtitles_hide", res.getResourceEntryName(2131230943));
        assertEquals("ai_toast_spinner", res.getResourceEntryName(2131361872));
        // Only checks that this id still resolves to a drawable; getDrawable throws
        // Resources.NotFoundException otherwise.
        res.getDrawable(2131230932, null);
    }
}

/*
 * Checks that a Dolby Vision configuration record becomes a codecs string, held in the matcher's
 * pattern field.
 */
package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.media3.common.util.ParsableByteArray;

@RunWith(RobolectricTestRunner.class)
public class FormatCodecMatcherTest {
    @Test
    public void dolbyVisionConfigGivesTheCodecsString() {
        assertEquals("dvhe.08.06", FormatCodecMatcher.fromDolbyVisionConfig(new ParsableByteArray(new byte[] {1, 0, 0x10, 0x30})).pattern);
        assertEquals("dav1.10.33", FormatCodecMatcher.fromDolbyVisionConfig(new ParsableByteArray(new byte[] {1, 0, 0x15, 0x08})).pattern);
        // A record the method does not map gives null, not a matcher with an empty pattern.
        assertNull(FormatCodecMatcher.fromDolbyVisionConfig(new ParsableByteArray(new byte[] {1, 0, 0x0C, 0x30})));
    }
}

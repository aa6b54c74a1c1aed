/*
 * Checks ResultActivity with intents that carry a score, a count and category 1. The tests cover
 * the title with the category name, the score line, the level text and image for each tier, and
 * the sound that starts. They also check a share intent for a JPEG of the result, written to the
 * public Pictures folder and deleted when the activity is destroyed.
 */
package fr.quavedor.chaudpatatequizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ActivityChooserModel;
import android.widget.ImageView;
import android.widget.ShareActionProvider;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ResultActivityTest extends AppTest {

    /**
     * Category 1 is named Capitals in the shipped database, as the title check shows.
     */
    static Intent resultIntent(int goodAnswer, int count) {
        return new Intent().putExtra("good_answer", goodAnswer).putExtra("count", count).putExtra("category", 1L);
    }

    @Test
    public void showsTheScoreAndItsTier() {
        ResultActivity result = start(ResultActivity.class, resultIntent(4, 5));
        assertEquals(result.getString(R.string.app_name) + " : Capitals", text(result, R.id.tv_result_title));
        assertEquals("4 " + result.getString(R.string.good_answer_out_of) + " 5", text(result, R.id.tv_result_count));
        assertEquals(result.getString(R.string.level_good), text(result, R.id.tv_result));
        // With sound enabled the player is started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(result.mediaPlayer).getState());

        // Only 80 % and more is good: 50 % is bad and 30 % very bad.
        int[][] tiers = { { 6, R.string.level_average, R.drawable.level_average }, { 5, R.string.level_bad, R.drawable.level_bad },
                { 3, R.string.level_very_bad, R.drawable.level_very_bad } };
        for (int[] tier : tiers) {
            // Each row is a number of good answers out of 10 with its expected level text and
            // image. For example, 6 of 10 is average. The image is matched by the resource id it
            // was created from.
            result = start(ResultActivity.class, resultIntent(tier[0], 10));
            assertEquals(result.getString(tier[1]), text(result, R.id.tv_result));
            assertEquals(tier[2], shadowOf(((ImageView) result.findViewById(R.id.img_result)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void sharesTheResultAsAnImageDeletedOnDestroy() {
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, resultIntent(4, 5)).setup();
        ResultActivity result = controller.get();
        // The intent set on the ShareActionProvider is read back from its default history model.
        Intent share = ActivityChooserModel.get(result, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chaudpatatequiz.jpg");
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.exists());

        // Destroying the activity removes the shared image file.
        controller.destroy();
        assertFalse(image.exists());
    }
}

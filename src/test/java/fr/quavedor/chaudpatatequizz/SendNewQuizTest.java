/*
 * Tests the new-question form SendNewQuiz. The add-answer button shows the second and third
 * other-answer fields, one per tap, and then hides itself. Sending needs the question, the good
 * answer and the first other answer before the form posts to the local quiz server, which records
 * the decoded form in contrib.txt.
 */
package fr.quavedor.chaudpatatequizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SendNewQuizTest extends AppTest {

    private static void type(SendNewQuiz form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void addAnswerRevealsTheOtherAnswersInTurn() {
        SendNewQuiz form = start(SendNewQuiz.class, new Intent());
        View button = form.findViewById(R.id.button_add_answer);
        button.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.nq_tv_other_answer2).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.nq_tv_other_answer3).getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.nq_tv_other_answer3).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void sendsAFilledProposalAndNotAnIncompleteOne() throws Exception {
        startQuizServer();
        SendNewQuiz form = start(SendNewQuiz.class, new Intent());
        type(form, R.id.nq_tv_content, "Largest planet?");
        type(form, R.id.nq_tv_good_answer, "Jupiter");
        form.findViewById(R.id.button_send).performClick();
        // With other answer 1 empty, the form only shows a toast and stays open.
        assertEquals(form.getString(R.string.error_field_not_filled), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // The ampersand and the accented letter check that the text is encoded and decoded
        // unchanged on its way to the server.
        type(form, R.id.nq_tv_other_answer1, "Mars & Vénus");
        form.findViewById(R.id.button_send).performClick();
        assertEquals(form.getString(R.string.contribution_thanks), waitForToast());
        assertTrue(form.isFinishing());
        String recorded = Files.readString(new File(SERVER_DIR, "contrib.txt").toPath());
        // Other answers 2 and 3 are sent even when empty, and they appear as empty values in the
        // recorded map.
        assertTrue(recorded.contains("{content=Largest planet?, good answer=Jupiter, other answer 1=Mars & Vénus, other answer 2=, other answer 3=}"));
    }
}

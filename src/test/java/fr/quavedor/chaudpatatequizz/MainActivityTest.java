/*
 * Drives MainActivity under Robolectric. It picks the third category and the last count, taps
 * button1 and checks the intent sent to QuizActivity, then checks that the contribute menu item
 * starts SendNewQuiz.
 */
package fr.quavedor.chaudpatatequizz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void startsTheChosenQuizAndTheContributionForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner categories = (Spinner) main.findViewById(R.id.spinner1);
        // The shipped database has 3 categories, and sorted by name the one at position 2 has _id
        // 3, as the category extra shows.
        assertEquals(3, categories.getCount());
        categories.setSelection(2);
        ((Spinner) main.findViewById(R.id.spinner2)).setSelection(3);
        main.findViewById(R.id.button1).performClick();

        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(3L, quiz.getLongExtra("category", 0));
        // Position 3 of spinner2 maps to -1 in NUMBERS_OF_QUESTIONS.
        assertEquals(-1, quiz.getIntExtra("numberOfQuestions", 0));

        shadowOf(main).clickMenuItem(R.id.action_contribute);
        assertEquals(SendNewQuiz.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

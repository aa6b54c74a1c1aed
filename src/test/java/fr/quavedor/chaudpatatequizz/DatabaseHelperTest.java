/*
 * Checks pickRandomQuiz on category 3 of the shipped database, adding each pick to the history.
 * Twenty-two draws must give 22 different questions with 2 solutions each, and the 23rd draw falls
 * back to a question already asked.
 */
package fr.quavedor.chaudpatatequizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHelperTest extends AppTest {

    @Test
    public void picksEveryQuestionOfTheCategoryOnceBeforeAnyAgain() throws Exception {
        DatabaseHelper dbh = new DatabaseHelper(RuntimeEnvironment.getApplication());
        dbh.createDataBase();
        dbh.openDataBase();
        dbh.category = 3;
        List<Long> history = new ArrayList<Long>();
        // The shipped database has 22 true or false questions, each with 2 solutions.
        for (int i = 0; i < 22; i++) {
            Quiz quiz = dbh.pickRandomQuiz(history);
            assertFalse(history.contains(quiz.id));
            assertEquals(2, quiz.solutions.length);
            history.add(quiz.id);
        }
        // With all 22 ids excluded the NOT IN query finds no row, so the fallback query answers
        // with a question from the history.
        assertTrue(history.contains(dbh.pickRandomQuiz(history).id));
    }
}

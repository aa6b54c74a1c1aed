/*
 * Plays QuizActivity under Robolectric: a two-question quiz to its result, an unlimited quiz past
 * the size of its category, a recreation with the answer popup open, and a quiz with sound turned
 * off. Each answer goes through AppTest.answer, which taps the good solution or a wrong one.
 * Dismissing the popup brings up the next question, as the count text shows.
 */
package fr.quavedor.chaudpatatequizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class QuizActivityTest extends AppTest {

    @Test
    public void playsAQuizToItsResult() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps each MediaPlayer's shadow as it is created, so the players' states can be checked
        // after they have played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        QuizActivity quiz = start(QuizActivity.class, quizIntent(2, 2));
        assertEquals("1 / 2", text(quiz, R.id.tv_quiz_count));

        PopupWindow popup = answer(quiz, true);
        assertEquals(quiz.getString(R.string.good_answer), ((TextView) popup.getContentView().findViewById(R.id.tv_popup)).getText());
        popup.dismiss();
        assertEquals("2 / 2", text(quiz, R.id.tv_quiz_count));
        assertEquals("1", text(quiz, R.id.tv_score_good_answer));

        // This question is read before the wrong answer, since the popup must show its good
        // solution.
        Quiz second = currentQuiz(quiz);
        popup = answer(quiz, false);
        assertEquals(quiz.getString(R.string.bad_answer) + " " + second.solutions[second.index_solution],
                ((TextView) popup.getContentView().findViewById(R.id.tv_popup)).getText().toString());
        // There is one sound for each answer, counted by the provider set in loadSounds.
        assertEquals(2, sounds);
        popup.dismiss();
        // Each sound is released once it has played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END),
                players.stream().map(ShadowMediaPlayer::getState).toList());

        // After the last question the result screen gets the score, the count and the category.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("good_answer", -1));
        assertEquals(2, result.getIntExtra("count", -1));
        assertEquals(2L, result.getLongExtra("category", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void neverEndsAnUnlimitedQuiz() throws Exception {
        QuizActivity quiz = start(QuizActivity.class, quizIntent(3, -1));
        // Once the 22 questions of the category were asked, they come again and the count goes on.
        for (int i = 0; i < 22; i++)
            answer(quiz, true).dismiss();
        // Category 3 has 22 questions. With no limit the count shows no total, so after 22 answers
        // it reads 23.
        assertEquals("23", text(quiz, R.id.tv_quiz_count));
        assertEquals("0", text(quiz, R.id.tv_score_bad_answer));
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void keepsTheQuizAcrossRecreation() throws Exception {
        // Category 1 with 5 questions. The popup of the second answer is still open when the
        // activity is recreated.
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, quizIntent(1, 5)).setup();
        answer(controller.get(), true).dismiss();
        String question = text(controller.get(), R.id.tv_quiz_question);
        answer(controller.get(), true);

        QuizActivity quiz = controller.recreate().get();
        idle();
        // The question, the count and the open popup come back, and dismissing the popup then
        // moves the quiz to 3 / 5.
        assertEquals(question, text(quiz, R.id.tv_quiz_question));
        assertEquals("2 / 5", text(quiz, R.id.tv_quiz_count));
        assertTrue(quiz.popup.isShowing());
        quiz.popup.dismiss();
        assertEquals("3 / 5", text(quiz, R.id.tv_quiz_count));
        assertEquals("2", text(quiz, R.id.tv_score_good_answer));
    }

    @Test
    public void playsNoSoundOnceItIsDisabled() throws Exception {
        QuizActivity quiz = start(QuizActivity.class, quizIntent(3, 5));
        shadowOf(quiz).clickMenuItem(R.id.menu_disable_sound);
        assertTrue(quiz.getSharedPreferences("Preferences", 0).getBoolean("SOUND_DISABLED", false));

        answer(quiz, true);
        // The counter from loadSounds stays at 0, so no sound was loaded for the answer.
        assertEquals(0, sounds);
        // With sound disabled ResultActivity still prepares its player, but it leaves it in
        // PREPARED instead of STARTED.
        ResultActivity result = start(ResultActivity.class, new Intent().putExtra("good_answer", 5).putExtra("count", 5));
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(result.mediaPlayer).getState());
    }
}

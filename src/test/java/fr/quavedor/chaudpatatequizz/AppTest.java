package fr.quavedor.chaudpatatequizz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: sounds that MediaPlayer can play, starting activities as the app does, answering a
 * question, and the quiz server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final File SERVER_DIR = new File("target/quiz-server");
    static final int[] SOLUTIONS = { R.id.tv_quiz_solution1, R.id.tv_quiz_solution2, R.id.tv_quiz_solution3, R.id.tv_quiz_solution4 };

    /** How many sounds the app has loaded */
    int sounds;

    @Before
    public void loadSounds() {
        // Without media info Robolectric's MediaPlayer.create gives null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds++;
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent quizIntent(long category, int numberOfQuestions) {
        return new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("category", category).putExtra("numberOfQuestions", numberOfQuestions);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Quiz currentQuiz(QuizActivity quiz) throws Exception {
        Field field = QuizActivity.class.getDeclaredField("currentQuiz");
        field.setAccessible(true);
        return (Quiz) field.get(quiz);
    }

    /** Taps the good or a bad solution of the question on screen and gives the popup that opens */
    static PopupWindow answer(QuizActivity quiz, boolean good) throws Exception {
        Quiz q = currentQuiz(quiz);
        int index = good ? q.index_solution : (q.index_solution + 1) % q.solutions.length;
        quiz.findViewById(SOLUTIONS[index]).performClick();
        idle();
        return quiz.popup;
    }

    /** Runs the main looper until a post in the background ends with a toast, and gives its text */
    static String waitForToast() throws InterruptedException {
        // The post's toast comes only from the main looper, which nothing runs before this.
        ShadowToast.reset();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the quiz server stand-in on port 80, recording in SERVER_DIR, unless it runs */
    static void startQuizServer() throws Exception {
        if (listening())
            return;
        SERVER_DIR.mkdirs();
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                new File("stubs/QuizServer.java").getAbsolutePath()).directory(SERVER_DIR).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && !listening(); i++)
            Thread.sleep(100);
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

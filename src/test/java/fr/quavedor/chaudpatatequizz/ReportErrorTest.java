/*
 * Tests ReportError as opened from the quiz's report_error menu item after one question has been
 * answered. The first test selects the earlier question, checks how its answers are shown, sends a
 * report to the local quiz server and reads the line the server recorded. The second test checks
 * that an empty report stops with a toast and leaves the activity open.
 */
package fr.quavedor.chaudpatatequizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReportErrorTest extends AppTest {

    /** ReportError opened from the quiz's menu once a question was answered and a second one is shown */
    private ReportError openFromQuiz() throws Exception {
        // Category 1 with 5 questions. The intent the quiz started is passed on to ReportError, as
        // the app would pass it.
        QuizActivity quiz = start(QuizActivity.class, quizIntent(1, 5));
        answer(quiz, true).dismiss();
        shadowOf(quiz).clickMenuItem(R.id.report_error);
        ReportError report = start(ReportError.class, shadowOf(quiz).getNextStartedActivity());
        idle();
        return report;
    }

    @Test
    public void sendsTheReportOfTheSelectedQuestion() throws Exception {
        startQuizServer();
        ReportError report = openFromQuiz();
        Spinner questions = (Spinner) report.findViewById(R.id.spinnerQuestionList);
        // Both questions seen so far are listed, and the one on screen, at position 1, is
        // preselected. No good answer is shown for it.
        assertEquals(1, questions.getSelectedItemPosition());
        assertEquals(report.getString(R.string.answers), text(report, R.id.tv_activity_re_title_other_answers));
        assertEquals(View.GONE, report.findViewById(R.id.tv_good_answer).getVisibility());

        questions.setSelection(0);
        idle();
        Quiz first = report.quizHistoryFull.get(0);
        // For the question already answered, the good answer shows and the title changes to
        // other_answer_report_error.
        assertEquals(first.solutions[first.index_solution], text(report, R.id.tv_good_answer));
        assertEquals(report.getString(R.string.other_answer_report_error), text(report, R.id.tv_activity_re_title_other_answers));
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_other_answer3).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.tv_other_answer4).getVisibility());

        ((EditText) report.findViewById(R.id.et_error_content)).setText("Typo in the question n°" + first.id);
        // The handler is called with no view. waitForToast then runs the looper until the
        // background post shows its result toast.
        report.sendErrorReport(null);
        assertEquals(report.getString(R.string.contribution_thanks), waitForToast());
        assertTrue(report.isFinishing());
        String recorded = Files.readString(new File(SERVER_DIR, "error_report.txt").toPath());
        // The server writes the decoded form as a map, so the id and the text must come back
        // unchanged.
        assertTrue(recorded.contains("{id=" + first.id + ", error=Typo in the question n°" + first.id + "}"));
    }

    @Test
    public void sendsNothingWithoutText() throws Exception {
        ReportError report = openFromQuiz();
        // The empty field is caught at once: the toast appears without running the looper, and no
        // server is needed.
        report.sendErrorReport(null);
        assertEquals(report.getString(R.string.error_field_not_filled), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }
}

package fr.quavedor.chaudpatatequizz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity showing the quiz
 */
public class QuizActivity extends Activity {

    private int quiz_count;
	DatabaseHelper dbh;
	private Quiz currentQuiz = null;
    private int good_answer;
    private List<Long> quizHistory;
    private int asked_before_loop; //questions asked before quizHistory last started again
    SharedPreferences sharedPref;
    /**
     * Kept so onSaveInstanceState can dismiss the popup shown last.
     */
    PopupWindow popup = null;
    private int selected_solution; //1, 2, 3 or 4 for the selected solution, -1 when none is selected

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        dbh = new DatabaseHelper(QuizActivity.this);
		try {
			dbh.createDataBase();
		} catch (IOException e) {
			// A failed database copy stops the app, since no question could be shown.
			throw new Error("Unable to create database");
		}
		try {
			dbh.openDataBase();
	 	}

	 	catch(SQLException sqle){
	 		throw sqle;
	 	}

        this.sharedPref = getSharedPreferences("Preferences", MODE_PRIVATE);
        
        //let's get the preferences
        Intent intent = getIntent();
        // -2 is stored when the caller passes no category.
        long category_id = intent.getLongExtra("category", -2);
		dbh.category = category_id;
        // When the extra is missing there are 10 questions. A value of -1 means no limit.
        this.quiz_count = intent.getIntExtra("numberOfQuestions", 10); //by default, we will have 10 questions

        //we initialize the quizHistory (it will keep track of all the quiz id that the current quiz has asked)
        this.good_answer = 0;
        selected_solution = -1;
        this.quizHistory = new ArrayList<Long>();

        if (savedInstanceState != null) {
            //if it is restored, we have to deserialize the current question
            //let's get back the history
            this.quizHistory = Util.convertArrayLongToArrayListLong(savedInstanceState.getLongArray("quiz_history"));
            this.good_answer = savedInstanceState.getInt("good_answer");
            this.asked_before_loop = savedInstanceState.getInt("asked_before_loop");
            long id = savedInstanceState.getLong("quiz_id");
            selected_solution = savedInstanceState.getInt("selected_solution");
            // getLong returns 0 when the key is missing, so an id of 0 is taken as "nothing was
            // saved" and a fresh question is drawn.
            if (id == 0) {
                //no quiz was saved
                showNextQuiz(null);
            } else {
                currentQuiz = dbh.getQuizById(id);
                showQuiz();
                //did the user selected a solution?
                if (selected_solution > 0) {
                    if (selected_solution == 1) {
                        clickSolution(findViewById(R.id.tv_quiz_solution1), true);
                    } else if (selected_solution == 2) {
                        clickSolution(findViewById(R.id.tv_quiz_solution2), true);
                    } else if (selected_solution == 3) {
                        clickSolution(findViewById(R.id.tv_quiz_solution3), true);
                    } else if (selected_solution == 4) {
                        clickSolution(findViewById(R.id.tv_quiz_solution4), true);
                    }
                }
            }
        } else {
            //let's pick up a quiz!
            showNextQuiz(null);
        }



    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quiz, menu);
        menu.findItem(R.id.menu_disable_sound).setChecked(this.sharedPref.getBoolean("SOUND_DISABLED", false));
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
        if (id == R.id.menu_disable_sound) {
            // The new state is the opposite of the current check. It is saved before the menu item
            // shows it.
            boolean checked = false;
            if (!item.isChecked())
                checked = true;
            SharedPreferences.Editor editor = this.sharedPref.edit();
            editor.putBoolean("SOUND_DISABLED", checked);
            editor.commit();
            item.setChecked(checked);
            return super.onOptionsItemSelected(item);
        } else if (id == R.id.report_error) {
            Intent intent = new Intent(QuizActivity.this, ReportError.class);
            // Passes the ids of every question asked so far.
            intent.putExtra("quiz_history", Util.convertArrayListLongToArrayLong(this.quizHistory));
            startActivity(intent);
        }

		return super.onOptionsItemSelected(item);
	}


    /**
     * Perform the onClick action associated to the next button
     * @param v The view calling it
     */
    public void showNextQuiz(View v) {
        // A quiz_count of -1 never matches a count, so an unlimited quiz never reaches the results.
        if (this.quiz_count == this.asked_before_loop + this.quizHistory.size()) {
            //we did enough quizes, let's display the results
            Intent intent = new Intent(QuizActivity.this, ResultActivity.class);
            intent.putExtra("good_answer", this.good_answer);
            intent.putExtra("count", this.quiz_count);
            intent.putExtra("category", this.dbh.category);
            startActivity(intent);
            // Closes the quiz so going back does not return to a finished quiz.
            this.finish();
        } else {
            //let's reset the views backgrounds and pick up another quiz!
            TextView tv_sol1 = (TextView) findViewById(R.id.tv_quiz_solution1);
            tv_sol1.setBackgroundResource(R.drawable.solution1_bg);
            TextView tv_sol2 = (TextView) findViewById(R.id.tv_quiz_solution2);
            tv_sol2.setBackgroundResource(R.drawable.solution1_bg);
            TextView tv_sol3 = (TextView) findViewById(R.id.tv_quiz_solution3);
            tv_sol3.setBackgroundResource(R.drawable.solution1_bg);
            TextView tv_sol4 = (TextView) findViewById(R.id.tv_quiz_solution4);
            tv_sol4.setBackgroundResource(R.drawable.solution1_bg);

            currentQuiz = this.dbh.pickRandomQuiz(this.quizHistory);
            //did we make a loop?
            if (this.quizHistory.contains(currentQuiz.id)) {
                this.asked_before_loop += this.quizHistory.size();
                this.quizHistory = new ArrayList<Long>();
            }
            this.quizHistory.add(currentQuiz.id);
            // Clears the previous answer so a save before answering restores no selection.
            selected_solution = -1;
            showQuiz();
        }
    }

    /**
     * Set the quiz informations to the views
     */
	private void showQuiz() {
		//let's set the texts to the fields
		TextView tv_quiz_question  = (TextView) findViewById(R.id.tv_quiz_question);
		tv_quiz_question.setText(currentQuiz.description);
        TextView tv_sol1 = (TextView) findViewById(R.id.tv_quiz_solution1);
        tv_sol1.setText(currentQuiz.solutions[0]);
        TextView tv_sol2 = (TextView) findViewById(R.id.tv_quiz_solution2);
        tv_sol2.setText(currentQuiz.solutions[1]);
        TextView tv_sol3 = (TextView) findViewById(R.id.tv_quiz_solution3);
        // A quiz can have 2 to 4 solutions, and unused slots are hidden.
        if (currentQuiz.solutions.length > 2) {
            tv_sol3.setText(currentQuiz.solutions[2]);
            tv_sol3.setVisibility(View.VISIBLE);
        } else {
            tv_sol3.setVisibility(View.GONE);
        }
        TextView tv_sol4 = (TextView) findViewById(R.id.tv_quiz_solution4);
        if (currentQuiz.solutions.length > 3) {
            tv_sol4.setText(currentQuiz.solutions[3]);
            tv_sol4.setVisibility(View.VISIBLE);
        } else {
            tv_sol4.setVisibility(View.GONE);
        }
        TextView tv_ga = (TextView) findViewById(R.id.tv_score_good_answer);
        tv_ga.setText(String.valueOf(this.good_answer));
        TextView tv_ba = (TextView) findViewById(R.id.tv_score_bad_answer);
        // The question on screen is already counted but not yet answered, so it is left
        // out. Example: 4 asked, 2 good gives 4 - 1 - 2 = 1 bad.
        tv_ba.setText(String.valueOf(this.asked_before_loop + this.quizHistory.size() - 1 - this.good_answer));
        TextView tv_count = (TextView) findViewById(R.id.tv_quiz_count);
        if (this.quiz_count == -1) {
            tv_count.setText(String.valueOf(this.asked_before_loop + this.quizHistory.size()));
        } else {
            // For example "3 / 10" on the third of ten questions.
            tv_count.setText(this.asked_before_loop + this.quizHistory.size() + " / " + this.quiz_count );
        }
	}

    /**
     * Called on clicking on the solutions
     * @param v The clicked solution view
     */
    public void clickSolution(View v) {
        clickSolution(v, false);
    }

    /**
     * Called on clicking (or restoring the instance state) on the solutions
     * @param v The clicked solution view
     * @param onRestore Are we restoring the instance state of the quiz (the response has already been checked)
     */
    public void clickSolution(View v, boolean onRestore) {
        boolean good_solution = false;
        switch (v.getId()) {
            case R.id.tv_quiz_solution1:
                // index_solution counts from 0, while selected_solution counts from 1.
                if(this.currentQuiz.index_solution == 0) {
                    good_solution = true;
                }
                selected_solution = 1;
                break;
            case R.id.tv_quiz_solution2:
                if(this.currentQuiz.index_solution == 1) {
                    good_solution = true;
                }
                selected_solution = 2;
                break;
            case R.id.tv_quiz_solution3:
                if(this.currentQuiz.index_solution == 2) {
                    good_solution = true;
                }
                selected_solution = 3;
                break;
            case R.id.tv_quiz_solution4:
                if(this.currentQuiz.index_solution == 3) {
                    good_solution = true;
                }
                selected_solution = 4;
                break;
            // Any other view leaves selected_solution unchanged and is marked as a bad answer.
            default:
                break;
        }
        if (good_solution) {
            v.setBackgroundResource(R.drawable.solution_bg_selected_good);
            // When restoring, the saved good_answer already counts this answer.
            if (!onRestore) this.good_answer++;
        } else {
            v.setBackgroundResource(R.drawable.solution_bg_selected_bad);
        }

        //let's have some cool popupwindow effects!
        solutionSelected(good_solution);
    }

    /**
     * Show the popup displaying if the answer was good or not
     * @param good_solution Whether the selected answer was the good one
     */
    private void solutionSelected(boolean good_solution) {
        MediaPlayer mediaPlayer;
        if (!this.sharedPref.getBoolean("SOUND_DISABLED", false)) {
            if (good_solution) {
                mediaPlayer = MediaPlayer.create(QuizActivity.this, R.raw.correct_answer);
            } else {
                mediaPlayer = MediaPlayer.create(QuizActivity.this, R.raw.wrong_answer);
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        }

        popup = new PopupWindow(QuizActivity.this);
        View layout = getLayoutInflater().inflate(R.layout.popup_content, null);
        popup.setContentView(layout);
        TextView tv_popup = (TextView) layout.findViewById(R.id.tv_popup);
        ImageView img_popup = (ImageView) layout.findViewById(R.id.img_popup);
        // On a good answer the popup keeps the text and image from its layout. Only a bad answer
        // shows the right solution.
        if (!good_solution) {
            tv_popup.setText(this.getString(R.string.bad_answer) + " " + this.currentQuiz.solutions[this.currentQuiz.index_solution]);
            img_popup.setImageResource(R.drawable.big_thumb_down);
        }

        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showNextQuiz(null);
            }
        });
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch closes the popup, and through the dismiss listener shows the next
                // question. Returning true consumes every touch.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    popup.dismiss();
                }
                return true;
            }
        });
        // A background is set so the outside-touch setting takes effect.
        popup.setBackgroundDrawable(new BitmapDrawable());
        View container = findViewById(R.id.sv_quiz);
        // Posted so the popup is shown only once the view is attached to a window, which has not
        // happened yet when this runs from onCreate on restore.
        container.post(new Runnable() {
            @Override
            public void run() {
                popup.showAtLocation(container, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Saves the states to the Bundle
     * @param savedInstanceState The bundle to fill up
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys must match the ones read back in onCreate.
        savedInstanceState.putLongArray("quiz_history", Util.convertArrayListLongToArrayLong(this.quizHistory));
        savedInstanceState.putLong("quiz_id", this.currentQuiz.id);
        savedInstanceState.putInt("good_answer", this.good_answer);
        savedInstanceState.putInt("asked_before_loop", this.asked_before_loop);
        savedInstanceState.putInt("selected_solution", this.selected_solution);
        // The bundle is filled before the popup is dismissed. The dismiss listener calls
        // showNextQuiz, which moves to the next question, and that change must not be saved. On
        // restore, the answered question and its popup are shown again instead.
        if (this.popup != null)
            this.popup.dismiss();
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbh.close();
    }


}

/*
 * Builds the launcher screen. It copies and opens the bundled quiz database, fills spinner1 with
 * the category rows and spinner2 with fixed question counts. On button1 it starts QuizActivity
 * with the chosen category id and count as extras, and the options menu opens SendNewQuiz. The
 * position picked in spinner2 indexes NUMBERS_OF_QUESTIONS, so the labels and that array must stay
 * in the same order.
 */
package fr.quavedor.chaudpatatequizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import java.io.IOException;

/**
 * Launcher: choose a category and a number of questions, then start the quiz
 */
public class MainActivity extends Activity {

	/** The choices of spinner2; -1 is an unlimited quiz */
	private static final int[] NUMBERS_OF_QUESTIONS = { 5, 10, 20, -1 };

	private Spinner spinnerCategory;
	private Spinner spinnerCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// createDataBase must run before openDataBase. Otherwise SQLiteOpenHelper would open a new
		// empty database, since onCreate adds no tables, and getCategories would fail.
		DatabaseHelper dbh = new DatabaseHelper(this);
		try {
			dbh.createDataBase();
		} catch (IOException ioe) {
			// A failed copy has already had its partial file deleted by createDataBase, so the
			// next launch copies again.
			throw new Error("Unable to create database");
		}
		dbh.openDataBase();

		spinnerCategory = (Spinner) findViewById(R.id.spinner1);
		// SimpleCursorAdapter needs the _id column that getCategories selects, and it then reports
		// each row's _id as the item id.
		SimpleCursorAdapter categoryAdapter = new SimpleCursorAdapter(this, R.layout.spinner_item, dbh.getCategories(),
				new String[] { "name" }, new int[] { android.R.id.text1 }, 0);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCategory.setAdapter(categoryAdapter);

		spinnerCount = (Spinner) findViewById(R.id.spinner2);
		// The labels line up with NUMBERS_OF_QUESTIONS: position 3, the unlimited label, maps to
		// -1.
		ArrayAdapter<String> countAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
				new String[] { "5", "10", "20", getString(R.string.unlimited) });
		countAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCount.setAdapter(countAdapter);
	}

	/**
	 * button1 handler: opens the quiz for the chosen category and number of questions
	 */
	public void startQuiz(View v) {
		Intent intent = new Intent(this, QuizActivity.class);
		// The cursor adapter gives the category's _id as the item id.
		intent.putExtra("category", spinnerCategory.getSelectedItemId());
		// For example, position 1 gives 10 questions and position 3 gives -1, an unlimited quiz.
		intent.putExtra("numberOfQuestions", NUMBERS_OF_QUESTIONS[spinnerCount.getSelectedItemPosition()]);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_contribute) {
			startActivity(new Intent(this, SendNewQuiz.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

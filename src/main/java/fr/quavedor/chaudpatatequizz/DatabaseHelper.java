package fr.quavedor.chaudpatatequizz;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives access to the quiz database, which ships ready in the assets and is copied to the app's
 * database path on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "quiz.db";
	private static final String QUIZ_COLUMNS = "_id, description, solution1, solution2, solution3, solution4, index_solution";

	private final Context context;
	private SQLiteDatabase db;
	/** Category of the running quiz, the one pickRandomQuiz draws from */
	public long category;

	public DatabaseHelper(Context context) {
		// The shipped database has user_version 1, so SQLiteOpenHelper neither creates nor upgrades it.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/**
	 * Copies the database from the assets unless it is there already
	 */
	public void createDataBase() throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		if (dbFile.exists())
			return;
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			dbFile.delete();
			throw e;
		} finally {
			in.close();
			out.close();
		}
	}

	public void openDataBase() throws SQLException {
		db = getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The categories, with the columns _id and name, for a spinner
	 */
	public Cursor getCategories() {
		return db.rawQuery("SELECT _id, name FROM category ORDER BY name", null);
	}

	public String getCategoryName(long id) {
		Cursor c = db.rawQuery("SELECT name FROM category WHERE _id = ?", new String[] { String.valueOf(id) });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public Quiz getQuizById(long id) {
		return readQuiz(db.rawQuery("SELECT " + QUIZ_COLUMNS + " FROM quiz WHERE _id = ?", new String[] { String.valueOf(id) }));
	}

	/**
	 * A random quiz of the category that is not in history; once all were asked, any quiz of the
	 * category.
	 */
	public Quiz pickRandomQuiz(List<Long> history) {
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(category));
		StringBuilder notIn = new StringBuilder();
		for (Long id : history) {
			notIn.append(notIn.length() == 0 ? " AND _id NOT IN (?" : ", ?");
			args.add(String.valueOf(id));
		}
		if (notIn.length() > 0)
			notIn.append(")");
		String sql = "SELECT " + QUIZ_COLUMNS + " FROM quiz WHERE category = ?";
		Quiz quiz = readQuiz(db.rawQuery(sql + notIn + " ORDER BY RANDOM() LIMIT 1", args.toArray(new String[0])));
		if (quiz == null)
			quiz = readQuiz(db.rawQuery(sql + " ORDER BY RANDOM() LIMIT 1", new String[] { args.get(0) }));
		return quiz;
	}

	/**
	 * Reads the first row of the cursor, then closes it; null when it is empty
	 */
	private Quiz readQuiz(Cursor c) {
		try {
			if (!c.moveToFirst())
				return null;
			Quiz quiz = new Quiz();
			quiz.id = c.getLong(0);
			quiz.description = c.getString(1);
			int count = c.isNull(5) ? (c.isNull(4) ? 2 : 3) : 4;
			quiz.solutions = new String[count];
			for (int i = 0; i < count; i++) {
				quiz.solutions[i] = c.getString(2 + i);
			}
			quiz.index_solution = c.getInt(6);
			return quiz;
		} finally {
			c.close();
		}
	}
}

package fr.quavedor.chaudpatatequizz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Lets the user report an error on one quiz from the last game. The last entry in the history is
 * the question that was failed.
 */
public class ReportError extends Activity {

	DatabaseHelper dbh;
	List<Long> quizHistory;
	/**
	 * Holds the Quiz rows in the same order as the ids in quizHistory, so one spinner position
	 * indexes both lists.
	 */
	List<Quiz> quizHistoryFull;
	private Spinner spinner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_error);
		
		dbh = new DatabaseHelper(this);
        
    	// Creating the db
        try {
 
        	dbh.createDataBase();
 
        } catch (IOException ioe) {
 
        	throw new Error("Unable to create database");
 
        }
        
        // Opening the db
        try {
 
        	dbh.openDataBase();
 
        }catch(SQLException sqle){
 
        	throw sqle;
        }
        
		// Getting quizes from intent extra
		Intent intent = getIntent();
		// A missing "quiz_history" extra gives a null array, and the for-each in Util throws
		// NullPointerException on it.
		quizHistory = Util.convertArrayLongToArrayListLong(intent.getLongArrayExtra("quiz_history"));
		quizHistoryFull = new ArrayList<Quiz>();
		
		// Fetching the quizes and storing them in a list
		for (long q : quizHistory)
		{
			quizHistoryFull.add(dbh.getQuizById(q));
		}
		
		// Getting the Questions title
		List<String> quizTitle = new ArrayList<String>();
		for(Quiz q : quizHistoryFull)
		{
			quizTitle.add(q.description);
		}		
		
		// Spinner population
		spinner = (Spinner) findViewById(R.id.spinnerQuestionList);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ReportError.this, R.layout.spinner_item, quizTitle);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		// Preselects the last entry, the failed question, so the form opens on it.
		spinner.setSelection(dataAdapter.getCount()-1);
		
		// Every selection change refreshes the answer views. updateFields reads the position from
		// the spinner, not from the callback argument.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				updateFields();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {			
			}
		});
		
	}
	
	/**
	 * Fills the answer views for the selected quiz. The failed question (last position) lists all
	 * its solutions under one header. Any other question shows its good answer apart and the rest
	 * as other answers.
	 */
	private void updateFields()
	{
		// Retrieve the selected question
		int pos = spinner.getSelectedItemPosition();
		
		// Quiz to report
		Quiz q = quizHistoryFull.get(pos);
		
		TextView tv_good_answer = (TextView)findViewById(R.id.tv_good_answer);
		TextView tv_title_good_answer = (TextView)findViewById(R.id.tv_activity_re_title_good_answer);
		TextView tv_title_other_answers = (TextView)findViewById(R.id.tv_activity_re_title_other_answers);
		
		String[] other_answer;
		
		// Checking if the quiz was failed and set the answers accordingly
		if (pos == quizHistory.size() - 1)
		{
			// The last question is the failed one, so all the possible answers go in the other answers
			other_answer = new String[q.solutions.length];
		
			// We hide the good answer
			tv_good_answer.setVisibility(View.GONE);
			
			// We hide the title for the good answer
			tv_title_good_answer.setVisibility(View.GONE);
			
			// We change the header of possible answers
			tv_title_other_answers.setText(R.string.answers);		
			
			for(int i = 0 ; i<q.solutions.length; i++)
			{
				other_answer[i] = q.solutions[i];
			}
		}
		else
		{
			// This question was answered right, so the other answers are all but the good one
			other_answer = new String[q.solutions.length-1];
			
			tv_good_answer.setVisibility(View.VISIBLE);
			
			// We show the title for the good answer
			tv_title_good_answer.setVisibility(View.VISIBLE);
			
			// We show the good answer
			tv_good_answer.setText(q.solutions[q.index_solution]);
			
			// We change the header of possible answers
			tv_title_other_answers.setText(R.string.other_answer_report_error);
			
			// Creating the array for other possible answser
			int j=0;
			
			// Copies every solution except index_solution and keeps their order. For example, 4
			// solutions with index_solution 2 give other_answer = solutions[0], [1], [3].
			for(int i = 0 ; i<q.solutions.length; i++)
			{
				if (i != q.index_solution)
				{
					other_answer[j++] = q.solutions[i];
				}
			}
		}
		
		// Only four slots exist, so at most four answers are shown. other_answer[0] is always
		// written, so at least one entry is required.
		TextView tv1 = (TextView)findViewById(R.id.tv_other_answer1);
		TextView tv2 = (TextView)findViewById(R.id.tv_other_answer2);
		TextView tv3 = (TextView)findViewById(R.id.tv_other_answer3);
		TextView tv4 = (TextView)findViewById(R.id.tv_other_answer4);
		
		tv1.setText(other_answer[0]);
		// Each nested level shows one more slot and hides the slots past the array length. This
		// hides slots that a previous selection left visible.
		if (other_answer.length > 1)
		{
			tv2.setText(other_answer[1]);		
			tv2.setVisibility(View.VISIBLE);
			
			if (other_answer.length > 2)
			{
				tv3.setText(other_answer[2]);		
				tv3.setVisibility(View.VISIBLE);
				
				if (other_answer.length > 3)
				{
					tv4.setText(other_answer[3]);		
					tv4.setVisibility(View.VISIBLE);
				}
				else
				{
					tv4.setVisibility(View.GONE);
				}
			}
			else
			{
				tv3.setVisibility(View.GONE);
				tv4.setVisibility(View.GONE);
			}
		}
		else
		{
			tv2.setVisibility(View.GONE);		
			tv3.setVisibility(View.GONE);		
			tv4.setVisibility(View.GONE);		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbh.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report_error, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Button handler taking a View. Sends the selected quiz id with the typed text; empty text
	 * only shows a toast.
	 */
	public void sendErrorReport(View v)
	{		
    	// Retrieve the selected question
		int pos = spinner.getSelectedItemPosition();
		
		// Quiz to report
		Quiz q = quizHistoryFull.get(pos);
		
		// Retrieving the content of the error to report
		EditText et = (EditText)findViewById(R.id.et_error_content);
		
		// We check if the field is fill and if not we quit after having a toast informing the user of the missing field
		if (et.getText().toString().isEmpty())
		{
			Context context = getApplicationContext();
			Toast toast = Toast.makeText(context, getString(R.string.error_field_not_filled), Toast.LENGTH_SHORT);
			toast.show();
		}
		else
		{
	    	// Only the first two slots are filled and read by PostErrorTask: the id, then the
	    	// error text.
	    	String[] parameters = new String[5];
	    	parameters[0] = String.valueOf(q.id);
	    	parameters[1] = et.getText().toString();		
	    	        
	        new PostErrorTask(ReportError.this).execute(parameters);	
		}		
	}
	
	/**
	 * Posts the report off the UI thread. Success is reported only when the server body is exactly
	 * "ok".
	 */
	private class PostErrorTask extends AsyncTask<String, Void, Void> {
        
    	private Activity activity;
        private Context context;
        private ProgressDialog dialog;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step ends.
         */
        private String status = "nok";
        
        // Constructor
        public PostErrorTask(Activity activity){
            
        	this.activity = activity;
            context = activity;
            dialog = new ProgressDialog(context);
        }
     
        @Override
        protected void onPreExecute() {
             
            dialog.setMessage(getString(R.string.send_in_progress));
            dialog.show();             
        }
     
        @Override
        protected Void doInBackground(String... params) {
        	
        	// A network or encoding failure is only printed. status then stays "nok" and the user
        	// gets the error toast.
        	try
        	{
	            DefaultHttpClient httpClient = new DefaultHttpClient();
	            HttpPost httpPost = new HttpPost("http://quiz-server.example/error_report.php");
	            
	            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	            nameValuePairs.add(new BasicNameValuePair("id", params[0]));
	            nameValuePairs.add(new BasicNameValuePair("error", params[1]));	            
	            
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				
				// executing the POST and getting the answer
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// The body is decoded as UTF-8 and compared exactly, so a trailing newline counts
				// as a failure.
				String output = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				
				if (output.equals("ok"))
				{
					status = "ok";
				}				
				Log.v("debug", "Server response : " + output);
        	}
        	catch(UnsupportedEncodingException uee)
			{
				uee.printStackTrace();
			}
			catch (ClientProtocolException cpe) 
			{
			     cpe.printStackTrace();
			} 
			catch (IOException ioe) 
			{
				ioe.printStackTrace();
			}	        
            return null;
        }
     
        protected void onProgressUpdate(Integer...progress ) {
             
        }
     
        @Override
        protected void onPostExecute(Void result) {
             
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            
            // The activity closes on success. On failure it stays open so the same text can be
            // sent again.
            if(status.equals("ok"))
            {
            	Toast toast = Toast.makeText(context, getString(R.string.contribution_thanks), Toast.LENGTH_LONG);
				toast.show();
				activity.finish();
            }
            else
            {
            	Toast toast = Toast.makeText(context, getString(R.string.error_sending), Toast.LENGTH_LONG);
    			toast.show();
            } 
        }
    }
}

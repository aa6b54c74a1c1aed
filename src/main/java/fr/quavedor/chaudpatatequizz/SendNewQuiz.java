/*
 * Collects a user-written quiz question with its answers from a form and posts it to a quiz
 * server. addAnswer reveals the optional wrong-answer fields one click at a time. sendNewQuiz
 * checks that the question, the good answer and the first wrong answer are filled in, then passes
 * all five field values to PostQuizTask. That task shows a progress dialog, posts the values
 * form-encoded on a background thread, and counts the send as successful only when the server body
 * is exactly "ok". On success the activity closes with a thanks toast; otherwise an error toast
 * appears and the form stays open for another try.
 */
package fr.quavedor.chaudpatatequizz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class SendNewQuiz extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_new_quiz);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.send_new_quiz, menu);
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
	 * Reveals at most one hidden field per call, always the second wrong answer before the third,
	 * so a fourth answer field appears only on the second click.
	 */
	public void addAnswer(View v)
	{
		TextView tv_other_answer2 = (TextView)findViewById(R.id.nq_tv_other_answer2);
		TextView tv_other_answer3 = (TextView)findViewById(R.id.nq_tv_other_answer3);
		Button button_add_answer = (Button)findViewById(R.id.button_add_answer);
		
		if (tv_other_answer2.getVisibility() == View.GONE) 
		{
			tv_other_answer2.setVisibility(View.VISIBLE);
		}
		else
		{
			// Once the third wrong answer is shown the add button is hidden, so no further clicks
			// can reach this method from that button.
			if (tv_other_answer3.getVisibility() == View.GONE) 
			{
				tv_other_answer3.setVisibility(View.VISIBLE);
				// We remove the Add Answer possibility in case of 4 answer question.
				// A quiz can actually only be composed of 4 answers : 1 good, 3 bad 
				button_add_answer.setVisibility(View.GONE);
			}
		}
	}
	
	public void sendNewQuiz(View v)
	{
		TextView tv_content = (TextView)findViewById(R.id.nq_tv_content);
		TextView tv_good_answer = (TextView)findViewById(R.id.nq_tv_good_answer);
		TextView tv_other_answer1 = (TextView)findViewById(R.id.nq_tv_other_answer1);
		TextView tv_other_answer2 = (TextView)findViewById(R.id.nq_tv_other_answer2);
		TextView tv_other_answer3 = (TextView)findViewById(R.id.nq_tv_other_answer3);
		
		// We check if the field is fill and if not we quit after having a toast informing the user of the missing field
		if (tv_content.getText().toString().isEmpty() || tv_good_answer.getText().toString().isEmpty() || tv_other_answer1.getText().toString().isEmpty())
		{
			Context context = getApplicationContext();
			Toast toast = Toast.makeText(context, getString(R.string.error_field_not_filled), Toast.LENGTH_SHORT);
			toast.show();
		}
		else
		{
	    	// Each slot holds one form field, in the order doInBackground reads them: question,
	    	// good answer, then wrong answers one to three.
	    	String[] parameters = new String[5];
	    	
	    	parameters[0] = tv_content.getText().toString();
	    	parameters[1] = tv_good_answer.getText().toString();
	    	parameters[2] = tv_other_answer1.getText().toString();
	    	parameters[3] = tv_other_answer2.getText().toString();
	    	parameters[4] = tv_other_answer3.getText().toString();
	    	        
	        new PostQuizTask(SendNewQuiz.this).execute(parameters);
		}
	}
	
	private class PostQuizTask extends AsyncTask<String, Void, Void> {
        
    	private Activity activity;
        private Context context;
        private ProgressDialog dialog;
        /**
         * Starts as "nok" and is changed only in doInBackground; AsyncTask runs onPostExecute
         * after doInBackground, so the value written there is the one read there.
         */
        private String status = "nok";
        
        // Constructor
        public PostQuizTask(Activity activity){
            
        	this.activity = activity;
            context = activity;
            // The dialog is built here, on the UI thread where execute is called, so onPreExecute
            // only has to set its message and show it.
            dialog = new ProgressDialog(context);
        }
     
        @Override
        protected void onPreExecute() {
             
            dialog.setMessage(getString(R.string.send_in_progress));
            dialog.show();             
        }
     
        @Override
        protected Void doInBackground(String... params) {
        	
        	try
        	{
	            DefaultHttpClient httpClient = new DefaultHttpClient();
	            HttpPost httpPost = new HttpPost("http://quiz-server.example/contrib.php");
	            
	            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	            // The keys contain spaces, which UrlEncodedFormEntity encodes along with the
	            // values in the UTF-8 request body.
	            nameValuePairs.add(new BasicNameValuePair("content", params[0]));
	            nameValuePairs.add(new BasicNameValuePair("good answer", params[1]));
	            nameValuePairs.add(new BasicNameValuePair("other answer 1", params[2]));
	            nameValuePairs.add(new BasicNameValuePair("other answer 2", params[3]));
	            nameValuePairs.add(new BasicNameValuePair("other answer 3", params[4]));
	            
	            
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				
				// executing the POST and getting the answer
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String output = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				
				// The match is exact, so a body of "ok" followed by a newline or spaces still
				// counts as a failure.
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
             
            // The dialog is dismissed before either toast is shown, and only if it is still on
            // screen.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            
            if(status.equals("ok"))
            {
            	Toast toast = Toast.makeText(context, getString(R.string.contribution_thanks), Toast.LENGTH_LONG);
				toast.show();
				// Closing the activity happens only on success; on failure the form is kept so the
				// user can send it again.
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

package fr.quavedor.chaudpatatequizz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the score of a finished game, plays a sound chosen by the score, and shares the result as
 * an image.
 */
public class ResultActivity extends Activity {

	SharedPreferences sharedPref;
	MediaPlayer mediaPlayer;
	DatabaseHelper dbh;
	String imageName = "chaudpatatequiz.jpg";
	
	/** The Share Action Provider */
    private ShareActionProvider mShareActionProvider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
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
        
	    	sharedPref = getSharedPreferences("Preferences", MODE_PRIVATE);
	    	    
		/** Getting the data from intent extra */
        Intent intent = getIntent();
        // When the extras are absent the defaults are -1 good answers out of 10.
        int good_answer = intent.getIntExtra("good_answer", -1);
        int count = intent.getIntExtra("count", 10);
        long category = intent.getLongExtra("category", -1);
        
        /** We calculate the ratio of good answer compare to the number of quiz
         *  for ex.: 8 good answer / 10 max quiz == 80% good answer 
         */
        double ratio = (good_answer*100.0)/count;
        // Tiers below are ratio >= 80, > 50, > 30, else. Only 80 itself lands in the higher tier:
        // 5 of 10 gives 50.0 and level_bad, and 3 of 10 gives 30.0 and level_very_bad.
        TextView tv; 
        
        /** Title of the result activity */
        TextView tv_result_title = (TextView)findViewById(R.id.tv_result_title);
        tv_result_title.setText(getString(R.string.app_name)+ " : " + dbh.getCategoryName(category));
        
        /** Title for the results */
        TextView tv_count = (TextView)findViewById(R.id.tv_result_count);
        tv_count.setText(good_answer + " " + getString(R.string.good_answer_out_of) + " " + count);
        
        /** We change the text and the image of the result summary according to the percentage of good answer */
        if (ratio >= 80) 
        {
        	// From 80 % up only the sound is chosen, so the layout's own text and image stay in
        	// place.
        	mediaPlayer = MediaPlayer.create(this, R.raw.applaudissements);
        } 
        else if(ratio > 50) 
        {
        	tv = (TextView)findViewById(R.id.tv_result);
			tv.setText(getString(R.string.level_average));
			
			ImageView image_example = (ImageView) findViewById(R.id.img_result);
			image_example.setImageResource(R.drawable.level_average);
			mediaPlayer = MediaPlayer.create(this, R.raw.yeah);
        } 
        else if(ratio > 30) 
        {
        	tv = (TextView)findViewById(R.id.tv_result);
			tv.setText(getString(R.string.level_bad));
			
			ImageView image_example = (ImageView) findViewById(R.id.img_result);
			image_example.setImageResource(R.drawable.level_bad);
			mediaPlayer = MediaPlayer.create(this, R.raw.canard);
        } 
        else 
        {
        	tv = (TextView)findViewById(R.id.tv_result);
			tv.setText(getString(R.string.level_very_bad));
			
			ImageView image_example = (ImageView) findViewById(R.id.img_result);
			image_example.setImageResource(R.drawable.level_very_bad);
			mediaPlayer = MediaPlayer.create(this, R.raw.huees);
        } 
        
        // savedInstanceState is null only on first creation, so a recreation such as a rotation
        // does not replay the sound. The SOUND_DISABLED preference silences it.
        if (savedInstanceState == null && !sharedPref.getBoolean("SOUND_DISABLED", false))
        {
			mediaPlayer.start();
        }		
        
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.result, menu);
		
		// Locate MenuItem with ShareActionProvider
		MenuItem item = menu.findItem(R.id.menu_item_share);
		
		// Fetch and store ShareActionProvider
		mShareActionProvider = (ShareActionProvider) item.getActionProvider();
		// The image is written when the menu is built. The share intent is null if the file could
		// not be opened.
		mShareActionProvider.setShareIntent(getDefaultShareIntent());
		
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
	 * Saves the result view as an image, used to share the result
	 */
	private Uri saveResultAsImage() throws IOException
	{
		Uri uri = null;
		
		// Result layout
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_result);
		// The drawing cache has to be enabled before getDrawingCache can return a bitmap. It can
		// still be null, for example before layout.
		ll.setDrawingCacheEnabled(true);
	    // Save the view drawing cache
		Bitmap bitmap = ll.getDrawingCache();
	    // One fixed file name in the public Pictures directory, so each save overwrites the
	    // previous image.
	    File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	    File file = new File(sdCard, imageName);
	    
	    if(bitmap!=null)
	    {
	    	FileOutputStream  fos = new FileOutputStream(file);
         bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
         fos.close();
          uri = Uri.fromFile(file);
	    }
	    else
	    {
	    	// Without a bitmap the uri still names the file, which may be absent or hold an
	    	// earlier image.
	    	uri = Uri.fromFile(file);
	    }
		
		
		return uri;
	}
	
	private Intent getDefaultShareIntent() 
	{
		Uri uri = null;
		Intent shareIntent = null;
		
		try {
			uri = saveResultAsImage();
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpg");			
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			
			
		} catch (IOException e) {
			// Without the image there is nothing to share
			shareIntent = null;
		}
		return shareIntent;
	}
	
	@Override
    protected void onDestroy() 
	{
		super.onDestroy();
		mediaPlayer.release();
		dbh.close();
		
		File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	    File file = new File(sdCard, imageName);
	    // Removes the shared image when the activity is destroyed. The boolean result of delete is
	    // ignored.
	    file.delete();
	    
    }
}

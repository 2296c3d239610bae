/*
 * Answers a yes/no question at random in two stages. setYesOrNo first resets the screen to grey
 * with white text, sets the yes or no text and starts the scale animation. After 500 ms, a posted
 * runnable colours the text and grid background according to the same decision. resources is
 * fetched on each tap before setDefaultColors, which needs it.
 */
package com.lanmelix.decite;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Random;

public class SimpleYesNoScreenActivity extends BaseActivity {
	GridLayout gridLayout;
	TextView textView;
	Button btnYesNoQuestion;
	Resources resources;
	Animation animation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yesno);
		
		gridLayout = findViewById(R.id.gridYesNoScreen);
		textView = findViewById(R.id.txtYesNoAnswer);
		btnYesNoQuestion = findViewById(R.id.btnYesNoQuestion);
	}
	
	public void setYesOrNo(View view){
		textView.setTextSize(70);				
		resources = getResources();
		
		// Declared final so the delayed runnable can capture the same value that picked the text.
		final boolean decision;
		Random rand = new Random();
		setDefaultColors();
		decision = rand.nextBoolean();
		if (decision){
			setDecision(R.string.decision_yes);
		}
		else{
			setDecision(R.string.decision_no);
		}
		
		// A Handler built without a looper posts to the calling thread's looper, so the runnable
		// runs on the thread that handled the tap.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		  @Override
		  public void run() {
			int yesOrNo = resources.getColor(R.color.yesNoScreenTxt_no_background);
			
			if (decision) yesOrNo = resources.getColor(R.color.yesNoScreenTxt_yes_background);
			
			textView.setBackgroundColor(yesOrNo);
			gridLayout.setBackgroundColor(yesOrNo);
		  }
		}, 500);
		RunAnimation();
	}
	
	private void setDefaultColors(){
		int defaultgrey =resources.getColor(R.color.default_grey);
		int textcolor = resources.getColor(R.color.white_textcolor);
		
		textView.setBackgroundColor(defaultgrey);
		gridLayout.setBackgroundColor(defaultgrey);
		
		textView.setTextColor(textcolor);
		btnYesNoQuestion.setTextColor(textcolor);
	}
	
	private void setDecision(int textID) {
		textView.setText(textID);
	}
	
	private void RunAnimation(){
		animation = AnimationUtils.loadAnimation(this, R.anim.scale);
		animation.reset();
		textView.clearAnimation();
		textView.startAnimation(animation);
	}
}

/*
 * Shows a user-editable list of options and picks one at random on request. onCreate opens the
 * private preferences store and builds the list through updateView, which loads the stored
 * comma-joined string into optionsList and hands that same list to a CustomDecisionAdapter. The
 * adapter receives onListModified, and each time it invokes that callback the whole list is
 * written back. setCustomDecision reads optionsList, so it relies on loading having left at least
 * one entry.
 */
package com.lanmelix.decite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class CustomActivity extends BaseActivity {
	private final String PREFS_NAME = "DeciteCustomPrefs";
	private final String OPTION_LIST_NAME = "optionsList";
	private String defaultText;
	private ArrayList<String> optionsList;
	private SharedPreferences.Editor preferencesEditor;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom);

		defaultText = getResources().getString(R.string.custom_empty_default);
		sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// One editor is kept for the activity's lifetime and reused by every save.
		preferencesEditor = sharedPreferences.edit();
        updateView();
	}

	private void updateView(){
		loadListFromFile();
        createViewContentFromList();
	}
	
	private void createViewContentFromList(){
		CustomDecisionAdapter decisionAdapter = new CustomDecisionAdapter(optionsList, this, onListModified);
		decisionAdapter.defaultText = defaultText;
		ListView optionListView = findViewById(R.id.customListView);
		optionListView.setAdapter(decisionAdapter);
	}
	
	public void setCustomDecision(View view) {
		Random rand = new Random();
		// nextInt needs a positive size, and loading always leaves at least one entry.
		int result = rand.nextInt(optionsList.size());
		
		final TextView txtDecisionOut = findViewById(R.id.resultCustom);
		txtDecisionOut.setText(optionsList.get(result));
		
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		anim.reset();
		txtDecisionOut.clearAnimation();
		txtDecisionOut.startAnimation(anim);
	}
	
	private void loadListFromFile(){
		optionsList = new ArrayList<String>();
		
		//Als de lijst niet in sharedPreferences staat, wordt de default gebruikt met int 1.
		String defaultList = defaultText.concat("1");
        
		String loadFromList  = sharedPreferences.getString(OPTION_LIST_NAME, defaultList);
		// split drops trailing empty strings, so a saved "a,b," loads as a and b, and a stored ","
		// loads as nothing, which ensureListNotEmpty then fills.
		String[] commaSeparatedList = loadFromList.split(",");
			
		for(int i = 0; i<commaSeparatedList.length; i++){
			optionsList.add(commaSeparatedList[i]);
		}
		
		//Als de lijst leeg uit de file komt, moet er iets in worden gezet. 
		ensureListNotEmpty();
	}

	private void ensureListNotEmpty(){
		if(optionsList.isEmpty()){
			optionsList.add(defaultText.concat("1"));
		}
	}
	
	/**
	 * Each item is followed by a comma, so the string always ends in one, and loading relies on
	 * split discarding it.
	 */
	private void saveListToFile(){	
		StringBuilder commaSeparatedList = new StringBuilder();
		
		for(String item : optionsList){
			commaSeparatedList.append(item);
			commaSeparatedList.append(",");
		}
		
		preferencesEditor.putString(OPTION_LIST_NAME, commaSeparatedList.toString());
		// commit writes synchronously before returning.
		preferencesEditor.commit();
	}

	private Handler.Callback onListModified = new Handler.Callback(){
		@Override
		public boolean handleMessage(Message m){
			saveListToFile();
			return true;
		}
	};
}

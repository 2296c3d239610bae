package com.lanmelix.decite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class NumbersActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_numbers);
	}
	
	public void setRandomNumber(View view) {
		//Alle controls, variables en objecten oproepen
		final EditText txtFrom = findViewById(R.id.fromNumber);
		final EditText txtTo = findViewById(R.id.toNumber);
		Integer fromNumber = 0;
		Integer toNumber = 0;
		Integer tempNumber = 0;
		
		//Getallen ophalen vanuit controls. Catch voor lege velden.
		try{
			// Empty or non-numeric input counts as 0, and the field is reset to show "0".
			fromNumber = Integer.parseInt(txtFrom.getText().toString());
		} catch(Exception ex) {
			fromNumber = 0;
			txtFrom.setText("0");
		}
		try{
			toNumber = Integer.parseInt(txtTo.getText().toString());
		} catch(Exception ex) {
			toNumber = 0;
			txtTo.setText("0");
		}
		
		//Omwisselen zodat de lagere waarde altijd bij de "van" zit
		if(fromNumber > toNumber){
			tempNumber = toNumber;
			toNumber = fromNumber;
			fromNumber = tempNumber;
		}
		
		Random rand = new Random();
		// Both ends are inclusive: from 3 to 5 is a span of 3 counted from 3, so 3, 4 or 5. The span
		// is counted in long, so one wider than Integer.MAX_VALUE does not overflow.
		long span = (long) toNumber - fromNumber + 1;
		int result = (int) (fromNumber + (long) (rand.nextDouble() * span));
		
		//Resultaat in de textfieldView zetten
		final TextView txtNumberResult = findViewById(R.id.resultNumber);
		txtNumberResult.setText(String.valueOf(result));
		
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		anim.reset();
		txtNumberResult.clearAnimation();
		txtNumberResult.startAnimation(anim);
		
		//Keyboard verwijderen.
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtFrom.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(txtTo.getWindowToken(), 0);
	}
}

/*
 * Compares the typed text exactly with the stored passcode. On a match it sets
 * FuncDungChung.isrunning, starts SlideMenuAttribute and finishes, so Back does not come back
 * here. A mismatch clears the field and shows a toast.
 */
package com.synovia.lockvideophoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.R;

/** Asks the stored passcode; the right one unlocks the app and shows the main screen. */
public class passcode extends Activity {
	EditText txtpass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_passcode);
		txtpass = (EditText) findViewById(R.id.txtpass);
		txtpass.setHint("Passcode");
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (txtpass.getText().toString().equals(FuncDungChung.GetPasscode())) {
					FuncDungChung.isrunning = true;
					startActivity(new Intent(passcode.this, SlideMenuAttribute.class));
					finish();
				} else {
					txtpass.setText("");
					Toast.makeText(passcode.this, "Wrong passcode", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}

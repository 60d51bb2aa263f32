/*
 * Shares layout_passcode with the login screen and changes only the hint. A non-empty entry is
 * saved with SetPasscode, marks the session unlocked and opens SlideMenuAttribute. An empty entry
 * only shows a toast.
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

/**
 * Stores a new passcode, then shows the main screen unlocked: the one below when the menu opened
 * this screen, a new one on the first run.
 */
public class setpasscode extends Activity {
	EditText txtpass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_passcode);
		txtpass = (EditText) findViewById(R.id.txtpass);
		txtpass.setHint("New passcode");
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = txtpass.getText().toString();
				// Only an empty entry is refused; any other text, spaces included, is stored as it
				// is.
				if (code.length() == 0) {
					Toast.makeText(setpasscode.this, "Please enter passcode", Toast.LENGTH_LONG).show();
				} else {
					FuncDungChung.SetPasscode(code);
					FuncDungChung.isrunning = true;
					Intent i = new Intent(setpasscode.this, SlideMenuAttribute.class);
					// CLEAR_TOP with SINGLE_TOP closes the screens above a SlideMenuAttribute
					// already in the task and hands it this intent instead of recreating it. With
					// none in the task, a new one starts.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					finish();
				}
			}
		});
	}
}

/*
 * Forwards every launch straight to FishGame and then finishes, so this activity does not stay on
 * the back stack.
 */
package com.zenrinor.whby.m4399;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		System.out.println("GameActivityT:1 "+GameActivity.class.getPackage().getName());
		System.out.println("GameActivityT:5 "+intent.getPackage());
		String strPkgName,strIPkgName;
		
		strPkgName = GameActivity.class.getPackage().getName();
		strIPkgName = intent.getPackage();
		Intent localIntent = new Intent(this, FishGame.class);
		// Only an intent addressed to this package just clears above FishGame. Any other,
		// including one with no package, also starts a new task.
		if(strPkgName.equals(strIPkgName)){

			localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		else
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(localIntent);
		finish();
	}
}

/*
 * Shows the static kefu layout and adds no behaviour of its own.
 */
package com.nj.my;

import android.app.Activity;
import android.os.Bundle;

import com.nj.teayh.R;

public class Custom extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kefu);
	}


}

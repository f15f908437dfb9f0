/*
 * Shows a store's grid, filled by Storelist_adapter with one picture per entry; tapping any cell
 * opens the Detail activity.
 */
package com.nj.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brimelix.MyView.MyGridView;
import com.nj.adapter.Storelist_adapter;
import com.nj.teayh.R;

public class StoreDetail extends Activity implements AdapterView.OnItemClickListener {

	Context context;
	MyGridView grid;
	Storelist_adapter adapter;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedetails);

		init();
	}

	public void init() {
		// A single drawable, so the grid has exactly one cell.
		int[] image = new int[] { R.drawable.store_list5 };

		context = this;
		grid = (MyGridView) findViewById(R.id.store_gridview);

		adapter = new Storelist_adapter(context, image);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position and id are not used: every cell opens Detail with no extras.
		intent = new Intent(context, Detail.class);
		startActivity(intent);
	}
}

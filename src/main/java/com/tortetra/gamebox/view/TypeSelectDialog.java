/*
 * Shows a cancelable dialog whose only content is a list of the given type items' names. Tapping a
 * row copies that item's id and name into a new CategoryItem, closes the dialog and passes the
 * copy to the listener. Row positions match the items list one to one because the names are added
 * in the same order.
 */
package com.tortetra.gamebox.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tortetra.gamebox.data.model.CategoryItem;
import com.tortetra.gamebox.entity.type.TypeItem;

import java.util.ArrayList;

/**
 * Lists the category names; a tap hands the picked category to the listener and closes the dialog.
 */
public class TypeSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	private final ArrayList<TypeItem> items;
	private OnCategorySelectedListener listener;

	public TypeSelectDialog(Activity activity, ArrayList<TypeItem> items) {
		super(activity);
		this.items = items;
		setTitle("选择分类");
		ArrayList<String> names = new ArrayList<String>();
		for (TypeItem item : items) {
			names.add(item.name);
		}
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setCanceledOnTouchOutside(true);
	}

	public void setOnItemSelectedListener(OnCategorySelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes items directly, since the adapter's names mirror items in
		// order. A listener must be set before any row is tapped, because it is called here
		// without a check.
		CategoryItem category = new CategoryItem();
		category.id = items.get(position).id;
		category.name = items.get(position).name;
		dismiss();
		listener.onCategorySelected(category);
	}
}

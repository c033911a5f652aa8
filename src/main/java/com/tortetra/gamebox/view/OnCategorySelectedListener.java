/*
 * A single callback; the picked CategoryItem is passed as its only argument.
 */
package com.tortetra.gamebox.view;

import com.tortetra.gamebox.data.model.CategoryItem;

/**
 * Told which category was picked in TypeSelectDialog.
 */
public interface OnCategorySelectedListener {
	void onCategorySelected(CategoryItem category);
}

/*
 * Switches the goods page to a newly chosen category; a null category or the one already shown is
 * ignored.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.data.model.CategoryItem;
import com.tortetra.gamebox.view.OnCategorySelectedListener;

final class SelectionListener implements OnCategorySelectedListener {

	final GoodsListPage owner;

	SelectionListener(GoodsListPage page) {
		owner = page;
	}

	@Override
	public final void onCategorySelected(CategoryItem category) {
		if (category != null && owner.currentItem.id != category.id) {
			// The current item, the category id and the title change first. Paging and content are
			// then reset, and the first page is loaded with type 1.
			owner.currentItem = category;
			owner.category.id = owner.currentItem.id;
			owner.topView.setTitle(owner.currentItem.name);
			owner.resetPaging();
			owner.clearContent();
			owner.loadGoods(1);
		}
	}
}

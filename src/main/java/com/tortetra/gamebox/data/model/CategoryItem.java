package com.tortetra.gamebox.data.model;

import com.tortetra.gamebox.entity.type.TypeItem;

/**
 * The category picked in TypeSelectDialog.
 */
public class CategoryItem extends TypeItem {
}

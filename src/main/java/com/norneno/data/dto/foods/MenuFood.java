/*
 * MenuFood holds the category list of a menu and a flag saying whether parent categories exist.
 */
package com.norneno.data.dto.foods;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class MenuFood implements Serializable {

    private List<CategoryFood>  categories;
    private boolean isExistsParentCategories;

    public MenuFood (List<CategoryFood> categories, boolean isExistsParentCategories) {
        this.categories = categories;
        this.isExistsParentCategories = isExistsParentCategories;
    }
}

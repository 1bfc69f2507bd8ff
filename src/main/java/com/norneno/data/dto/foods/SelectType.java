package com.norneno.data.dto.foods;

/**
 * How ingredients of one group are picked: any or only one ingredient, each unlimited or once.
 */
public enum SelectType {
    ALL_UNLIMITED,
    ALL_ONE,
    ONE_UNLIMITED,
    ONE_ONE
}

package com.norneno.data.dto.leftmenu;

/**
 * Main screen pages in pager order (the ordinal is the page index); HEADER is the drawer's
 * district row and comes first, so the first move to MENU selects a page and sets its title.
 */
public enum TYPE_ITEM {
    HEADER,
    MENU,
    SALE,
    ORDER_HISTORY,
    BASKET,
    ABOUT
}

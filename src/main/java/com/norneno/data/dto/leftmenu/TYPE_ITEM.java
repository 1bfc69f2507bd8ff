package com.norneno.data.dto.leftmenu;

/**
 * Main screen pages in pager order (the ordinal is the page index); HEADER is the drawer's
 * district row and comes last.
 */
public enum TYPE_ITEM {
    MENU,
    SALE,
    ORDER_HISTORY,
    BASKET,
    ABOUT,
    HEADER
}

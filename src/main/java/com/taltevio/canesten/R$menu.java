/*
 * Names the id of one menu resource, which MenuInflater.inflate loads.
 */
package com.taltevio.canesten;

public final class R$menu {
    public static final int menu_product_detail=0x7f0d0000;

    public R$menu()
    {
    }
}

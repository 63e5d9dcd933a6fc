/*
 * Names the id of one integer resource, read through Resources.getInteger.
 */
package com.taltevio.canesten;

public final class R$integer {
    public static final int abs__max_action_buttons=0x7f0a0000;

    public R$integer()
    {
    }
}

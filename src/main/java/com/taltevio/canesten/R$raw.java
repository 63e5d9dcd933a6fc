/*
 * Names the ids of files kept as raw resources, which Resources.openRawResource reads as byte
 * streams; 0x04 is the type byte.
 */
package com.taltevio.canesten;

public final class R$raw {
    public static final int alarm=0x7f040000;
    public static final int alarm_ogg=0x7f040001;
    public static final int alarm_sound=0x7f040002;
    public static final int breast_exam=0x7f040003;
    public static final int infections_list=0x7f040004;
    public static final int products_list=0x7f040005;
    public static final int test=0x7f040006;

    public R$raw()
    {
    }
}

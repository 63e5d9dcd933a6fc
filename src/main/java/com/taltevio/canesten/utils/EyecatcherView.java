/*
 * An ImageView that starts its background frame animation as soon as it is built, whether from
 * code or from XML.
 */
package com.taltevio.canesten.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EyecatcherView extends ImageView {
    
    public EyecatcherView(Context context) {
        super(context);
        
        startBackgroundAnimation();
    }
    
    private void startBackgroundAnimation() {
        // The background must be an AnimationDrawable; any other type fails the cast, and a
        // missing one throws NullPointerException.
        AnimationDrawable backgroundAnimation = (AnimationDrawable) getBackground();
        backgroundAnimation.start();
    }
    
    public EyecatcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        startBackgroundAnimation();
    }
}

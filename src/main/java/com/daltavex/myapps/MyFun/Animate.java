/*
 * Plays the shared button-press animation on a plain, image or floating action button, with one
 * overload for each widget type, and loads the animation again from the given context on each
 * call.
 */
package com.daltavex.myapps.MyFun;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daltavex.myapps.R;

public class Animate {
    public static void animb(Button button, Context context){
        button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_press_anim));
    }
    public static void animb(ImageButton button, Context context){
        button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_press_anim));
    }
    public static void animb(FloatingActionButton button, Context context){
        button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_press_anim));
    }

}

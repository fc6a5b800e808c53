/*
 * Click hooks for swipe buttons; both default to doing nothing.
 */
package com.telvidor.aqu.activities;

public abstract class SwipeControllerActions {
    public void onLeftClicked(int position){}
    public void onRightClicked(int position){}


}

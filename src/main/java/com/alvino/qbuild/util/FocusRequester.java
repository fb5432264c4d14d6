/*
 * Runnable that, when run, requests keyboard focus for the component behind the choice dialog's
 * input.
 */
package com.alvino.qbuild.util;

class FocusRequester implements Runnable{
    
    private final ChoiceDialog owner;
    
    FocusRequester(ChoiceDialog chooser){
        owner = chooser;
    }
    
    
                    public void run()
                    {
                        ChoiceDialog.getInput(owner).getComponent().requestFocus();
                    }
}

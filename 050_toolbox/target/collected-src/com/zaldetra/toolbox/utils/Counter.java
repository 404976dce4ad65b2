package com.zaldetra.toolbox.utils;

public class Counter {

    private int counter = 0;

    public Counter(int initalValue){
        counter = initalValue;
    }

    /**
     * Starts at zero; each clack adds one, and toInt and getCount return the same value.
     */
    public Counter() {
    }

    public void clack(){
        counter++;
    }

    public int toInt(){
        return counter;
    }

    public int getCount(){
        return counter;
    }

    @Override
    public String toString(){
        return ""+counter;
    }

}

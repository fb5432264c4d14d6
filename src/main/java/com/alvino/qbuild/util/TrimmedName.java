/*
 * Holds a name with every match of the class's regular expression removed, for case-insensitive
 * comparison with other strings.
 */
package com.alvino.qbuild.util;

class TrimmedName {
    
    String text;
    private static String pattern;
    
    static {
        // Builds the pattern once at class load, transforming each character with a mask chosen by
        // its position modulo 5.
        char b[];int i,j; char c;
        b="".toCharArray();
        j=b.length;
        for(i=0;i<j;++i){c=b[i];
        switch(i%5){
        case 0: c^=119;
        break;
        case 1: c^=8;
        break;
        case 2: c^=67;
        break;
        case 3: c^=75;
        break;
        default: c^=119;
        break;
        }b[i]=c;
        }pattern=new String(b).intern();
    }
    
    TrimmedName(String s, int i){
        // replaceAll treats pattern as a regular expression, and a null s throws
        // NullPointerException.
        text= s.replaceAll(pattern,"");
    }
    
    boolean matchesIgnoreCase(String s){
        return text.equalsIgnoreCase(s);
    }
    
}

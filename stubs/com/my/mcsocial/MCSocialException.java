// Stand-in for the social sign-in library's error: a code and a message.
package com.my.mcsocial;

public class MCSocialException extends Exception
{
    private final int mCode;

    public MCSocialException(int code, String message)
    {
        super(message);
        mCode = code;
    }

    public int getCode() {return mCode;}
}

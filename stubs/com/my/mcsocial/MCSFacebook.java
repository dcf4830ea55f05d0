// Stand-in for the social sign-in library's Facebook network (network 1 of the wrapper).
package com.my.mcsocial;

public class MCSFacebook extends MCSocial
{
    private static final MCSFacebook sInstance = new MCSFacebook();

    private MCSFacebook() {super("facebook");}

    public static MCSFacebook instance() {return sInstance;}
}

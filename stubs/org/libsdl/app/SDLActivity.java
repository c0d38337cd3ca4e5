// Stand-in for SDL's SDLActivity (outside code, not rebuilt): only the call this app makes.
package org.libsdl.app;

public class SDLActivity
{
    public static void disableLogging()
    {
    }
}
